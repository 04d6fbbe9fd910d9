/*
 * LiveData observer shared by two screens and chosen by kind: kind 0 handles the OTP verification
 * result on OtpVerifyActivity, and any other kind handles the sign-up result on SignUpActivity.
 * Each Resource is dispatched on its status ordinal. Ordinal 0 hides the progress dialog and moves
 * on to the next screen, ordinal 1 hides the dialog and shows the server message, and ordinal 2
 * shows a progress dialog. target and payload are cast according to kind, so an observer built
 * with mismatched arguments throws ClassCastException on its first change.
 */
package app.result;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.otp.OtpVerification;
import com.mirara.ui.activities.signin.SignInActivity;
import com.mirara.ui.activities.signup.CreatePasswordActivity;
import com.mirara.ui.activities.signup.OtpVerifyActivity;
import com.mirara.ui.activities.signup.SignUpActivity;

import app.base.BaseActivity;
import app.network2.Resource;
import app.network2.ResourceStatus;

import kotlin.text.StringsKt;

public final class OtpAndSignUpObserver implements Observer {
    /**
     * 0 selects the OTP path; every other value selects the sign-up path.
     */
    public final int kind;
    public final BaseActivity target;
    /**
     * An OtpVerification when kind is 0, otherwise the entered phone number as a String.
     */
    public final Object payload;

    public OtpAndSignUpObserver(BaseActivity target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                OtpVerifyActivity activity = (OtpVerifyActivity) this.target;
                OtpVerification otpVerification = (OtpVerification) this.payload;
                Resource otpAndVerification = (Resource) obj;
                switch (ResourceStatus.ordinal(otpAndVerification.status)) {
                    case 0: {
                        CommonFunctions.hideProgressDialog();
                        // The outcome is stored on the OtpVerification and passed to verifyOtp
                        // before the screen is left.
                        otpVerification.setApiResponse("Success");
                        activity.getStartupViewModel().verifyOtp(otpVerification);
                        // ChangePasswordLaunchIntent sets isChangePassword to true on the intent
                        // that opens CreatePasswordActivity.
                        ChangePasswordLaunchIntent launchIntent = ChangePasswordLaunchIntent.INSTANCE;
                        Intent intent = new Intent(activity, CreatePasswordActivity.class);
                        launchIntent.invoke(intent);
                        // NEW_TASK combined with CLEAR_TASK clears the existing task, so Back from
                        // CreatePasswordActivity does not return to the OTP screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent, null);
                        break;
                    }
                    // The failure message is both shown and stored as the API response, then
                    // reported through verifyOtp; the user stays on this screen.
                    case 1:
                        CommonFunctions.hideProgressDialog();
                        Toast.makeText(activity, otpAndVerification.message, Toast.LENGTH_SHORT).show();
                        otpVerification.setApiResponse(otpAndVerification.message);
                        activity.getStartupViewModel().verifyOtp(otpVerification);
                        break;
                    // Ordinal 2 shows the progress dialog; ordinals above 2 match no case and
                    // change nothing.
                    case 2:
                        CommonFunctions.showProgressDialog(activity, "Verifying OTP, Please Wait...");
                }
                return;
            }
            default: {
                SignUpActivity activity = (SignUpActivity) this.target;
                String userNumber = (String) this.payload;
                Resource signUpResponse = (Resource) obj;
                switch (ResourceStatus.ordinal(signUpResponse.status)) {
                    case 0: {
                        // Each step is appended to the journey string, which StartupLaunchIntent
                        // then forwards as signupJourney. For example, the trail ends with "->
                        // Sign up API Success -> Moving To Verify OTP Screen".
                        activity.signUpStartEvent = activity.signUpStartEvent + "-> Sign up API Success -> Moving To Verify OTP Screen";
                        CommonFunctions.hideProgressDialog();
                        // StartupLaunchIntent puts the response data and the journey string into
                        // the intent. It throws if the response data is null, and then the
                        // startActivity call below is not reached.
                        StartupLaunchIntent launchIntent = new StartupLaunchIntent(signUpResponse, activity);
                        Intent intent = new Intent(activity, OtpVerifyActivity.class);
                        launchIntent.invoke(intent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent, null);
                        break;
                    }
                    case 1: {
                        // The server message is appended to the journey, so a null message adds
                        // the text "null".
                        activity.signUpStartEvent = activity.signUpStartEvent + "-> Sign up API fail with error message " + signUpResponse.message;
                        CommonFunctions.hideProgressDialog();
                        Toast.makeText(activity, signUpResponse.message, Toast.LENGTH_SHORT).show();
                        // An existing account is sent to the sign-in screen with the entered number.
                        if (StringsKt.contains(signUpResponse.message, "User already exists", false)) {
                            // The country name code selected in the picker is sent along with the
                            // number, so the sign-in screen receives both.
                            String countryNameCode = ((CountryCodePicker) activity.findCachedViewById(R.id.countryCodePicker))
                                    .getSelectedCountryNameCode();
                            SignInLaunchIntent launchIntent = new SignInLaunchIntent(userNumber, countryNameCode);
                            Intent intent = new Intent(activity, SignInActivity.class);
                            launchIntent.invoke(intent);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent, null);
                        }
                        break;
                    }
                    // Ordinal 2 shows the progress dialog; ordinals above 2 match no case and
                    // change nothing.
                    case 2:
                        CommonFunctions.showProgressDialog(activity, "please wait...");
                }
                return;
            }
        }
    }
}

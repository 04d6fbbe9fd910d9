/*
 * LiveData observer used by two callers and chosen by kind: kind 0 handles the OTP verification
 * result on OtpVerifyActivity, and any other kind handles a request started from a dialog in
 * HomeFragment. Each Resource is dispatched on its status ordinal: 0 takes the success path, 1
 * shows the server message, and 2 shows a progress dialog. On OTP success the outcome is recorded
 * in the view model and CreatePasswordActivity opens in a fresh task. On home success the dialog
 * closes and the fragment observes its user data and bundles again.
 */
package app.result;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.otp.OtpVerification;
import com.mirara.ui.activities.signup.CreatePasswordActivity;
import com.mirara.ui.activities.signup.OtpVerifyActivity;
import com.mirara.ui.fragments.home.HomeFragment;

import java.util.Objects;

import app.network2.Resource;
import app.network2.ResourceStatus;

public final class OtpVerifyAndHomeObserver implements Observer {
    public final Object target;
    public final Object payload;
    /**
     * 0 selects the OTP path and any other value selects the HomeFragment path. target and payload
     * must match the kind, or the casts throw.
     */
    public final int kind;

    public OtpVerifyAndHomeObserver(int kind, Object target, Object payload) {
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
                Resource otpVerify = (Resource) obj;
                int statusId = ResourceStatus.ordinal(otpVerify.status);
                // Nested checks: an ordinal other than 0 or 1 reaches the test for 2, and ordinals
                // above 2 do nothing.
                if (statusId != 0) {
                    if (statusId != 1) {
                        if (statusId == 2) {
                            CommonFunctions.showProgressDialog(activity, "Verifying OTP, please wait...");
                        }
                    } else {
                        CommonFunctions.hideProgressDialog();
                        // The failure message is appended to the journey trail and also stored as
                        // the API response; the user stays on this screen.
                        activity.signupJourney = activity.signupJourney + "-> Verify OTP API fail with error message " + otpVerify.message;
                        Toast.makeText(activity, otpVerify.message, Toast.LENGTH_SHORT).show();
                        otpVerification.setApiResponse(otpVerify.message);
                        activity.getStartupViewModel().verifyOtp(otpVerification);
                    }
                } else {
                    // The success step is appended before OtpVerifyLaunchIntent reads the trail,
                    // so CreatePasswordActivity receives the updated journey.
                    activity.signupJourney = activity.signupJourney + "-> Verify OTP API Success -> 200 -> Response Okay -> Moving to Create Password ";
                    CommonFunctions.hideProgressDialog();
                    otpVerification.setApiResponse("Success");
                    activity.getStartupViewModel().verifyOtp(otpVerification);
                    // OtpVerifyLaunchIntent sets isChangePassword to false and copies
                    // signupJourney, whereas ChangePasswordLaunchIntent sets the flag to true.
                    OtpVerifyLaunchIntent launchIntent = new OtpVerifyLaunchIntent(activity);
                    Intent intent = new Intent(activity, CreatePasswordActivity.class);
                    launchIntent.invoke(intent);
                    // NEW_TASK combined with CLEAR_TASK clears the existing task, so Back does not
                    // return to the OTP screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent, null);
                }
                return;
            }
            default: {
                HomeFragment fragment = (HomeFragment) this.target;
                Dialog dialog = (Dialog) this.payload;
                Resource observable = (Resource) obj;
                switch (ResourceStatus.ordinal(observable.status)) {
                    case 0:
                        CommonFunctions.hideProgressDialog();
                        // The dialog given as payload is closed before the fragment observes its
                        // user data and bundles again.
                        dialog.cancel();
                        fragment.observeUserData();
                        fragment.observeUserBundles();
                        // Any exception raised in this block, such as from a null rootView, is
                        // only logged, and the success handling still completes.
                        try {
                            if (!fragment.isLoaded) {
                                View rootView = fragment.rootView;
                                Objects.requireNonNull(rootView);
                                Objects.equals(((TextView) rootView.findViewById(R.id.textViewCreditAmount)).getText(), "0.0");
                            }
                        } catch (Exception exception) {
                            Log.d(fragment.tag, "provideEmailDialog: ");
                        }
                        return;
                    case 1:
                        CommonFunctions.hideProgressDialog();
                        dialog.cancel();
                        // requireContext throws if the fragment is no longer attached when the
                        // change arrives.
                        Toast.makeText(fragment.requireContext(), observable.message, Toast.LENGTH_SHORT).show();
                        return;
                    case 2:
                        // requireContext throws if the fragment is no longer attached when the
                        // change arrives.
                        Context context = fragment.requireContext();
                        CommonFunctions.showProgressDialog(context, "Please wait...");
                        return;
                }
                return;
            }
        }
    }
}

/*
 * Click handler for the sign-in screen whose behavior depends on kind. Kind 0 opens SignUpActivity
 * with the trimmed phone number and the selected country name code as extras. Any other kind
 * checks the phone and password fields and starts a login request. The login result comes as a
 * Flow from the view model's repository, is turned into LiveData, and is observed for the
 * activity's lifecycle by a ResultObserver.
 */
package signin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.startup.StartupRequest;
import com.mirara.ui.activities.signin.SignInActivity;
import com.mirara.ui.activities.signup.SignUpActivity;
import com.mirara.ui.activities.signup.StartupViewModel;

import app.bundles.ui.ResultObserver;
import kotlin.text.StringsKt;
import androidx.lifecycle.FlowLiveDataConversions;

public final class SignInActionListener implements View.OnClickListener {
    public final int kind;
    public final SignInActivity activity;

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                SignInActivity signInActivity = this.activity;
                String str = StringsKt.trim(((EditText) signInActivity.findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString();
                String countryNameCode = ((CountryCodePicker) signInActivity.findCachedViewById(R.id.countryCodePicker)).getSelectedCountryNameCode();
                SignUpIntentBuilder intentBuilder = new SignUpIntentBuilder(str, countryNameCode);
                Intent intent = new Intent(signInActivity, SignUpActivity.class);
                intentBuilder.invoke(intent);
                signInActivity.startActivity(intent, null);
                break;
            default:
                // The phone is checked first, so with both fields empty only the phone toast
                // appears; signInAvailable is set only when both trimmed fields are non-empty.
                boolean emptyPhone = TextUtils.isEmpty(StringsKt.trim(((EditText) activity.findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString());
                boolean signInAvailable = false;
                if (emptyPhone) {
                    Toast.makeText(activity, "Enter phone number", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(StringsKt.trim(String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.editTextPassword)).getText())).toString())) {
                    Toast.makeText(activity, "Enter password", Toast.LENGTH_SHORT).show();
                } else {
                    signInAvailable = true;
                }
                if (signInAvailable) {
                    // The calling code comes from the txtCountryCode view's text, not from the
                    // picker used for sign-up navigation; all three values are trimmed before they
                    // are sent.
                    String code = StringsKt.trim(((TextView) activity.findCachedViewById(R.id.txtCountryCode)).getText().toString()).toString();
                    String number = StringsKt.trim(((EditText) activity.findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString();
                    String password = StringsKt.trim(String.valueOf(((TextInputEditText) activity.findCachedViewById(R.id.editTextPassword)).getText())).toString();
                    StartupRequest startupRequest = new StartupRequest();
                    startupRequest.setCode(code);
                    startupRequest.setNumber(number);
                    startupRequest.setPassword(password);
                    // The request also carries the value returned by CommonFunctions.getAndroidId.
                    startupRequest.setUDID(CommonFunctions.getAndroidId());
                    // With the activity as owner, the LiveData observation follows the activity's
                    // lifecycle.
                    FlowLiveDataConversions.asLiveData(((StartupViewModel) activity.viewModel.getValue()).repository.loginUser(startupRequest))
                            .observe(activity, new ResultObserver(5, activity));
                }


                break;

        }
    }

    public SignInActionListener(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}

/*
 * Click handler for the sign-in screen whose behavior depends on kind. Kind 0 opens
 * ForgetPasswordActivity with the trimmed phone number and the selected country name code as
 * extras. Any other kind switches the password field between plain and masked text. The activity's
 * passwordVisible flag holds the current state, and the password layout's end icon is swapped to
 * match.
 */
package signin;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity;
import com.mirara.ui.activities.signin.SignInActivity;

import kotlin.text.StringsKt;

public final class SignInPasswordListener implements View.OnClickListener {
    public final int kind;
    public final SignInActivity activity;

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                SignInActivity signInActivity = this.activity;
                String str = StringsKt.trim(((EditText) signInActivity.findCachedViewById(R.id.editTextPhoneNumber)).getText().toString()).toString();
                String countryNameCode = ((CountryCodePicker) signInActivity.findCachedViewById(R.id.countryCodePicker)).getSelectedCountryNameCode();
                ForgotPasswordIntentBuilder intentBuilder = new ForgotPasswordIntentBuilder(str, countryNameCode);
                Intent intent = new Intent(signInActivity, ForgetPasswordActivity.class);
                intentBuilder.invoke(intent);
                signInActivity.startActivity(intent, null);
                break;
            default:
                // toggles the password between shown and hidden
                if (!activity.passwordVisible) {
                    // Shown: HideReturnsTransformationMethod displays the characters as typed, and
                    // the ic_baseline_visibility_24 icon marks this state.
                    activity.passwordVisible = true;
                    ((TextInputEditText) activity.findCachedViewById(R.id.editTextPassword)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((TextInputLayout) activity.findCachedViewById(R.id.outlined_password_text_input_layout)).setEndIconDrawable(activity.getResources().getDrawable(R.drawable.ic_baseline_visibility_24));
                } else {
                    // Hidden again: PasswordTransformationMethod masks each character, and the
                    // icon changes to ic_baseline_visibility_off_24.
                    activity.passwordVisible = false;
                    ((TextInputEditText) activity.findCachedViewById(R.id.editTextPassword)).setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((TextInputLayout) activity.findCachedViewById(R.id.outlined_password_text_input_layout)).setEndIconDrawable(activity.getResources().getDrawable(R.drawable.ic_baseline_visibility_off_24));
                }
                // After either change, the cursor is moved to the end of the password text.
                TextInputEditText textInputEditText = (TextInputEditText) activity.findCachedViewById(R.id.editTextPassword);
                CharSequence password = ((TextInputEditText) activity.findCachedViewById(R.id.editTextPassword)).getText();
                textInputEditText.setSelection(password.length());
                break;
        }
    }

    public SignInPasswordListener(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}

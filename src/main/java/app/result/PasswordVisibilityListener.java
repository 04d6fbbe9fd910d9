/*
 * Show-password toggle for the create-password screen. When it is checked, both the password and
 * confirm fields show their characters; when it is unchecked, both mask them. Each branch sets the
 * password field directly and chooses the confirm field and its method, which are applied once
 * after the branch. Finally, the cursor in each field is moved to the end of its text.
 */
package app.result;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mirara.R;
import com.mirara.ui.activities.signup.CreatePasswordActivity;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final CreatePasswordActivity activity;

    public PasswordVisibilityListener(CreatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CreatePasswordActivity activity = this.activity;
        TextView confirmView;
        TransformationMethod method;
        // HideReturnsTransformationMethod shows the characters as typed, and
        // PasswordTransformationMethod shows each one as a dot.
        if (isChecked) {
            ((EditText) activity.findCachedViewById(R.id.editTextPassword))
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmView = (EditText) activity.findCachedViewById(R.id.editTextConfirmPassword);
            method = HideReturnsTransformationMethod.getInstance();
        } else {
            ((EditText) activity.findCachedViewById(R.id.editTextPassword))
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmView = (EditText) activity.findCachedViewById(R.id.editTextConfirmPassword);
            method = PasswordTransformationMethod.getInstance();
        }
        // This single call serves both branches, so every branch must assign both confirmView and
        // method.
        confirmView.setTransformationMethod(method);

        // Keep the cursor at the end of both fields after the transformation changed.
        ((EditText) activity.findCachedViewById(R.id.editTextPassword))
                .setSelection(((EditText) activity.findCachedViewById(R.id.editTextPassword)).getText().length());
        ((EditText) activity.findCachedViewById(R.id.editTextConfirmPassword))
                .setSelection(((EditText) activity.findCachedViewById(R.id.editTextConfirmPassword)).getText().length());
    }
}

/*
 * Pushes the text of the password field into the startup view model's password value after each
 * edit, so the model follows what is typed.
 */
package app.result;

import android.text.Editable;
import android.text.TextWatcher;

import com.mirara.ui.activities.signup.CreatePasswordActivity;
import com.mirara.ui.activities.signup.StartupViewModel;

public final class PasswordTextWatcher implements TextWatcher {
    public final CreatePasswordActivity activity;

    public PasswordTextWatcher(CreatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        CreatePasswordActivity activity = this.activity;
        StartupViewModel viewModel = activity.getStartupViewModel();
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        String text = String.valueOf(s);
        viewModel.getPassword().setValue(text);
    }

    /**
     * Only the final text is needed, so this callback and onTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

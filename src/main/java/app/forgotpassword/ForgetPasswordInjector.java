/*
 * Declares the injection call the activity's generated component is cast to.
 */
package app.forgotpassword;

import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity;

public interface ForgetPasswordInjector {

    void inject(ForgetPasswordActivity forgetPasswordActivity);
}

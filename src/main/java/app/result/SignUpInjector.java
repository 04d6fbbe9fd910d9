/*
 * Lets a component inject fields into a SignUpActivity.
 */
package app.result;

import com.mirara.ui.activities.signup.SignUpActivity;

public interface SignUpInjector {

    void inject(SignUpActivity activity);
}

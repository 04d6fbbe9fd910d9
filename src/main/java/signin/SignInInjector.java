/*
 * Injection entry point that ActivityInjectListener casts the generated component to.
 */
package signin;

import com.mirara.ui.activities.signin.SignInActivity;

public interface SignInInjector {
    void inject(SignInActivity activity);

}

/*
 * Lets a component inject fields into a CreatePasswordActivity.
 */
package app.result;

import com.mirara.ui.activities.signup.CreatePasswordActivity;

public interface CreatePasswordInjector {

    void inject(CreatePasswordActivity activity);
}

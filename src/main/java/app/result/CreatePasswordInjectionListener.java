/*
 * Runs member injection for CreatePasswordActivity the first time its context becomes available.
 * It does this by casting the owner's generated component to CreatePasswordInjector.
 */
package app.result;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.signup.CreatePasswordActivity;

public final class CreatePasswordInjectionListener implements OnContextAvailableListener {

    public final CreatePasswordActivityBase owner;

    public CreatePasswordInjectionListener(CreatePasswordActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        CreatePasswordActivityBase owner = this.owner;
        if (!owner.injected) {
            // The flag is set before inject is called, so a repeated callback skips injection. The
            // owner must be a CreatePasswordActivity, or the cast below throws.
            owner.injected = true;
            ((CreatePasswordInjector) owner.generatedComponent()).inject((CreatePasswordActivity) owner);
        }
    }
}

/*
 * Runs a one-time hook when the host activity's context first becomes available. It sets the
 * host's injected flag, takes the host's generated component as a PasswordDialogCallback and calls
 * onConfirmed. That flag is the shared state that keeps later notifications from repeating the
 * call.
 */
package app.deletion;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final HiltActivityBase host;

    public ContextAvailableListener(HiltActivityBase hiltActivityBase) {
        this.host = hiltActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivityBase hiltActivityBase = this.host;
        // Runs only for the first available context.
        if (!hiltActivityBase.injected) {
            hiltActivityBase.injected = true;
            // Throws ClassCastException if the component does not implement
            // PasswordDialogCallback, and by then injected is already true.
            PasswordDialogCallback callback = (PasswordDialogCallback) hiltActivityBase.generatedComponent();
            DeletionExplanationActivity activity = (DeletionExplanationActivity) hiltActivityBase;
            callback.onConfirmed();
        }
    }
}

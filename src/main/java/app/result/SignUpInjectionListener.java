/*
 * Runs member injection for SignUpActivity the first time its context becomes available, through
 * the owner's component cast to SignUpInjector.
 */
package app.result;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.signup.SignUpActivity;

public final class SignUpInjectionListener implements OnContextAvailableListener {

    public final SignUpActivityBase owner;

    public SignUpInjectionListener(SignUpActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        SignUpActivityBase owner = this.owner;
        if (!owner.injected) {
            // The flag is set before injecting, so later callbacks skip it. The owner must be a
            // SignUpActivity, or the cast throws.
            owner.injected = true;
            ((SignUpInjector) owner.generatedComponent()).inject((SignUpActivity) owner);
        }
    }
}

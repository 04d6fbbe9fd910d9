/*
 * Runs dependency injection for a sign-in activity when its context becomes available, passing the
 * activity to the component from generatedComponent cast to SignInInjector.
 */
package signin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.signin.SignInActivity;

/** Injects the activity once, when its context becomes available. */
public final class ActivityInjectListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before injecting, so a later callback never injects a second time.
        if (!this.activity.injected) {
            activity.injected = true;
            ((SignInInjector) activity.generatedComponent()).inject((SignInActivity)activity);
        }
    }

    public ActivityInjectListener(InjectableActivity activity) {
        this.activity = activity;
    }
}

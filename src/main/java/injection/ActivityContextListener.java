/*
 * Injects dependencies into a HiltActivity once its context becomes available. It fetches the
 * activity's generated component, casts it to Injectable and calls inject.
 */
package injection;

import android.content.Context;

import com.mirara.ui.activities.welcome.WelcomeActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        HiltActivity hiltActivity = this.activity;
        // Inject only once per activity instance
        if (!hiltActivity.injected) {
            // The flag is set before inject runs, so any later context callback on the same
            // activity skips this block.
            hiltActivity.injected = true;
            Injectable injectable = (Injectable) hiltActivity.generatedComponent();
            WelcomeActivity welcomeActivity = (WelcomeActivity) hiltActivity;
            injectable.inject();
        }
    }

    public ActivityContextListener(HiltActivity hiltActivity) {
        this.activity = hiltActivity;
    }
}

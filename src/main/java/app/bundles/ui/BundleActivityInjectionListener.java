/*
 * Performs the one-time field injection of the bundle activity when its context becomes available,
 * by casting the activity's generated component to BundleActivityInjector.
 */
package app.bundles.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirara.ui.activities.bundles.BundleActivity;

public final class BundleActivityInjectionListener implements OnContextAvailableListener {
    public final BundleActivityBase activity;

    public BundleActivityInjectionListener(BundleActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context app) {
        // The flag is set before injecting, so a repeated callback skips injection. The cast
        // requires the instance to be a BundleActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((BundleActivityInjector) activity.generatedComponent()).inject((BundleActivity) activity);
        }
    }
}

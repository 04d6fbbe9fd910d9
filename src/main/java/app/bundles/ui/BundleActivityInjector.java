/*
 * Entry point that the activity's generated component is cast to in order to inject
 * BundleActivity.
 */
package app.bundles.ui;

import com.mirara.ui.activities.bundles.BundleActivity;

public interface BundleActivityInjector {

    void inject(BundleActivity activity);
}

package app.wallet;

import com.mirara.ui.activities.packages.ActivateBundleActivity;

/** Injects bundle activation from the balance (AppComponent.ActivityCImpl implements it). */
public interface WalletInjector {
    void inject(ActivateBundleActivity activity);
}

/*
 * Hilt base for the OTP verification screen. A listener registered in the constructor injects the
 * activity once its context exists, and generatedComponent builds the ActivityComponentManager on
 * first use under double-checked locking. Default view-model creation goes through Hilt's activity
 * factory, with the platform factory as the fallback.
 */
package app.result;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class OtpVerifyActivityBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Declared volatile so that the unlocked null check in generatedComponent sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set by OtpVerifyInjectionListener so that injection happens only once.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }

        return activityComponentManager.generatedComponent();
    }

    public OtpVerifyActivityBase() {
        addOnContextAvailableListener(new OtpVerifyInjectionListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

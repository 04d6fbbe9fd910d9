/*
 * Base activity that hands out a Hilt component and triggers member injection. generatedComponent
 * creates one ActivityComponentManager on first use and delegates to it. The constructor registers
 * a listener that injects once a context is available. The default ViewModel factory is wrapped by
 * Hilt's activity factory.
 */
package app.payment.verify;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * volatile, so the double-checked null test in generatedComponent sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public InjectableActivity() {
        super();
        addOnContextAvailableListener(new VerifyPaymentContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}

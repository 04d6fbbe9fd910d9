/*
 * Base for the recharge activity that wires in Hilt. On construction it registers
 * RechargeInjectionListener, which injects once the context exists. It also builds the activity
 * component lazily and supplies Hilt's view model factory.
 */
package app.recharge;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class RechargeHiltActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock;

    public boolean injected;

    public RechargeHiltActivity() {
        componentLock = new Object();
        injected = false;
        addOnContextAvailableListener(new RechargeInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field ensures only one component manager is
        // created, even if several threads ask at once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models provided by Hilt can be created.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

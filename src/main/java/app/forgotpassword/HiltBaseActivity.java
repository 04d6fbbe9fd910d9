/*
 * Base activity that wires Hilt injection through a lazily built ActivityComponentManager. The
 * constructor registers ActivityInjectionListener, which calls generatedComponent when the context
 * is ready. The listener and this class share the injected flag, so injection runs once per
 * instance.
 */
package app.forgotpassword;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so that threads which skip the lock see a manager that was fully built inside it.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public HiltBaseActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Registering in the constructor makes sure the listener is in place before the context is
        // attached.
        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels requested here are created through Hilt's
        // activity factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

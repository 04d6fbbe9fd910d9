package app.payment.verify;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import components.ComponentProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import viewmodels.ViewModelFactories;

public abstract class InjectableActivity extends BaseActivity implements ComponentProvider {

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked creation gives one manager per activity. Volatile makes the assigned
        // manager visible to threads that skip the lock.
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
        // Registered in the constructor so injection runs once a context is available.
        addOnContextAvailableListener(new VerifyPaymentContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited default factory rather than replacing it.
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }

}

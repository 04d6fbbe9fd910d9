/*
 * Base for the bundle activity that supplies it with a Hilt activity component. The constructor
 * registers a listener that injects the activity once a context is available. generatedComponent
 * builds the component manager on first use and delegates to it, and the default view-model
 * factory is wrapped so Hilt view models can be created.
 */
package app.bundles.ui;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BundleActivityBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully
     * published by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set by BundleActivityInjectionListener before it injects, so injection runs at most once per
     * instance.
     */
    public boolean injected;

    public BundleActivityBase() {
        componentLock = new Object();
        injected = false;
        addOnContextAvailableListener(new BundleActivityInjectionListener(this));
    }

    // Creates the component manager lazily with double-checked locking.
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

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

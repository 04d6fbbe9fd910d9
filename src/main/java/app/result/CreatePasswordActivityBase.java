/*
 * Hilt base for the create-password screen. The constructor registers an injection listener that
 * fires once the activity's context exists. generatedComponent lazily creates the
 * ActivityComponentManager under double-checked locking. Default view-model creation is routed
 * through Hilt's activity factory, which falls back to the platform factory.
 */
package app.result;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class CreatePasswordActivityBase extends BaseActivity implements
        GeneratedComponentManager {

    /**
     * Declared volatile so that the unlocked null check in generatedComponent sees a fully built
     * manager that another thread has published.
     */
    public volatile ActivityComponentManager activityComponentManager;

    public final Object componentLock = new Object();

    /**
     * Set by CreatePasswordInjectionListener so that injection runs only once, even if the context
     * becomes available again.
     */
    public boolean injected = false;

    public CreatePasswordActivityBase() {
        addOnContextAvailableListener(new CreatePasswordInjectionListener(this));
    }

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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The platform factory is passed in as the fallback that Hilt uses for view models it does
        // not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}

/*
 * Base for the call screen. It registers an injection listener in its constructor, lazily builds
 * one component manager per instance, and routes ViewModel creation through an injection-aware
 * factory.
 */
package app.call.listeners;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseCallActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * This field is volatile so the double-checked creation in generatedComponent publishes a
     * fully built manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * The injected flag is set and read by ActivityContextListener so that inject runs at most
     * once.
     */
    public boolean injected = false;

    public BaseCallActivity() {
        // The listener is registered in the constructor so it is in place before the activity
        // receives a context.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The null check is repeated inside the lock, so two threads racing here still create only
        // one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

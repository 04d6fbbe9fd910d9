/*
 * Base activity that lazily creates one ActivityComponentManager per instance and exposes its
 * generated component. Its constructor registers the listener that injects when the context
 * becomes available. That listener reads generatedComponent and the injected flag kept here.
 */
package injection;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // manager. The second check under componentLock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public HiltActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    /**
     * Final: subclasses cannot replace this; it passes the inherited default factory to DefaultViewModelFactories.getActivityFactory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        HiltActivity hiltActivity = this;
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(hiltActivity, super.getDefaultViewModelProviderFactory());
    }
}

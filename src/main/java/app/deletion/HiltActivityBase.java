/*
 * Lazily builds one Hilt ActivityComponentManager per activity and exposes its component. It
 * registers ContextAvailableListener at construction, so the injection hook runs once the
 * activity's context exists.
 */
package app.deletion;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivityBase extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager
     * written by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set to true by ContextAvailableListener on the first context callback.
     */
    public boolean injected = false;
    public final Object lock = new Object();

    public HiltActivityBase() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking so the component manager is created only once.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's activity factory as its delegate, so view models
        // are created through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

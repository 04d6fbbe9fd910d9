/*
 * Base activity wired to Hilt. Its constructor registers an ActivityInjectListener so injection
 * runs once the context is available. generatedComponent creates one ActivityComponentManager on
 * first use and returns its component. The default ViewModel factory is wrapped by Hilt's activity
 * factory.
 */
package signin;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentManager {

    /**
     * Volatile so the unlocked first null check sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Read and set by ActivityInjectListener so injection happens once.
     */
    public boolean injected = false;

    // the component manager is created lazily, at most once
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
        addOnContextAvailableListener(new ActivityInjectListener(this));
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}

package screens;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import injection.Injectable;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the screens with no injector of their own (user permissions, preferred country, customer support, activate bundle, dialer): the activity component injects it once, when its context becomes available,
 * and its view models come from the component's factory.
 */
public abstract class BaseScreenActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseScreenActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((Injectable) generatedComponent()).inject();
            }
        });
    }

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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

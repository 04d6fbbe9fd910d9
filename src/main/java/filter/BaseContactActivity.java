/*
 * Creates FilterActivity's Hilt component the first time it is requested, under componentLock. The
 * activity is injected through ContactsInjector when a context first becomes available. The
 * default view-model factory is Hilt's activity factory wrapped around the standard one.
 */
package filter;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.contacts.ContactsInjector;
import com.mirara.ui.activities.filter.FilterActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of FilterActivity: the activity component injects it once, when its context becomes available,
 * and its view models come from the component's factory.
 */
public abstract class BaseContactActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseContactActivity() {
        // Registered in the constructor so injection runs when ComponentActivity's onCreate
        // reports the context. The flag keeps it to one injection, and the cast accepts only
        // FilterActivity.
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((ContactsInjector) generatedComponent()).inject((FilterActivity) this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock together ensure only one manager is ever created, even
        // across threads.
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

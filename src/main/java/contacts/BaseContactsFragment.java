/*
 * Supplies ContactsFragment's Hilt component, created lazily, and injects the fragment through
 * ContactsObserver on its first onAttach. getContext and onGetLayoutInflater return wrappers made
 * by FragmentComponentManager, so lookups and inflation through them see the fragment's component.
 * The default view-model factory is Hilt's fragment factory wrapped around the standard one. The
 * cast in onAttach means only ContactsFragment can extend this class without a ClassCastException.
 */
package contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.contacts.observers.ContactsObserver;
import com.mirara.ui.fragments.contacts.ContactsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of ContactsFragment: the fragment component injects it once on attach, its context
 * and inflater are wrapped for the component, and its view models come from the component's
 * factory.
 */
public abstract class BaseContactsFragment extends Fragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking creates exactly one manager. The volatile field makes the created
        // manager visible to other threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, as Fragment does. Once a wrapper exists, it keeps being
        // returned even after the fragment detaches.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is made at attach, so getContext returns it from then on.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        // Injection happens only on the first attach, so a later re-attach does not inject again.
        if (!injected) {
            injected = true;
            ((ContactsObserver) generatedComponent()).injectContactsFragment((ContactsFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Builds a new wrapper around the inflater's context on each call, so inflated views
        // resolve the fragment's component.
        return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

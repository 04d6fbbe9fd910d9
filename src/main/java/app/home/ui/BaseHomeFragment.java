/*
 * Hilt base for the home fragment. Attaching wraps the host context in a fragment context wrapper
 * and injects the fragment once. getContext and onGetLayoutInflater hand out that wrapper, so
 * lookups and inflated views go through the fragment's component, which generatedComponent creates
 * lazily under a lock. The default view-model factory is wrapped so Hilt view models can be built.
 */
package app.home.ui;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirara.ui.fragments.home.HomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHomeFragment extends Fragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    /**
     * Created on the first attach or getContext call and then kept; the check in
     * onAttach(Activity) rejects a later attach to a different activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock;
    /**
     * Guards injectIfNeeded so fields are injected only on the first attach.
     */
    public boolean injected;

    public BaseHomeFragment() {
        componentLock = new Object();
        injected = false;
    }

    public BaseHomeFragment(int layoutId) {
        super(layoutId);
        this.componentLock = new Object();
        this.injected = false;
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only while there is neither a host context nor a wrapper. Once the wrapper
        // exists, it is returned even if super.getContext() later becomes null.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        boolean z = false;
        super.onAttach(activity);
        // If a wrapper already exists around a different activity, as with a retained fragment
        // reattached elsewhere, this stays false and checkState throws.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater so views inflated for this fragment see the fragment's context
        // wrapper.
        return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    private void injectIfNeeded() {
        if (!injected) {
            // Flag set before injecting. The cast requires the subclass to be HomeFragment.
            injected = true;
            ((HomeFragmentEntryPoint) generatedComponent()).inject((HomeFragment) this);
        }
    }
}

/*
 * Base for the "more" fragment. It wraps the fragment's context, creates a component manager
 * lazily, and injects once on attach. getContext, both onAttach overloads and onGetLayoutInflater
 * share one cached context wrapper, so views and callers see the same wrapped context. ViewModels
 * are created through an injection-aware factory.
 */
package app.more.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirara.ui.fragments.more.MoreFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseMoreFragment extends Fragment implements GeneratedComponentManager {

    /**
     * The wrapper is created once, on first attach or first getContext, and is reused after that.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * This field is volatile to support the double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * The injected flag is shared by both onAttach overloads, so whichever runs first performs the
     * injection.
     */
    public boolean injected = false;

    public BaseMoreFragment(int layoutRes) {
        super(layoutRes);
    }

    public BaseMoreFragment() {
    }

    @Override
    public final Object generatedComponent() {
        // The null check is repeated under the lock, so concurrent callers create a single
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, the base context is null and no wrapper exists yet, so this returns null.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        // If a wrapper is already cached, it is returned even if the base context has since become
        // null.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
        // A second attach is allowed only when the wrapper resolves to the same activity.
        // Otherwise checkState throws with the retention message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        // Injection runs on the first attach only. A later attach to the same activity skips it.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((MoreFragmentInjector) generatedComponent()).inject((MoreFragment) this);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The default inflater is wrapped so that views inflated by this fragment get the wrapped
        // context.
        return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((MoreFragmentInjector) generatedComponent()).inject((MoreFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

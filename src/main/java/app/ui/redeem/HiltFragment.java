/*
 * Base DialogFragment that wires Hilt injection into the fragment lifecycle. On attach it wraps
 * the host context in a FragmentContextWrapper. It then injects once through a lazily built
 * FragmentComponentManager, whose generated component is cast to ComponentInjector. getContext and
 * onGetLayoutInflater hand out that wrapped context, so inflated views see it. View-model creation
 * goes through Hilt's fragment factory. Both attach paths cast this to RedeemMinutesDialog, so any
 * other subclass fails at attach with a ClassCastException.
 */
package app.ui.redeem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment extends DialogFragment implements GeneratedComponentManager {
    /**
     * Volatile so that the double-checked locking in generatedComponent publishes a fully
     * constructed manager to every thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Created on first attach and kept for the fragment's life; onAttach(Activity) compares its
     * activity with any later host.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Keeps inject() to one call per instance, even when both onAttach overloads run for the same
     * attach.
     */
    public boolean injected = false;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips locking once the manager exists; the second check, under
        // componentLock, stops two racing threads from each building a manager.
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
        // Before attach, with no wrapper, there is nothing to wrap, so null is returned just as a
        // plain Fragment would.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // for example when the same fragment instance is attached again to a recreated activity.
        Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
        if (this.injected) {
            return;
        }
        this.injected = true;
        RedeemMinutesDialog hiltFragment = (RedeemMinutesDialog) this;

        ((ComponentInjector) this.generatedComponent()).inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context so every view inflated through the returned inflater gets
        // the fragment's Hilt-aware context.
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this);
        return LayoutInflater.from(viewComponentManager$FragmentContextWrapper);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this path does not compare an existing wrapper against the
        // new host.
        if (this.contextWrapper == null) {
            Context context2 = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context2, this);
        }
        if (this.injected) {
            return;
        }
        this.injected = true;
        RedeemMinutesDialog hiltFragment = (RedeemMinutesDialog) this;

        ((ComponentInjector) this.generatedComponent()).inject();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed on as the delegate Hilt falls back to for view models
        // it does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

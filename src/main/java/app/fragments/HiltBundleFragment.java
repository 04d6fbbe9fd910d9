/*
 * Hilt base class extended by BundleHistoryFragment. It builds one fragment component on demand,
 * routes the context and inflater through a Hilt context wrapper, and hands out Hilt's ViewModel
 * factory. On attach it creates the wrapper first and then performs member injection through
 * BundleFragmentEntryPoint, so injected fields are set before the subclass reaches onCreate.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBundleFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // A volatile read plus a second check under the lock ensure that only one
    // FragmentComponentManager is created, even when calls run concurrently.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The standard factory is wrapped by Hilt's, so ViewModels that Hilt provides resolve through
    // the default provider.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // Null before any attach; after that the cached wrapper is returned, even once the fragment
    // has been detached.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // A fragment reattached to a new activity would keep a wrapper for the old one, so this check
    // throws IllegalStateException instead.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the Hilt wrapper context derived from this fragment.
    return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  private void inject() {
    // The flag is set first, so nested attach calls inject only once; with an activity host,
    // onAttach(Context) reaches onAttach(Activity) through super.
    if (!injected) {
      injected = true;
      ((BundleFragmentEntryPoint) generatedComponent()).injectBundleHistoryFragment();
    }
  }
}

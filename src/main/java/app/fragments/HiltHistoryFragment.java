/*
 * Hilt base fragment that injects its subclass through HistoryEntryPoint's
 * injectHistoryAndBundleFragment. It owns a single lazily built component manager, replaces the
 * context and inflater with a Hilt wrapper, and supplies Hilt's ViewModel factory. Injection
 * follows wrapper creation on attach, and a second constructor accepts a layout resource.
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

public abstract class HiltHistoryFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public HiltHistoryFragment() {
  }

  /**
   * Passes the layout id to Fragment, whose default onCreateView then inflates that layout.
   */
  public HiltHistoryFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked on the volatile field, so the lock is taken only until the manager exists and
    // no second manager is made.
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
    // Wraps the fragment's standard factory in Hilt's ViewModel factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // Gives null only while neither a host context nor a wrapper exists, which is the state before
    // the first attach.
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
    // Throws IllegalStateException if an existing wrapper belongs to another activity; the first
    // attach always passes because the wrapper is still null.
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
    // Hands out an inflater whose context is the Hilt wrapper for this fragment.
    return LayoutInflater.from((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  private void inject() {
    // Set before the call, so whichever onAttach runs first performs the injection and later calls
    // skip it, even if it failed.
    if (!injected) {
      injected = true;
      ((HistoryEntryPoint) generatedComponent()).injectHistoryAndBundleFragment();
    }
  }
}

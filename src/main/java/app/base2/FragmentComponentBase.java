/*
 * Abstract fragment-scope component type that gathers the fragment injectors and entry points so
 * that one generated subclass implements all of them. It also declares Hilt's FragmentComponent
 * and the fragment entry point that DefaultViewModelFactories uses to build view-model factories
 * for fragments.
 */
package app.base2;

import app.contacts.observers.ContactsObserver;

import app.fragments.BundleFragmentEntryPoint;
import app.fragments.BundleDetailEntryPoint;
import app.fragments.HistoryEntryPoint;
import app.fragments.HistoryDetailEntryPoint;
import app.fragments.Reloadable;

import app.home.ui.HomeFragmentEntryPoint;

import app.more.ui.MoreFragmentInjector;

import app.ui.redeem.ComponentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Adding a fragment's injector or entry-point interface to this list is what makes the generated
 * component reachable through that interface.
 */
public abstract class FragmentComponentBase implements
        ContactsObserver,
        ComponentInjector,
        BundleFragmentEntryPoint,
        HistoryEntryPoint,
        HistoryDetailEntryPoint,
        BundleDetailEntryPoint,
        Reloadable,
        HomeFragmentEntryPoint,
        MoreFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent {
    // The fragment lifecycle hooks of the component; nothing is scoped to them here.
    public abstract void onAttach();
    public abstract void onCreate();
    public abstract void onCreateView();
    public abstract void onViewCreated();
    public abstract void onStart();
    public abstract void onDestroyView();
}

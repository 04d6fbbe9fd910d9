/*
 * Hosts the tab fragments in one container and is injected through Hilt's
 * ActivityComponentManager. The constructor registers a context listener that injects once.
 * generatedComponent creates the manager on first use, and the same component backs the default
 * view-model factory. onCreate adds HomeFragment with the signupJourney argument only on a fresh
 * start. After recreation the fragment manager restores the shown fragment, and each tab button
 * replaces the container with a new instance.
 */
package com.mirara.ui.activities.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.login.LoginInjector;
import app.ui.listeners.DispatchClickListener;

import com.mirara.R;
import com.mirara.ui.fragments.contacts.ContactsFragment;
import com.mirara.ui.fragments.history.HistoryAndBundleFragment;
import com.mirara.ui.fragments.home.HomeFragment;
import com.mirara.ui.fragments.more.MoreFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The signed-in user's main screen: it hosts the Home, Contacts, History and More tabs, and the
 * dial button opens the dialer. The signupJourney extra goes to HomeFragment as its argument.
 */
public final class MainActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in generatedComponent makes the built manager
     * visible to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Keeps injection from running twice if the context listener fires again.
     */
    public boolean injected = false;

    public MainActivity() {
        // Injected once, as soon as the context is available and before onCreate runs.
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((LoginInjector) generatedComponent()).inject(this);
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the common path reads without a lock, and the second null check inside
        // the lock stops two managers from being built.
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's activity factory, so this activity's view models are
        // built through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the current fragment, so adding Home
        // again here would stack a second one.
        if (savedInstanceState == null) {
            HomeFragment home = new HomeFragment();
            Bundle arguments = new Bundle();
            // A missing extra stores null under signupJourney.
            arguments.putString("signupJourney", getIntent().getStringExtra("signupJourney"));
            home.setArguments(arguments);
            show(home);
        }
        // Each tab tap builds a fresh fragment and replaces the current one without a back-stack
        // entry, so the earlier fragment's state is not kept.
        findViewById(R.id.navHome).setOnClickListener(v -> show(new HomeFragment()));
        findViewById(R.id.navContacts).setOnClickListener(v -> show(new ContactsFragment()));
        findViewById(R.id.navHistory).setOnClickListener(v -> show(new HistoryAndBundleFragment()));
        findViewById(R.id.navMore).setOnClickListener(v -> show(new MoreFragment()));
        // The dial button goes through DispatchClickListener with 12 and this activity.
        findViewById(R.id.fabDialer).setOnClickListener(new DispatchClickListener(12, this));
    }

    private void show(Fragment fragment) {
        // commit runs asynchronously, so the fragment appears on a later main-thread pass;
        // committing after the state is saved throws.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainFragmentContainer, fragment).commit();
    }
}

/*
 * Shows the "Contact us" support screen. onCreate inflates the layout, makes the header title
 * visible with that text, and attaches click listeners to the send-message button and the back
 * arrow. Views are fetched through findCachedViewById, which keeps a per-activity map from view id
 * to view so repeated lookups skip findViewById. A StartupViewModel is wired lazily from the
 * activity's own view-model store and default factory.
 */
package com.mirara.ui.activities.support;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.mirara.R;
import com.mirara.ui.activities.signup.StartupViewModel;

import app.base.BaseActivity;
import app.clicks.ClickHandler;
import app.ui.listeners.DispatchClickListener;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import screens.BaseScreenActivity;

public final class CustomerSupportActivity extends BaseScreenActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Maps Integer view ids to views already found; it lives as long as the activity and only
     * findCachedViewById fills it.
     */
    public LinkedHashMap
            viewCache = new LinkedHashMap();
    public final ViewModelLazy<StartupViewModel> viewModel;

    public CustomerSupportActivity() {
        ComponentActivity componentActivity = this;
        ViewModelStoreProvider viewModelStoreGetter = new ViewModelStoreProvider(componentActivity);
        DefaultViewModelFactoryProvider defaultViewModelFactoryGetter = new DefaultViewModelFactoryProvider(componentActivity);
        // ViewModelLazy calls the store and factory suppliers only on its first getValue, so
        // building it in the constructor, before onCreate, does not reach the store early.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(StartupViewModel.class),
                viewModelStoreGetter,
                defaultViewModelFactoryGetter);
    }

    /**
     * Returns the cached view for id i, or looks it up and caches it. A missing view returns null
     * and is not stored, so a later call tries the lookup again.
     */
    public final View findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                view = null;
            } else {
                linkedHashMap.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            }
        }
        return view;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Finishes after the default back handling, so the screen closes even when that handling
        // did not end it.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_customer_support);
        ((TextView) findCachedViewById(R.id.textViewHeaderName)).setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(R.id.textViewHeaderName)).setText("Contact us");
        ((MaterialButton) findCachedViewById(R.id.btnSendMessage)).setOnClickListener(new DispatchClickListener(18, this));
        ((ImageView) findCachedViewById(R.id.imageViewBack)).setOnClickListener(new ClickHandler(this, 17));
    }
}

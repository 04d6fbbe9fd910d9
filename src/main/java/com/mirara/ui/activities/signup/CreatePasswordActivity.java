/*
 * Runs the password-creation screen: onCreate inflates the layout, tints the icons white and
 * attaches listeners to the two password fields, the show-password checkbox, the proceed button
 * and the back icon. It also starts a coroutine on the main dispatcher. Every view lookup goes
 * through findCachedViewById, which stores found views in viewCache so later lookups skip the view
 * tree. The StartupViewModel is created on first use through viewModelDelegate and returned by
 * getStartupViewModel.
 */
package com.mirara.ui.activities.signup;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelLazy;

import kotlinx.coroutines.CoroutineScopeKt;

import app.clicks.ClickHandler;
import app.result.ConfirmPasswordTextWatcher;
import app.result.CreatePasswordActivityBase;
import passwordscreen.CreatePasswordCoroutine;
import app.result.PasswordTextWatcher;
import app.result.PasswordVisibilityListener;
import app.ui.listeners.DispatchClickListener;

import com.google.android.material.button.MaterialButton;
import com.mirara.R;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;

import kotlinx.coroutines.Dispatchers;

/**
 * This activity shows option to the user to create password
 */
public final class CreatePasswordActivity extends CreatePasswordActivityBase {

    public static final int NO_FLAGS = 0;
    /**
     * Views by layout id, filled lazily by findCachedViewById.
     */
    public LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Nothing is built until the first getValue call. After that, the same StartupViewModel
     * instance comes from this activity's ViewModelStore, so it outlives configuration changes.
     */
    public final ViewModelLazy viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StartupViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));

    /**
     * Stays false unless the launching intent carries the isChangePassword extra.
     */
    public boolean changePasswordMode;
    /**
     * Holds a breadcrumb trail. For example, an incoming "Signup" becomes "Signup-> Password
     * Screen loaded".
     */
    public String signupJourney = "";


    // Back navigation is disabled on this screen
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findCachedViewById call. A lookup before inflation returns
        // null, which is not cached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_password);

        ((ImageView) findCachedViewById(R.id.imageViewAppIcon)).setVisibility(View.VISIBLE);

        ((ImageView) findCachedViewById(R.id.imageViewAppIcon)).setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        ((ImageView) findCachedViewById(R.id.imageViewBack)).setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);


        EditText editTextPassword = (EditText) findCachedViewById(R.id.editTextPassword);
        // This throws, naming the field, if the layout has no such view, so the watcher is never
        // attached to a null field.
        Intrinsics.checkNotNullExpressionValue(editTextPassword, "editTextPassword");
        editTextPassword.addTextChangedListener(new PasswordTextWatcher(this));

        EditText editTextConfirmPassword = (EditText) findCachedViewById(R.id.editTextConfirmPassword);
        Intrinsics.checkNotNullExpressionValue(editTextConfirmPassword, "editTextConfirmPassword");
        editTextConfirmPassword.addTextChangedListener(new ConfirmPasswordTextWatcher(this));


        // The coroutine runs in a new scope on the main dispatcher with default start. launch
        // returns at once, so onCreate continues without waiting for CreatePasswordCoroutine.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreatePasswordCoroutine(this));

        // The journey string is read only when isChangePassword is present. If signupJourney
        // itself is missing, String.valueOf turns null into "null", giving "null-> Password Screen
        // loaded".
        if (getIntent().hasExtra("isChangePassword")) {
            changePasswordMode = getIntent().getBooleanExtra("isChangePassword", false);
            signupJourney = String.valueOf(getIntent().getStringExtra("signupJourney"));
            signupJourney = signupJourney + "-> Password Screen loaded";
        }
        CheckBox checkBox = (CheckBox) findCachedViewById(R.id.checkBoxShowPassword);
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));


        ((MaterialButton) findCachedViewById(R.id.btnProceed)).setOnClickListener(new ClickHandler(this, 14));


        ((ImageView) findCachedViewById(R.id.imageViewBack)).setOnClickListener(new DispatchClickListener(16, this));

    }

    /**
     * The cache is checked first, and findViewById is called only on a miss. Only non-null results
     * are stored, so an id absent from the layout is searched again on every call and returns null
     * each time.
     */
    public final View findCachedViewById(int viewId) {
        LinkedHashMap<Integer, View> viewCache = this.viewCache;
        View findViewById = viewCache.get(viewId);
        if (findViewById == null) {
            findViewById = findViewById(viewId);
            if (findViewById != null) {
                viewCache.put(viewId, findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    public final StartupViewModel getStartupViewModel() {
        // The first call creates the view model through the default factory. Later calls return
        // that same instance.
        return (StartupViewModel) viewModelDelegate.getValue();
    }
}

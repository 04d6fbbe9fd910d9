/*
 * Runs the screen built from the top destination layout. onCreate binds handlers for the country
 * picker, the continue button and the skip text, each built around this activity. The signup
 * journey string comes in as an intent extra, gets a step added on create, and is passed on to
 * MainActivity when back is pressed. Views are fetched through findCachedViewById, which fills
 * viewCache on first lookup. The StartupViewModel is held lazily and is built from the store and
 * factory producers set up in the constructor.
 */
package com.mirara.ui.activities.favorite;

import com.mirara.ui.activities.signin.ViewModelStoreProvider;
import com.mirara.ui.activities.signin.DefaultViewModelFactoryProvider;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.signup.StartupViewModel;

import app.clicks.ClickHandler;

import app.listeners.CountryChangeListener;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.ui.listeners.DispatchClickListener;

import app.base.BaseActivity;
import screens.BaseScreenActivity;

/**
 * TopDestinationActivity screen is for showing top destinations
 *
 */
public final class TopDestinationActivity extends BaseScreenActivity {

    /**
     * Integer constant
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * ViewModel instance for handling ui states
     */
    public final ViewModelLazy viewModel;

    public int position = DEFAULT_VALUE;
    /**
     * Signup journey trail handed on to the main screen
     */
    public String signupJourney = "";

    /**
     * Views already looked up, by id
     */
    public LinkedHashMap viewCache;

    /**
     * setContentView must run before any findCachedViewById call, since lookups before it find nothing
     * and the casts below would be called on null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_destination);

        ((CountryCodePicker)findCachedViewById(R.id.textViewGetCountry)).getDefaultCountryCodeWithPlus();
        // String.valueOf turns a missing extra into the text "null", so the field is never null.
        // With the extra "A", the next line makes it "A->- Preferred Country Loaded".
        signupJourney = String.valueOf(getIntent().getStringExtra("signupJourney"));
        signupJourney = signupJourney + "->- Preferred Country Loaded";
        ((CountryCodePicker)findCachedViewById(R.id.textViewGetCountry)).setOnCountryChangeListener(new CountryChangeListener(18, this));
        ((MaterialButton)findCachedViewById(R.id.btnContinue)).setOnClickListener(new DispatchClickListener(8, this));
        ((TextView)findCachedViewById(R.id.textViewSkip)).setOnClickListener(new ClickHandler(this, 5));
    }

    public TopDestinationActivity() {
        viewCache = new LinkedHashMap<>();
        // ViewModelLazy does not create the view model here. It calls the store and factory
        // producers on the first getValue and keeps that instance.
        DefaultViewModelFactoryProvider factoryProvider = new DefaultViewModelFactoryProvider(this);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StartupViewModel.class), new ViewModelStoreProvider(this), factoryProvider);
    }

    /**
     * Returns the view for id from viewCache first. On a miss it asks findViewById and caches only
     * non-null results, so an id missing from the layout returns null and is looked up again on
     * the next call.
     */
    public final View findCachedViewById(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }


    @Override
    public final void onBackPressed() {
        // The superclass back handling runs first, and MainActivity is then started with the
        // journey string, so back leads on to the main screen and does not just close this one.
        super.onBackPressed();
        ProgressDialog progressDialog = CommonFunctions.progressDialog;

        /**
         * Puts the signup journey into the intent for the main screen
         */
        final class LaunchExtras extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object argument) {
                // Writes signupJourney into the intent it is given, reading the field at the
                // moment it is invoked.
                Intent intent = (Intent) argument;
                Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
                intent.putExtra("signupJourney", TopDestinationActivity.this.signupJourney);
                return Unit.INSTANCE;
            }

            public LaunchExtras() {
                super(1);
            }
        }

        LaunchExtras launchExtras = new LaunchExtras();
        Intent it = new Intent(this, MainActivity.class);
        // Extras have to be in the intent before startActivity, since the intent is read at
        // launch.
        launchExtras.invoke(it);
        this.startActivity(it, null);
    }

}

/*
 * Runs the phone-number sign-in screen. The constructor sets up a lazily created StartupViewModel,
 * built from this activity's ViewModelStore and default factory on first access. onCreate seeds
 * the country picker from the "number" and "countryNameCode" extras or from the SIM country, links
 * the picker to the phone field, and adds a watcher that erases a lone leading zero. Join,
 * forgot-password, login and the password end icon are wired to SignInActionListener and
 * SignInPasswordListener, each given this activity and a selector of 0 or 1.
 */
package com.mirara.ui.activities.signin;

import androidx.lifecycle.ViewModelLazy;

import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.ui.activities.signup.StartupViewModel;

import app.listeners.CountryChangeListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.text.StringsKt;

import signin.InjectableActivity;
import signin.SignInActionListener;
import signin.SignInPasswordListener;

public final class SignInActivity extends InjectableActivity {
    /**
     * Boxed layout id to View, filled on demand by findCachedViewById for the activity's lifetime.
     */
    public java.util.LinkedHashMap viewCache = new java.util.LinkedHashMap();

    /**
     * Checks viewCache first and calls findViewById only on a miss; non-null results are cached,
     * and an id absent from the layout returns null each time it is asked for.
     */
    public final android.view.View findCachedViewById(int id) {
        java.util.LinkedHashMap cache = this.viewCache;
        java.lang.Integer key = (java.lang.Integer) (Object) id;
        android.view.View view = (android.view.View) cache.get(key);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(key, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * The StartupViewModel is created when value is first read, not in the constructor; reading it
     * before the activity is attached to its Application would fail inside getViewModelStore.
     */
    public final ViewModelLazy viewModel;
    public boolean passwordVisible;

    /**
     * Tag for the debug log written when a leading zero is removed.
     */
    public final java.lang.String logTag = "SignInActivity";

    public SignInActivity() {
        super();
        DefaultViewModelFactoryProvider factoryFn = new DefaultViewModelFactoryProvider(this);
        // The store and the factory are supplied as functions, so neither getViewModelStore nor
        // getDefaultViewModelProviderFactory runs during construction.
        this.viewModel = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(StartupViewModel.class),
                new ViewModelStoreProvider(this),
                factoryFn);
    }

    @java.lang.Override
    public final void onCreate(@org.jetbrains.annotations.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_in);

        // Pre-fill phone/country from intent extras if available
        if (this.getIntent().hasExtra("number") && this.getIntent().hasExtra("countryNameCode")) {
            // In this branch the country comes from the "countryNameCode" extra, and "number" is
            // put into the field only after the picker is registered with that field. The else
            // branch uses CommonFunctions.getSimCountryCode() and leaves the field as the layout
            // has it.
            java.lang.String number = this.getIntent().getStringExtra("number");
            java.lang.String countryCode = this.getIntent().getStringExtra("countryNameCode");
            ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker))
                    .setDefaultCountryUsingNameCode(countryCode);
            ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker)).resetToDefaultCountry();
            ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker))
                    .registerCarrierNumberEditText(
                            (android.widget.EditText) this.findCachedViewById(R.id.editTextPhoneNumber));
            ((android.widget.TextView) this.findCachedViewById(R.id.txtCountryCode))
                    .setText((java.lang.CharSequence) ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker)).getDefaultCountryCodeWithPlus());
            ((android.widget.EditText) this.findCachedViewById(R.id.editTextPhoneNumber)).setText((java.lang.CharSequence) number);
        } else {
            ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker))
                    .setDefaultCountryUsingNameCode(CommonFunctions.getSimCountryCode());
            ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker)).resetToDefaultCountry();
            ((android.widget.TextView) this.findCachedViewById(R.id.txtCountryCode))
                    .setText((java.lang.CharSequence) ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker)).getDefaultCountryCodeWithPlus());
            ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker))
                    .registerCarrierNumberEditText(
                            (android.widget.EditText) this.findCachedViewById(R.id.editTextPhoneNumber));
        }

        // Country-change listener
        ((com.hbb20.CountryCodePicker) this.findCachedViewById(R.id.countryCodePicker))
                .setOnCountryChangeListener(new CountryChangeListener(19, this));

        // Phone-number text watcher: removes leading zero automatically
        final android.view.View view = this.findCachedViewById(R.id.editTextPhoneNumber);
        // Throws if the layout has no editTextPhoneNumber, before the watcher is attached.
        Intrinsics.checkNotNullExpressionValue(view, "editTextPhoneNumber");
        ((android.widget.EditText) view).addTextChangedListener(
                (android.text.TextWatcher) new android.text.TextWatcher() {

                    @Override
                    public final void beforeTextChanged(@org.jetbrains.annotations.Nullable java.lang.CharSequence text, int start, int count, int after) {
                    }

                    @Override
                    public final void onTextChanged(@org.jetbrains.annotations.Nullable java.lang.CharSequence text, int start, int before, int count) {
                        // singleChar is true only when the whole field holds exactly one
                        // character, so a zero typed later in the number is kept.
                        boolean singleChar;
                        if (text != null) {
                            java.lang.String current = text.toString();
                            if (current != null && current.length() == 1) {
                                singleChar = true;
                            } else {
                                singleChar = false;
                            }
                        } else {
                            singleChar = false;
                        }

                        if (singleChar) {
                            // Example: typing "0" into an empty field gives text "0" of length 1,
                            // so it is logged and replaced. Pasting "07" at once gives length 2,
                            // and the field is left alone.
                            if (StringsKt.startsWith(text.toString(), "0", false)) {
                                android.util.Log.d(SignInActivity.this.logTag, "onCreate: TextChange = " + text);
                                java.lang.String value = text.toString();
                                if (value.length() > 0) {
                                    // Dropping the last character of a one-character string yields
                                    // "", and setText fires onTextChanged again. The empty text
                                    // fails the length-1 test, so the nested call does nothing and
                                    // the recursion ends.
                                    java.lang.String trimmed = value.substring(0, value.length() - 1);
                                    Intrinsics.checkNotNullExpressionValue(trimmed, "this as java.lang.String…ing(startIndex, endIndex)");
                                    ((android.widget.EditText) SignInActivity.this.findCachedViewById(R.id.editTextPhoneNumber))
                                            .setText((java.lang.CharSequence) trimmed);
                                }
                            }
                        }
                    }

                    @Override
                    public final void afterTextChanged(@org.jetbrains.annotations.Nullable android.text.Editable editable) {
                    }
                });

        // Navigate to sign-up
        ((android.widget.TextView) this.findCachedViewById(R.id.txtJoinHere))
                .setOnClickListener(new SignInActionListener(this, 0));

        // Navigate to forgot-password
        ((android.widget.TextView) this.findCachedViewById(R.id.txtForgerPassword))
                .setOnClickListener(new SignInPasswordListener(this, 0));

        // Login button
        com.google.android.material.button.MaterialButton btnLogin =
                (com.google.android.material.button.MaterialButton) this.findCachedViewById(R.id.btnLogin);
        // The login button shares SignInActionListener with the join link and is told apart from
        // it by selector 1 instead of 0.
        btnLogin.setOnClickListener(new SignInActionListener(this, 1));

        // End icon of the password field
        com.google.android.material.textfield.TextInputLayout passLayout =
                (com.google.android.material.textfield.TextInputLayout) this.findCachedViewById(R.id.outlined_password_text_input_layout);
        // Replaces the layout's default end-icon click behavior with SignInPasswordListener(this,
        // 1), which shares its class with the forgot-password link.
        passLayout.setEndIconOnClickListener(new SignInPasswordListener(this, 1));
    }
}

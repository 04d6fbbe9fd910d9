/*
 * Shows the outcome screen after a wallet recharge. onCreate inflates the layout and sets the
 * header, then, only when the launching Intent carries "isSuccess", fills the message and icon:
 * success reads the stored "amount" from AppPreferences' shared preferences and prefixes the
 * currency symbol, failure shows a 3-D Secure message. View lookups go through findCachedViewById,
 * which memoizes into viewCache. Back runs the default handling and then starts RechargeActivity
 * in a cleared task.
 */
package com.mirara.ui.activities.recharge;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import com.mirara.R;

import preferences.AppPreferences;

import app.clicks.ClickHandler;

import kotlin.jvm.internal.Intrinsics;

import app.ui.listeners.DispatchClickListener;

public final class RechargeState extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Maps a boxed layout id to the View found for it; filled lazily by findCachedViewById and
     * kept for the activity's lifetime.
     */
    public java.util.LinkedHashMap viewCache = new java.util.LinkedHashMap();

    /**
     * Returns the View for id from viewCache, calling findViewById only on a miss. Found views are
     * stored, but a miss is not, so an id absent from the layout is searched again on every call
     * and yields null. Callers here use the result directly, so each id they pass must exist in
     * activity_recharge_state.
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

    @java.lang.Override
    public final void onCreate(@org.jetbrains.annotations.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recharge_state);

        // Set header title
        android.widget.TextView headerName = (android.widget.TextView) this.findCachedViewById(R.id.textViewHeaderName);
        headerName.setVisibility(View.VISIBLE);
        headerName.setText((java.lang.CharSequence) "Recharge Wallet");

        // Handle success/failure intent extras
        if (this.getIntent().hasExtra("isSuccess")) {
            boolean isSuccess = this.getIntent().getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                AppPreferences preferences = AppPreferences.INSTANCE;
                // The return value is ignored; the code then reads the static sharedPreferences
                // field and throws an uninitialized-property exception if it is still null.
                AppPreferences.getInstance(this);
                android.content.SharedPreferences prefs = AppPreferences.sharedPreferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // A missing "amount" reads as 0. Example: if the currency symbol were "$" and the
                // stored amount 50, the text becomes "$50 has been added to your account".
                int amount = prefs.getInt("amount", 0);

                android.widget.TextView txtPayment =
                        (android.widget.TextView) this.findCachedViewById(R.id.txtPayment);
                txtPayment.setText(
                        (java.lang.CharSequence) (com.mirara.commons.CommonFunctions.getCurrencySymbol()
                                + amount + " has been added to your account"));

                android.widget.ImageView imageView =
                        (android.widget.ImageView) this.findCachedViewById(R.id.imageViewRequestResult);
                imageView.setBackgroundResource(R.drawable.ic_success_icon); // success drawable
            } else if (!isSuccess) {
                android.widget.TextView txtPayment =
                        (android.widget.TextView) this.findCachedViewById(R.id.txtPayment);
                txtPayment.setText(
                        (java.lang.CharSequence) "Your card does not support 3Ds secure. Please contact your bank or try again with another card");

                android.widget.ImageView imageView =
                        (android.widget.ImageView) this.findCachedViewById(R.id.imageViewRequestResult);
                imageView.setBackgroundResource(R.drawable.ic_img_un_success); // failure drawable
            }
        }

        // Back button listener
        android.widget.ImageView backBtn =
                (android.widget.ImageView) this.findCachedViewById(R.id.imageViewBack);
        backBtn.setOnClickListener(new DispatchClickListener(14, this));

        // Back-to-home button
        com.google.android.material.button.MaterialButton btnHome =
                (com.google.android.material.button.MaterialButton) this.findCachedViewById(R.id.btnBackToHome);
        btnHome.setOnClickListener(new ClickHandler(this, 12));
    }

    /**
     * Default back handling runs first. Then an Intent for RechargeActivity is built,
     * LaunchIntentConfigurator adds its extras, and the activity is started.
     */
    @java.lang.Override
    public final void onBackPressed() {
        super.onBackPressed();
        android.app.ProgressDialog progressDialog = com.mirara.commons.CommonFunctions.progressDialog;
        // inline launchActivity
        kotlin.jvm.functions.Function1 configure = app.recharge.LaunchIntentConfigurator.INSTANCE;
        android.content.Intent intent = new android.content.Intent((android.content.Context) this,
                (java.lang.Class<?>) RechargeActivity.class);
        configure.invoke(intent);
        // CLEAR_TASK takes effect only together with NEW_TASK. It empties the existing task before
        // RechargeActivity starts, so back from there does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent, (android.os.Bundle) null);
    }
}

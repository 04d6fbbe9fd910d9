/*
 * Loads the top-up amounts into RechargeAdapter and copies that adapter's selected amount into
 * selectedAmount. The card, PayPal, Google Pay and back buttons each get a click listener that
 * carries an index. Results come back through onActivityResult. A payment method from Stripe's
 * picker confirms the intent identified by clientSecret. Google Pay data from request 53 becomes a
 * Stripe payment method through PaymentMethodCallback. Every other request code goes to Stripe's
 * payment-result handling, which opens VerifyPaymentActivity. Back first leaves the PayPal page
 * while isNavigatingBack is set.
 */
package com.mirara.ui.activities.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.adapter.RechargeAdapter;
import com.mirara.models.datamodels.recharge.Recharge;
import com.mirara.ui.activities.packages.DefaultViewModelFactoryProvider;
import com.mirara.ui.activities.packages.ViewModelStoreProvider;
import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.CustomerSession;
import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.PaymentMethodsActivityStarter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.network2.Resource;
import app.network2.ResourceStatus;
import app.recharge.ActionClickListener;
import app.recharge.PaymentClickListener;
import app.recharge.PaymentMethodCallback;
import app.recharge.RechargeHiltActivity;
import kotlin.jvm.internal.Reflection;
import payment.EphemeralKeyProvider;

/**
 * Top-up: the amounts the server offers, then card (Stripe), Google Pay or PayPal. Whether a
 * payment went through is decided by the server on VerifyPaymentActivity.
 */
public final class RechargeActivity extends RechargeHiltActivity {
    public static final int REQUEST_CODE_BASE = 0;

    /**
     * Holds 0 until the adapter's selected-amount LiveData first emits, and then follows it.
     */
    public int selectedAmount;
    public final ViewModelLazy viewModel;
    /**
     * If this is still null when the payment-method picker returns, no confirmation is made and
     * the buttons are re-enabled instead.
     */
    public String clientSecret;
    public String paymentMethodId;
    /** The server's id of the payment being made; VerifyPaymentActivity asks about it. */
    public Integer transactionId;
    public boolean isNavigatingBack;
    public WebView payPalWebView;
    public final String tag3 = "RechargeActivity";
    public GooglePayJsonFactory googlePayJsonFactory;
    public PaymentsClient paymentsClient;
    public EphemeralKeyProvider ephemeralKeyProvider;
    public RechargeAdapter rechargeAdapter;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    public RechargeActivity() {
        super();
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RechargeActivityViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ((TextView) findCachedViewById(R.id.textViewHeaderName)).setText("Recharge Wallet");
        // Setting a WebViewClient makes pages load inside this view rather than in an external
        // browser.
        payPalWebView = new WebView(this);
        payPalWebView.setWebViewClient(new android.webkit.WebViewClient());
        googlePayJsonFactory = new GooglePayJsonFactory(this, false);
        paymentsClient = Wallet.getPaymentsClient(this, new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build());
        CustomerSession.initCustomerSession(this, ephemeralKeyProvider);

        rechargeAdapter = new RechargeAdapter(this);
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.recyclerViewRecharge);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(rechargeAdapter);
        // Keeps only the latest selection; nothing else here reacts to the change.
        rechargeAdapter.getSelectedAmount().observe(this, amount -> selectedAmount = amount);

        // Status ordinals: 2 shows the spinner, 0 fills the amount list, and 1 shows a toast.
        // INVISIBLE, unlike GONE, keeps the spinner's space in the layout.
        FlowLiveDataConversions.asLiveData(((RechargeActivityViewModel) viewModel.getValue()).repository.getTopUpOptions()).observe(this, o -> {
            Resource resource = (Resource) o;
            int status = ResourceStatus.ordinal(resource.status);
            ((ProgressBar) findCachedViewById(R.id.requestProgressBar)).setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
            if (status == 0) {
                // The adapter gets its own copy of the amounts.
                rechargeAdapter.setRechargeAmountList(new ArrayList<>(((Recharge) resource.data).getData().getAmounts()));
            } else if (status == 1) {
                android.widget.Toast.makeText(this, resource.message, android.widget.Toast.LENGTH_SHORT).show();
            }
        });

        ((ImageButton) findCachedViewById(R.id.creditCardLayout)).setOnClickListener(new ActionClickListener(this, 0));
        ((ImageButton) findCachedViewById(R.id.payPalLayout)).setOnClickListener(new PaymentClickListener(this, 0));
        ((ImageButton) findCachedViewById(R.id.googlePayLayout)).setOnClickListener(new PaymentClickListener(this, 1));
        ((ImageView) findCachedViewById(R.id.imageViewBack)).setOnClickListener(new ActionClickListener(this, 1));
    }

    public final View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }

    /** Tells the user that the chosen amount would take the balance over the allowed limit. */
    public final void showTopUpLimitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Top-up limit")
                .setMessage("This top-up would take your balance over the allowed limit. Please choose a smaller amount.")
                .setPositiveButton("OK", null)
                .show();
    }

    /** Confirms the Stripe payment intent with the chosen payment method. */
    public final void confirmPayment(String clientSecret, String paymentMethodId) {
        // Stripe may open its own authentication screen. The outcome comes back through
        // onActivityResult, in the final branch.
        stripe().confirmPayment(this, ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethodId, clientSecret));
    }

    private Stripe stripe() {
        // Builds a new Stripe instance on each call. PaymentConfiguration must already be
        // initialised, or getInstance throws.
        return new Stripe(this, PaymentConfiguration.getInstance(this).getPublishableKey());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // There are three routes: Stripe's payment-method picker, Google Pay under request code
        // 53, and everything else.
        if (requestCode == PaymentMethodsActivityStarter.REQUEST_CODE) {
            PaymentMethodsActivityStarter.Result result = PaymentMethodsActivityStarter.Result.fromIntent(data);
            // Confirms only with an OK result, a returned method and a known client secret. For
            // example, backing out of the picker gives RESULT_CANCELED, which only re-enables the
            // buttons.
            if (resultCode == RESULT_OK && result != null && result.paymentMethod != null && clientSecret != null) {
                paymentMethodId = result.paymentMethod.id;
                confirmPayment(clientSecret, paymentMethodId);
            } else {
                enablePaymentButtons();
            }
        } else if (requestCode == 53) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    // Converts the Google Pay result JSON into Stripe parameters.
                    // PaymentMethodCallback carries the flow on from the created method.
                    PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(new JSONObject(paymentData.toJson()));
                    stripe().createPaymentMethod(params, new PaymentMethodCallback(this));
                } catch (JSONException e) {
                    showResult(false);
                }
            } else {
                showResult(false);
            }
        } else {
            // onPaymentResult invokes the callback only for Stripe's own request codes. Both
            // success and error open VerifyPaymentActivity with the transaction id, so the server
            // gives the final answer either way.
            stripe().onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
                @Override
                public void onSuccess(PaymentIntentResult result) {
                    CommonFunctions.start(VerifyPaymentActivity.class, RechargeActivity.this, new PutTransactionIdIntent(RechargeActivity.this));
                }

                @Override
                public void onError(Exception e) {
                    CommonFunctions.start(VerifyPaymentActivity.class, RechargeActivity.this, new PutTransactionIdIntentAlt(RechargeActivity.this));
                }
            });
        }
    }

    /**
     * Used when the picker returns nothing usable: it hides the spinner and re-enables the PayPal
     * and card buttons.
     */
    private void enablePaymentButtons() {
        ((ProgressBar) findCachedViewById(R.id.requestProgressBar)).setVisibility(View.INVISIBLE);
        ((ImageButton) findCachedViewById(R.id.payPalLayout)).setEnabled(true);
        ((ImageButton) findCachedViewById(R.id.creditCardLayout)).setEnabled(true);
    }

    /** The result screen for a payment that ended here (Google Pay). */
    private void showResult(boolean isSuccess) {
        // RechargeState reads isSuccess to choose its message. Here it is only ever called with
        // false.
        Intent intent = new Intent(this, RechargeState.class);
        intent.putExtra("isSuccess", isSuccess);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The PayPal page replaced the layout: back returns to the amounts.
        if (isNavigatingBack) {
            // The flag is cleared first, so the next back press leaves normally. The cached views
            // belong to the PayPal layout, and recreate() rebuilds the screen through onCreate.
            isNavigatingBack = false;
            viewCache.clear();
            recreate();
            return;
        }
        super.onBackPressed();
    }
}

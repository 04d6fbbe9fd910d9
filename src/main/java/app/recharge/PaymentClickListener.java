/*
 * Handles the two payment choices on the recharge screen, picked by the integer kind given at
 * construction: 0 starts a PayPal payment and any other value starts a Stripe one. Both paths skip
 * a zero amount, check the balance limit, save the amount and mark the second step's card red
 * before sending a request through the activity's view model repository. The PayPal request
 * carries only the amount and is watched by PayPalStartObserver. The Stripe request also carries
 * the stored customer id and is watched by RechargePaymentObserver, unlike the Stripe path in
 * ActionClickListener, which uses StripeIntentObserver.
 */
package app.recharge;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.payments.paypal.PayPalStartRequest;
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest;
import com.mirara.ui.activities.recharge.RechargeActivity;
import com.mirara.ui.activities.recharge.RechargeActivityViewModel;

import androidx.lifecycle.FlowLiveDataConversions;
import preferences.AppPreferences;

public final class PaymentClickListener implements View.OnClickListener {

    public final RechargeActivity activity;

    /**
     * 0 selects PayPal; every other value, for example 1, selects Stripe.
     */
    public final int kind;


    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                RechargeActivity rechargeActivity = activity;
                int requestCodeBase = RechargeActivity.REQUEST_CODE_BASE;
                if (rechargeActivity.selectedAmount != 0) {
                    // The PayPal path checks the balance limit. Over the limit,
                    // a dialog is shown and no request is sent.
                    if (CommonFunctions.isBalanceWithinLimit(rechargeActivity.selectedAmount)) {
                        AppPreferences preferences = AppPreferences.getInstance(rechargeActivity);
                        int amount = rechargeActivity.selectedAmount;
                        preferences.getClass();
                        // The amount is stored before the request is made, so it stays saved even
                        // if the request fails.
                        AppPreferences.saveRechargeAmount(amount);
                        ((MaterialCardView) rechargeActivity.findCachedViewById(R.id.stateTwoCardView)).setStrokeColor(rechargeActivity.getResources().getColor(R.color.colorRed));
                        PayPalStartRequest payPalStartRequest = new PayPalStartRequest();
                        payPalStartRequest.setAmount(rechargeActivity.selectedAmount);
                        RechargeActivityViewModel rechargeActivityViewModel = (RechargeActivityViewModel) rechargeActivity.viewModel.getValue();
                        // A fresh LiveData and observer are made on each click and tied to the
                        // activity's lifecycle, so updates stop when the activity is destroyed.
                        FlowLiveDataConversions.asLiveData(rechargeActivityViewModel.repository.payPalStartPayment(payPalStartRequest)).observe(rechargeActivity, new PayPalStartObserver(rechargeActivity));
                    } else {
                        rechargeActivity.showTopUpLimitDialog();
                    }
                }
                return;
            }
            default: {
                RechargeActivity rechargeActivity = activity;
                int requestCodeBase = RechargeActivity.REQUEST_CODE_BASE;
                // Here a 0 amount also skips everything. Over the balance limit, a dialog is shown
                // and no Stripe request is sent.
                if (rechargeActivity.selectedAmount != 0) {
                    if (!CommonFunctions.isBalanceWithinLimit(rechargeActivity.selectedAmount)) {
                        rechargeActivity.showTopUpLimitDialog();
                        // This early return plays the part of the else branch in the PayPal case,
                        // so both paths show the dialog and send nothing.
                        return;
                    }
                    AppPreferences preferences = AppPreferences.getInstance(rechargeActivity);
                    int amount = rechargeActivity.selectedAmount;
                    preferences.getClass();
                    AppPreferences.saveRechargeAmount(amount);
                    ((MaterialCardView) rechargeActivity.findCachedViewById(R.id.stateTwoCardView)).setStrokeColor(rechargeActivity.getResources().getColor(R.color.colorRed));
                    StripePaymentIntentRequest paymentIntentRequest = new StripePaymentIntentRequest();
                    paymentIntentRequest.setAmount(rechargeActivity.selectedAmount);
                    AppPreferences.getInstance(rechargeActivity).getClass();
                    SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
                    // The customer id comes straight from the shared preferences under the
                    // customer_id key, with an empty string returned when none is stored.
                    String string = sharedPreferences.getString("customer_id", "");
                    paymentIntentRequest.setStripeCustomerId(string);
                    RechargeActivityViewModel rechargeViewModel = (RechargeActivityViewModel) rechargeActivity.viewModel.getValue();
                    FlowLiveDataConversions.asLiveData(rechargeViewModel.repository.createStripePaymentIntent(paymentIntentRequest)).observe(rechargeActivity, new RechargePaymentObserver(rechargeActivity));
                }
                return;
            }
        }
    }

    public PaymentClickListener(RechargeActivity rechargeActivity, int i) {
        this.kind=i;
        this.activity=rechargeActivity;
    }
}

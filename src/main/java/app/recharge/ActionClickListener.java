/*
 * Handles two kinds of click on the recharge screen, chosen by the integer kind fixed at
 * construction. Kind 0 checks the selected amount, saves it, marks the second step's card red and
 * requests a Stripe payment intent, whose updates StripeIntentObserver turns into progress, an
 * error toast or the payment method picker. Any other kind simply goes back. For kind 0 to send
 * anything, the activity's selectedAmount must already be set.
 */
package app.recharge;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.mirara.R;
import com.mirara.commons.CommonFunctions;
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest;
import com.mirara.ui.activities.recharge.RechargeActivity;
import com.mirara.ui.activities.recharge.RechargeActivityViewModel;

import androidx.lifecycle.FlowLiveDataConversions;
import preferences.AppPreferences;

public final class ActionClickListener implements View.OnClickListener {

    public final RechargeActivity activity;

    /**
     * Selects the action: 0 starts a Stripe payment, and every other value, for example 1, acts as
     * back.
     */
    public final int kind;


    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                {
                    RechargeActivity rechargeActivity = this.activity;
                    int requestCodeBase = RechargeActivity.REQUEST_CODE_BASE;
                    // An amount of 0 means nothing was selected, so the click does nothing at all,
                    // not even the limit dialog.
                    if (rechargeActivity.selectedAmount != 0) {
                        if (CommonFunctions.isBalanceWithinLimit(rechargeActivity.selectedAmount)) {
                            AppPreferences preferences = AppPreferences.getInstance(rechargeActivity);
                            int amount = rechargeActivity.selectedAmount;
                            preferences.getClass();
                            // The amount is saved before the request is made, so it stays stored
                            // even if the request later fails.
                            AppPreferences.saveRechargeAmount(amount);
                            ((MaterialCardView) rechargeActivity.findCachedViewById(R.id.stateTwoCardView)).setStrokeColor(rechargeActivity.getResources().getColor(R.color.colorRed));
                            StripePaymentIntentRequest paymentIntentRequest = new StripePaymentIntentRequest();
                            paymentIntentRequest.setAmount(rechargeActivity.selectedAmount);
                            AppPreferences.getInstance(rechargeActivity).getClass();
                            SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
                            // The stored customer id is read straight from the shared preferences
                            // under the customer_id key, with an empty string returned when none
                            // is stored.
                            String string = sharedPreferences.getString("customer_id", "");
                            paymentIntentRequest.setStripeCustomerId(string);
                            RechargeActivityViewModel rechargeViewModel = (RechargeActivityViewModel) rechargeActivity.viewModel.getValue();
                            // Each click builds a new request flow and observer. With the activity
                            // as lifecycle owner, updates arrive only while it is started and stop
                            // when it is destroyed.
                            FlowLiveDataConversions.asLiveData(rechargeViewModel.repository.createStripePaymentIntent(paymentIntentRequest)).observe(rechargeActivity, new StripeIntentObserver(rechargeActivity));
                        } else {
                            rechargeActivity.showTopUpLimitDialog();
                        }
                    }
                    return;
                }
            default:
                {
                    RechargeActivity rechargeActivity = this.activity;
                    int requestCodeBase = RechargeActivity.REQUEST_CODE_BASE;
                    rechargeActivity.onBackPressed();
                    return;
                }
        }
    }
    public ActionClickListener(RechargeActivity rechargeActivity, int i) {
        this.kind=i;
        this.activity=rechargeActivity;
    }
}

/*
 * Receives the result of a Stripe payment method request and stores the method's id on the
 * activity. Once the payment intent's client secret is also known, it asks the activity to confirm
 * the payment. Errors are only logged.
 */
package app.recharge;

import android.util.Log;

import com.mirara.ui.activities.recharge.RechargeActivity;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.StripeModel;

public final class PaymentMethodCallback implements ApiResultCallback {

    public final RechargeActivity activity;

    public PaymentMethodCallback(RechargeActivity rechargeActivity) {
        activity=rechargeActivity;
    }

    @Override
    public void onSuccess(StripeModel stripeModel) {
        PaymentMethod result = (PaymentMethod)stripeModel;
        activity.paymentMethodId=(String.valueOf(result.id));
        String paymentMethodCallback =activity.paymentMethodId;
        if(paymentMethodCallback !=null){
            // clientSecret is set by StripeIntentObserver when the payment intent arrives. If it
            // is still null, the payment is not confirmed here.
            String secret=activity.clientSecret;
            if(secret !=null){
                activity.confirmPayment(secret,paymentMethodCallback);
            }
        }
        Log.d(activity.tag3, "onSuccess: GooglePayment Success "+result.id);

    }

    @Override
    public void onError(Exception exception) {
        Log.d(activity.tag3, "onSuccess: GooglePayment File with exception " + exception.getMessage());
    }
}

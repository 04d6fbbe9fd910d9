/*
 * Follows status updates for the Stripe payment intent request sent by ActionClickListener.
 * Loading shows the progress bar and disables both payment buttons. An error hides the bar,
 * re-enables the buttons and toasts the message. Success with a client secret stores that secret
 * and the transaction id on the activity, then opens Stripe's payment method picker without
 * billing address fields; the stored secret is what PaymentMethodCallback later needs to confirm
 * the payment.
 */
package app.recharge;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentResponse;
import com.mirara.ui.activities.recharge.RechargeActivity;
import com.stripe.android.view.BillingAddressFields;
import com.stripe.android.view.PaymentMethodsActivityStarter;

import app.network2.Resource;
import app.network2.ResourceStatus;

public final class StripeIntentObserver<T> implements Observer {
    public final RechargeActivity activity;

    @Override
    public final void onChanged(Object t) {
        Resource resource = (Resource)t;
        // Status ordinal: 0 success, 1 error, 2 loading.
        int j = ResourceStatus.ordinal(resource.status);
        if(j==0) {
            ((ProgressBar) activity.findCachedViewById(R.id.requestProgressBar)).setVisibility(View.INVISIBLE);
            Object obj = resource.data;
            // If the client secret is null, success only hides the progress bar: the buttons stay
            // disabled and no picker opens.
            if (((StripePaymentIntentResponse.InnerClass) obj).getClientSecret() != null) {
                RechargeActivity rechargeActivity = activity;
                rechargeActivity.clientSecret = ((StripePaymentIntentResponse.InnerClass) resource.data).getClientSecret();
                RechargeActivity rechargeActivity2 = activity;
                Object obj2=resource.data;
                Integer num=((StripePaymentIntentResponse.InnerClass)obj2).getTransactionId();
                // The transaction id is unboxed here, so a success that carries a client secret
                // must also carry a non-null transaction id.
                rechargeActivity2.transactionId= Integer.valueOf((int) num);
                // The picker is started for a result, so the chosen payment method comes back
                // through the activity's result handling.
                new PaymentMethodsActivityStarter(activity)
                        .startForResult(new PaymentMethodsActivityStarter.Args.Builder()
                                .setBillingAddressFields(BillingAddressFields.None)
                                .build());
            }
        }else if(j==1){
            ((ProgressBar) activity.findCachedViewById(R.id.requestProgressBar)).setVisibility(View.INVISIBLE);
            ((ImageButton) activity.findCachedViewById(R.id.payPalLayout)).setEnabled(true);
            ((ImageButton) activity.findCachedViewById(R.id.creditCardLayout)).setEnabled(true);
            Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show();
        }else if(j==2){
            ((ProgressBar) activity.findCachedViewById(R.id.requestProgressBar)).setVisibility(View.VISIBLE);
            ((ImageButton) activity.findCachedViewById(R.id.payPalLayout)).setEnabled(false);
            ((ImageButton) activity.findCachedViewById(R.id.creditCardLayout)).setEnabled(false);
        }


    }

    public StripeIntentObserver(RechargeActivity rechargeActivity) {
        activity=rechargeActivity;
    }
}

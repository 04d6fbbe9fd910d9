/*
 * Single entry point that performs member injection into a VerifyPaymentActivity.
 */
package app.payment.verify;

import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity;

public interface VerifyPaymentInjector {

    void inject(final VerifyPaymentActivity activity);

}

/*
 * Wraps a call to VerifyPaymentActivity.verifyPayment as a two-argument function that a coroutine
 * builder can run with a scope.
 */
package app.payment.verify;

import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine that asks the server again about a pending payment. */
public final class VerifyPaymentTask extends Lambda<Object> implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VerifyPaymentActivity activity;
    public final int transactionId;

    public VerifyPaymentTask(VerifyPaymentActivity activity, int transactionId, Continuation<? super VerifyPaymentTask> completion) {
        super(2);
        this.activity = activity;
        this.transactionId = transactionId;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The scope is unused. The continuation handed in here is passed on, not the
        // constructor's, which is never stored. The result is verifyPayment's value or the
        // suspension marker.
        return VerifyPaymentActivity.verifyPayment(activity, transactionId, continuation);
    }
}

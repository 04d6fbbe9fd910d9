/*
 * Holds the suspended state of the activity's verifyPayment coroutine: the result, a result code,
 * the activity and a label. On resumption, invokeSuspend stores the incoming value, sets the top
 * bit of labelState, and calls verifyPayment again with this object as its continuation.
 */
package app.payment.verify;

import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@DebugMetadata(c = "com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity", f = "VerifyPaymentActivity.kt", l = {57}, m = "verifyPayment")
public final class VerifyPaymentContinuation extends ContinuationImpl {
    public Object result;
    public int resultCode;
    public VerifyPaymentActivity activityHolder;
    public final VerifyPaymentActivity activity;
    public int labelState;

    public VerifyPaymentContinuation(VerifyPaymentActivity activity, Continuation<? super VerifyPaymentContinuation> completion) {
        super((Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Integer.MIN_VALUE sets only the sign bit, leaving the stored label bits unchanged.
        this.labelState |= Integer.MIN_VALUE;
        return VerifyPaymentActivity.verifyPayment(activity, 0, this);
    }
}

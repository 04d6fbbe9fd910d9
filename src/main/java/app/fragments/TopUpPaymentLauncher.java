/*
 * Fills an Intent with the extras for paying a top-up transaction and reads the transaction id
 * from a shared reference when invoked.
 */
package app.fragments;

import android.content.Intent;

import com.mirara.models.datamodels.topup.response.TopUpHistory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class TopUpPaymentLauncher extends Lambda implements Function1 {
    /**
     * Read at invocation time, so the value held by the reference when the intent is built is the
     * one sent.
     */
    public final Ref.ObjectRef<Integer> transactionId;
    public final TopUpHistory.DataClass.PageData pageData;

    public TopUpPaymentLauncher(Ref.ObjectRef<Integer> objectRef, TopUpHistory.DataClass.PageData pageData) {
        super(1);
        this.transactionId = objectRef;
        this.pageData = pageData;
    }

    @Override
    public final Object invoke(Object o) {
        Intent intent = (Intent) o;
        intent.putExtra("id", this.transactionId.element);
        intent.putExtra("isBundle", false);
        // A null referral flag counts as false, and referral payments set only the referral flag,
        // leaving isDiscountPayment unset. For example, type 2 without referral gives
        // isDiscountPayment true and isReferralPayment false, while a null type gives both false.
        if (Boolean.TRUE.equals(pageData.isReferralPayment())) {
            intent.putExtra("isReferralPayment", true);
        } else {
            Integer transactionType = pageData.getTransactionType();
            if (transactionType == null || transactionType.intValue() != 2) {
                intent.putExtra("isDiscountPayment", false);
            } else {
                intent.putExtra("isDiscountPayment", true);
            }
            intent.putExtra("isReferralPayment", false);
        }
        return Unit.INSTANCE;
    }
}

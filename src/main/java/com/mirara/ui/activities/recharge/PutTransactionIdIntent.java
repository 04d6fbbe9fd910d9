/*
 * A one-argument function used while building a launch Intent: given the Intent, it stores the
 * owning RechargeActivity's transactionId under the "transactionId" extra and returns Unit.
 */
package com.mirara.ui.activities.recharge;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PutTransactionIdIntent extends Lambda implements Function1 {
    public final RechargeActivity activity;

    public PutTransactionIdIntent(RechargeActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Intent intent = (Intent) value;
        // Throws at once if the Intent passed in is null, before any extra is written.
        Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
        intent.putExtra("transactionId", activity.transactionId);
        return Unit.INSTANCE;
    }
}

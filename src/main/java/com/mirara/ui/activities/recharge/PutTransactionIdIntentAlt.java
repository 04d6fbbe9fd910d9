/*
 * A one-argument Intent configurator: when invoked with the launch Intent, it copies the held
 * RechargeActivity's current transactionId into the "transactionId" extra and returns Unit.
 */
package com.mirara.ui.activities.recharge;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PutTransactionIdIntentAlt extends Lambda implements Function1 {
    public final RechargeActivity activity;

    public PutTransactionIdIntentAlt(RechargeActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Intent intent = (Intent) value;
        // The value is read from the activity at call time, not at construction, so later changes
        // to transactionId are seen.
        Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
        intent.putExtra("transactionId", activity.transactionId);
        return Unit.INSTANCE;
    }
}

/*
 * Fills a launch Intent with empty "number" and "countryNameCode" extras, acting as a one-argument
 * Kotlin function. It holds no state, so the single shared INSTANCE serves every caller. A null
 * intent fails the not-null check before any extra is written.
 */
package com.mirara.ui.activities.userpermission;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneExtrasInitializer extends Lambda implements Function1 {

    public static final PhoneExtrasInitializer INSTANCE = new PhoneExtrasInitializer();
    public PhoneExtrasInitializer() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intent intent = (Intent) obj;
        Intrinsics.checkNotNullParameter(intent, "$this$lunchActivity");
        intent.putExtra("number", "");
        intent.putExtra("countryNameCode", "");
        return Unit.INSTANCE;
    }
}

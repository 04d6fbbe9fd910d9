/*
 * Fills a launch intent with empty "number" and "countryNameCode" extras, using one shared
 * INSTANCE as a Function1 on the intent. The keys exist afterwards, so a receiver that checks
 * hasExtra finds them even though their values are empty.
 */
package com.mirara.ui.activities.gettingStarted;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SkipExtrasInitializer extends Lambda implements Function1 {
   public static final SkipExtrasInitializer INSTANCE = new SkipExtrasInitializer();

   public SkipExtrasInitializer() {
      super(1);
   }

   @Override
   public final Object invoke(Object argument) {
      Intent lunchActivity = (Intent)argument;
      Intrinsics.checkNotNullParameter(lunchActivity, "$this$lunchActivity");
      lunchActivity.putExtra("number", "");
      lunchActivity.putExtra("countryNameCode", "");
      return Unit.INSTANCE;
   }
}

/*
 * Supplies the activity's default ViewModelProvider.Factory on each invoke, as a zero-argument
 * function for lazy view model creation. The not-null check stops a null factory from being
 * returned.
 */
package com.mirara.ui.activities.forgotPassword;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ForgetPasswordFactoryProvider extends Lambda implements Function0 {
   public final ComponentActivity activity;

   public ForgetPasswordFactoryProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
      Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
      return factory;
   }
}

/*
 * Gives the wrapped activity's ViewModelStore on invoke and serves as the store producer for lazy
 * view model creation. A null store fails the not-null check and is not returned.
 */
package com.mirara.ui.activities.gettingStarted;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GettingStartedStoreProvider extends Lambda implements Function0 {
   public final ComponentActivity activity;

   public GettingStartedStoreProvider(ComponentActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      ViewModelStore store = this.activity.getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
      return store;
   }
}

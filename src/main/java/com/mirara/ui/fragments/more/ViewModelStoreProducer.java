/*
 * Produces the ViewModelStore that holds a lazily created view model. invoke() takes the owner
 * from the owner producer and returns that owner's store. It throws ClassCastException if the
 * owner is not a ViewModelStoreOwner, and throws if the store is null.
 */
package com.mirara.ui.fragments.more;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProducer extends Lambda implements Function0 {
   public final Function0 ownerProducer;

   public ViewModelStoreProducer(FragmentOwnerProducer ownerProducer) {
      super(0);
      this.ownerProducer = (Function0)ownerProducer;
   }

   @Override
   public final Object invoke() {
      ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
      return viewModelStore;
   }
}

/*
 * Produces the ViewModelProvider.Factory for a lazily created view model. invoke() asks the owner
 * producer for its owner. If that owner has a default factory, that factory is used; otherwise the
 * fragment's own default factory is used.
 */
package com.mirara.ui.fragments.more;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProducer extends Lambda implements Function0 {
   public final Function0 ownerProducer;
   public final Fragment fragment;

   public ViewModelFactoryProducer(FragmentOwnerProducer ownerProducer, Fragment fragment) {
      super(0);
      this.ownerProducer = (Function0)ownerProducer;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Object owner = this.ownerProducer.invoke();
      HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
      ViewModelProvider.Factory factory = null;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
      }
      // This also covers an owner that implements the interface but returns null, not only an
      // owner that lacks the interface.
      if (factory == null) {
         factory = this.fragment.getDefaultViewModelProviderFactory();
      }

      Intrinsics.checkNotNullExpressionValue(factory, "(ownerProducer() as? Has…tViewModelProviderFactory");
      return factory;
   }
}

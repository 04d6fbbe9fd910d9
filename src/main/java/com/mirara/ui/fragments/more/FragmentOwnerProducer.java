/*
 * Supplies a fragment on demand: each invoke() returns the fragment given to the constructor, as a
 * no-argument Kotlin function.
 */
package com.mirara.ui.fragments.more;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda implements Function0 {
   public final Fragment fragment;

   public FragmentOwnerProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment;
   }
}

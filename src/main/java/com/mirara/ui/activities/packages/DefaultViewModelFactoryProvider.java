/*
 * Supplies a ComponentActivity's default ViewModelProvider.Factory on demand, as a zero-argument
 * function object.
 */
package com.mirara.ui.activities.packages;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {

  public final ComponentActivity activity;

  @Override
  public final Object invoke() {
    ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
    Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
    // Throws if the activity returns null, so a caller always gets a usable factory.
    return factory;
  }

  public DefaultViewModelFactoryProvider(ComponentActivity activity) {
    super(0);
    this.activity = activity;
  }
}

/*
 * Supplies the activity's default view model factory on demand, as the no-argument function that a
 * lazy view model holder expects. The activity is kept and is read only when invoke runs.
 */
package com.mirara.ui.activities.dialer;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   public final ComponentActivity activity;

   public DefaultFactoryProvider(ComponentActivity m) {
      super(0);
      this.activity = m;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
      return factory;
   }
}

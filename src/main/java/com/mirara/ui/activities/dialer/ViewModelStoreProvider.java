/*
 * Supplies the activity's view model store on demand as a no-argument function; the store is read
 * from the activity each time invoke runs, not at construction.
 */
package com.mirara.ui.activities.dialer;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
   public final ComponentActivity activity;

   public ViewModelStoreProvider(ComponentActivity m) {
      super(0);
      this.activity = m;
   }

   @Override
   public final ViewModelStore invoke() {
      ViewModelStore viewModelStore = this.activity.getViewModelStore();
      return viewModelStore;
   }
}

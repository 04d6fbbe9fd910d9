package com.mirara.ui.activities.signup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import functions.Producer;

import runtime.Intrinsics;
import runtime.Lambda;

/**
 * Zero-argument producer that hands ViewModelLazy the activity's ViewModelStore. It throws if the
 * activity returns null.
 */
public final class ViewModelStoreGetter extends Lambda implements Producer {
    public final ComponentActivity activity;

    public ViewModelStoreGetter(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}

/*
 * Wraps an activity as a zero-argument function that returns its ViewModelStore, so a lazy view
 * model holder reaches the store only when it first needs it. A null store fails the not-null
 * check and is not passed on.
 */
package com.mirara.ui.activities.favorite;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Provides view model store
 *
 */
public final class TopDestinationStoreProvider extends Lambda implements Function0 {
    /**
     * Caller ui
     */
    public final ComponentActivity activity;

    public TopDestinationStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Returns the caller's view model store
     */
    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}

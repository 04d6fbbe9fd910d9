/*
 * A zero-argument function that returns the held ComponentActivity's ViewModelStore.
 * SignInActivity hands it to ViewModelLazy, so the store is fetched only when the ViewModel is
 * first accessed.
 */
package com.mirara.ui.activities.signin;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        // Throws a named exception instead of returning a null store to ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}

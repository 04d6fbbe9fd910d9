/*
 * Hands out the given activity's default ViewModelProvider.Factory as a zero-argument function
 * that a lazy view model holder can call. The factory is fetched on each invoke, not at
 * construction. A null result fails the not-null check and is not returned.
 */
package com.mirara.ui.activities.favorite;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Provides the default view model factory for lazy initialization
 *
 */
public final class TopDestinationFactoryProvider extends Lambda implements Function0 {

    /**
     * Caller ui
     */
    public final ComponentActivity activity;

    public TopDestinationFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}

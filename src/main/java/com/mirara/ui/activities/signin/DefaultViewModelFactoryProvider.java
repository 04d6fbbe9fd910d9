/*
 * A zero-argument function that, when invoked, returns the held ComponentActivity's default
 * ViewModelProvider.Factory. SignInActivity passes it to ViewModelLazy as the factory supplier, so
 * it runs only when the ViewModel is first read.
 */
package com.mirara.ui.activities.signin;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public DefaultViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        // Throws a named exception if the activity returns a null factory, instead of handing null
        // to ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}

/*
 * Gives the ViewModelStore where the lazily built view model is kept, fetched from the owner that
 * the owner producer yields.
 */
package com.mirara.ui.fragments.home;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CallStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public CallStoreProducer(CallOwnerProducer ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        Object owner = this.ownerProducer.invoke();
        // Throws ClassCastException when the owner does not implement ViewModelStoreOwner.
        ViewModelStore store = ((ViewModelStoreOwner) owner).getViewModelStore();
        return store;
    }
}

/*
 * Zero-argument function that returns the fragment it was built with, which then serves as the
 * view model owner for the store and factory producers.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerProducer extends Lambda implements Function0 {
    public final Fragment fragment;

    public OwnerProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}

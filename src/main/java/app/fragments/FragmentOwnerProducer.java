/*
 * Zero-argument function that always returns the fragment it was given, so ViewModel helpers can
 * ask for their owner lazily.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProducer extends Lambda<Fragment> implements Function0<Fragment> {

    public final Fragment fragment;

    public FragmentOwnerProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}

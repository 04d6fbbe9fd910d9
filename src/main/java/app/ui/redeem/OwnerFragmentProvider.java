/*
 * Zero-argument function that returns its captured fragment on every call and serves as the owner
 * producer for the store and factory lookups.
 */
package app.ui.redeem;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public OwnerFragmentProvider(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}

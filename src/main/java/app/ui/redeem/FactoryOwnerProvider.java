/*
 * Zero-argument function that yields the ViewModelProvider.Factory for a view-model lazy. It
 * invokes the owner producer on each call. If that owner implements
 * HasDefaultViewModelProviderFactory and returns a factory, that factory is used. Otherwise it
 * falls back to the captured fragment's own default factory. An owner from OwnerFragmentProvider
 * is a Fragment, so the first path normally supplies the factory.
 */
package app.ui.redeem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FactoryOwnerProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;
    public final Fragment fragment;

    public FactoryOwnerProvider(OwnerFragmentProvider ownerFragmentProvider, Fragment fragment2) {
        super(0);
        this.ownerProducer = ownerFragmentProvider;
        this.fragment = fragment2;
    }

    @Override
    public final Object invoke() {
        Object viewModelStoreOwner = this.ownerProducer.invoke();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
        ViewModelProvider.Factory defaultViewModelProviderFactory = hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelProviderFactory() : null;
        // The fragment is asked only when the owner is not a HasDefaultViewModelProviderFactory or
        // gave back null.
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
        }
        // Throws if the fragment fallback also produced null, so callers never receive a null
        // factory.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "(ownerProducer() as? Has…tViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}

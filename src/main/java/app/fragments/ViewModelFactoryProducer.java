/*
 * Lazily picks a ViewModel factory: the owner's default factory when the owner supplies one,
 * otherwise the given fragment's default factory.
 */
package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    public final Function0 ownerProducer;

    public final Fragment fragment;

    public ViewModelFactoryProducer(FragmentOwnerProducer ownerProducer, Fragment fragment) {
        super(0);
        this.ownerProducer = ownerProducer;
        this.fragment = fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        Object owner = this.ownerProducer.invoke();

        // An owner that does not implement HasDefaultViewModelProviderFactory is dropped, so the
        // fragment fallback below is used.
        if (!(owner instanceof HasDefaultViewModelProviderFactory)) {
            owner = null;
        }
        HasDefaultViewModelProviderFactory hasOwner = (HasDefaultViewModelProviderFactory) owner;
        ViewModelProvider.Factory hasFactory = hasOwner != null ? hasOwner.getDefaultViewModelProviderFactory() : null;
        if (hasFactory == null) {
            hasFactory = fragment.getDefaultViewModelProviderFactory();
        }
        // Throws if neither source yields a factory. With FragmentOwnerProducer the owner is the
        // fragment itself, so a Hilt base fragment yields Hilt's wrapped factory.
        Intrinsics.checkNotNullExpressionValue(hasFactory, "(ownerProducer() as? Has\u2026tViewModelProviderFactory");

        return hasFactory;
    }
}

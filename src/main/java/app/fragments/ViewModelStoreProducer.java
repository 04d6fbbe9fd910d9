/*
 * Lazily supplies the ViewModelStore of the owner the producer returns, which scopes the ViewModel
 * to that owner.
 */
package app.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    public final Function0 ownerProducer;

    public ViewModelStoreProducer(FragmentOwnerProducer ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModelStore invoke() {
        // The owner must be a ViewModelStoreOwner or the cast throws; a fragment from
        // FragmentOwnerProducer qualifies and gives the fragment's own store.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}

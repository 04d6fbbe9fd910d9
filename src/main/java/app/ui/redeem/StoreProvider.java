/*
 * Resolves the ViewModelStore for a view-model lazy, paired with FragmentProvider, by invoking the
 * owner producer on each call and returning that owner's store.
 */
package app.ui.redeem;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public StoreProvider(FragmentProvider fragmentProvider) {
        super(0);
        this.ownerProducer = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        // The owner is cast to ViewModelStoreOwner; the Fragment that FragmentProvider returns
        // satisfies this, and any other type would throw ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}

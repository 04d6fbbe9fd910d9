/*
 * Callback that configures an intent as a bundle launch and adds an id taken from a shared
 * reference.
 */
package app.fragments;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class LaunchBundleIntent extends Lambda<Unit> implements Function1<Intent, Unit> {

    public final Ref.ObjectRef<Integer> idState;

    public LaunchBundleIntent(Ref.ObjectRef<Integer> idState) {
        super(1);
        this.idState = idState;
    }

    @Override
    public final Unit invoke(Intent launchActivity) {
        Intent launchActivity2 = launchActivity;
        Intrinsics.checkNotNullParameter(launchActivity2, "$this$launchActivity");
        // The id is read from the Ref when invoke runs, not at construction, so a value stored in
        // idState later is the one sent.
        launchActivity2.putExtra("id", this.idState.element);
        launchActivity2.putExtra("isBundle", true);
        return Unit.INSTANCE;
    }
}

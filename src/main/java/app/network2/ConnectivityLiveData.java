/*
 * Publishes network connectivity as a Boolean LiveData. While it has active observers, it listens
 * for connectivity broadcasts through NetworkChangeReceiver, which works out the state and posts
 * it back here. Registration follows the LiveData lifecycle, so no broadcasts are received while
 * no observer is active.
 */
package app.network2;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityLiveData extends LiveData<Boolean> {
    public Context context;
    public final NetworkChangeReceiver receiver;

    public ConnectivityLiveData(Activity activity) {
        // A null activity throws NullPointerException before any field is set.
        Intrinsics.checkNotNullParameter(activity, "mContext");
        this.context = activity;
        // The receiver keeps this instance, and this same receiver object is both registered and
        // unregistered.
        this.receiver = new NetworkChangeReceiver(this);
    }

    /** Public so that the receiver, a separate class, can post the connectivity. */
    @Override
    public final void postValue(Boolean connected) {
        super.postValue(connected);
    }

    @Override
    public final void onActive() {
        super.onActive();
        this.context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public final void onInactive() {
        super.onInactive();
        try {
            this.context.unregisterReceiver(this.receiver);
        } catch (Exception unused) {
            // The receiver was not registered.
        }
    }
}

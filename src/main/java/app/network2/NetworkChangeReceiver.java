/*
 * Turns each connectivity broadcast into a Boolean for ConnectivityLiveData. The value is true
 * only when a ConnectivityManager exists, reports an active network, and that network is
 * connected.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public final ConnectivityLiveData connectionLiveData;

    public NetworkChangeReceiver(ConnectivityLiveData connectivityLiveData) {
        this.connectionLiveData = connectivityLiveData;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        ConnectivityLiveData connectivityLiveData = this.connectionLiveData;
        // A missing service, or one of another type, leaves the manager null, which counts as
        // disconnected.
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = null;
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        }
        boolean connected = true;
        NetworkInfo activeNetworkInfo;
        // For example, with no active network getActiveNetworkInfo returns null, evaluation stops
        // there, and false is posted.
        if (connectivityManager == null || (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) == null || !activeNetworkInfo.isConnected()) {
            connected = false;
        }
        // postValue hands the value to the main thread; if several posts arrive before it runs,
        // only the last is delivered.
        connectivityLiveData.postValue(Boolean.valueOf(connected));
    }
}

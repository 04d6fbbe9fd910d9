/*
 * An OkHttp interceptor that checks connectivity before each request and, when offline, fails the
 * call with an IOException instead of sending it.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import preferences.AppPreferences;

/**
 * Refuses a request with "No internet connection" while the device has no connected network.
 */
public final class ConnectivityInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager manager = (ConnectivityManager) AppPreferences.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // OkHttp reports this IOException as the call's failure, and no later interceptor
            // runs.
            throw new IOException("No internet connection");
        }
        return chain.proceed(chain.request());
    }
}

package app.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Reports a request that fails for want of a network as "No internet connection".
 */
public final class ConnectivityInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) {
            throw new IOException("No internet connection", e);
        }
    }
}

package com.mirara.di;

import android.util.Base64;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import ml.b0;

import network.BasicAuthInterceptor;
import app.network.ConnectivityInterceptor;

import nl.a_2;

import xg.v_2;

import yg.c_2;

/**
 * Values from the native library come as Base64 text and are decoded with flags 0 and charset
 * og.a_2.a.
 */
public final class AppConfigModule {
    private final native String getAppConfigReleaseBaseUrl();
    private final native String getAppConfigStagingBaseUrl();
    private final native String getAppConfigUserName();
    private final native String getAppConfigPassword();

    public AppConfigModule() {
        // Must run before any native getter is called. Repeated loads in the same class loader
        // have no effect.
        System.loadLibrary("keys");
    }

    public final v_2 buildHttpClient () {
        v_2.a_2 clientBuilder = new v_2.a_2();
        TimeUnit unit = TimeUnit.MINUTES;
        clientBuilder.r = c_2.b(unit);
        clientBuilder.s = c_2.b(unit);
        clientBuilder.t = c_2.b(unit);
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor();
        clientBuilder.d.add(connectivityInterceptor);
        String username = new String(Base64.decode(getAppConfigUserName(), 0), og.a_2.a);
        String password = new String(Base64.decode(getAppConfigPassword(), 0), og.a_2.a);
        // Credentials are decoded each time a client is built and handed to the interceptor.
        BasicAuthInterceptor basicAuthInterceptor = new BasicAuthInterceptor(username, password);
        clientBuilder.c.add(basicAuthInterceptor);
        return new v_2(clientBuilder);
    }

    public final b0 buildRetrofit(v_2 okHttpClient) {
        b0.b_2 retrofitBuilder = new b0.b_2();
        a_2 converterFactory = a_2.c();
        retrofitBuilder.d.add(converterFactory);

        // The two literals differ, so this always selects the release URL.
        retrofitBuilder.a(Intrinsics.areEqual("release", "staging")
                ? new String(Base64.decode(getAppConfigStagingBaseUrl(), 0), og.a_2.a)
                : new String(Base64.decode(getAppConfigReleaseBaseUrl(), 0), og.a_2.a));

        retrofitBuilder.b = okHttpClient;
        return retrofitBuilder.b();
    }
}

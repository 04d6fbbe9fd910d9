/*
 * Builds the networking pair: an OkHttp client with one-minute timeouts, a connectivity
 * interceptor and basic-auth credentials, and a Retrofit instance that uses Moshi's Kotlin adapter
 * and is bound to that client. Every credential and URL string comes from the native library
 * loaded in the constructor.
 */
package com.mirara.di;

import android.util.Base64;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import retrofit2.Retrofit;

import network.BasicAuthInterceptor;
import app.network.ConnectivityInterceptor;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import okhttp3.OkHttpClient;

/**
 * Values from the native library come as Base64 text and are decoded with flags 0 and charset
 * Charsets.UTF_8.
 */
public final class AppConfigModule {
    private final native String getAppConfigReleaseBaseUrl();
    private final native String getAppConfigStagingBaseUrl();
    private final native String getAppConfigUserName();
    private final native String getAppConfigPassword();

    public AppConfigModule() {
        // Must run before any native getter below is called, because those methods are bound from
        // this library.
        System.loadLibrary("keys");
    }

    public final OkHttpClient buildHttpClient () {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MINUTES;
        clientBuilder.connectTimeout(1, unit);
        clientBuilder.readTimeout(1, unit);
        clientBuilder.writeTimeout(1, unit);
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor();
        clientBuilder.addInterceptor(connectivityInterceptor);
        // The credentials are decoded on each client build and fixed into the interceptor. That
        // interceptor runs after the connectivity interceptor, because OkHttp calls interceptors
        // in the order they were added.
        String username = new String(Base64.decode(getAppConfigUserName(), 0), Charsets.UTF_8);
        String password = new String(Base64.decode(getAppConfigPassword(), 0), Charsets.UTF_8);
        BasicAuthInterceptor basicAuthInterceptor = new BasicAuthInterceptor(username, password);
        clientBuilder.addInterceptor(basicAuthInterceptor);
        return clientBuilder.build();
    }

    public final Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        MoshiConverterFactory converterFactory = MoshiConverterFactory.create(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build());
        retrofitBuilder.addConverterFactory(converterFactory);

        // The two literals never match, so the release URL is always the one decoded and used.
        retrofitBuilder.baseUrl(Intrinsics.areEqual("release", "staging")
                ? new String(Base64.decode(getAppConfigStagingBaseUrl(), 0), Charsets.UTF_8)
                : new String(Base64.decode(getAppConfigReleaseBaseUrl(), 0), Charsets.UTF_8));

        retrofitBuilder.client(okHttpClient);
        return retrofitBuilder.build();
    }
}

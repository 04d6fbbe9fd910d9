/*
 * Decodes strings from the native library: the host patterns that the client in BasicAuthModule
 * pins, and the base URL for a Retrofit instance. That instance uses Moshi with Kotlin reflection
 * over a supplied client.
 */
package com.mirara.di;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import retrofit2.Retrofit;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import okhttp3.OkHttpClient;

public final class ApplicationModule {
    private final native String getBaseUrlForStaging();
    private final native String getBaseUrlForRelease();
    private final native String getStagingCertificatesPatterns();
    private final native String getReleaseCertificatesPatterns();

    public ApplicationModule() {
        // Loads the library that the four native getters depend on.
        System.loadLibrary("keys");
    }

    public final String getStagingCertificates() {
        String decoded = new String(Base64.decode(getStagingCertificatesPatterns(), 0), Charsets.UTF_8);
        return decoded;
    }

    public final String getReleaseCertificates() {
        String decoded = new String(Base64.decode(getReleaseCertificatesPatterns(), 0), Charsets.UTF_8);
        return decoded;
    }

    public final Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build()));
        // The literals differ, so getBaseUrlForRelease always supplies the URL.
        retrofitBuilder.baseUrl(Intrinsics.areEqual("release", "staging") ?
                new String(Base64.decode(getBaseUrlForStaging(), 0), Charsets.UTF_8) :
                new String(Base64.decode(getBaseUrlForRelease(), 0), Charsets.UTF_8)
        );
        retrofitBuilder.client(okHttpClient);

        return retrofitBuilder.build();
    }
}

package com.mirara.di;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;

import ml.b0;

import nl.a_2;

import xg.v_2;

/**
 * Host patterns and base URLs come from the same native library, as Base64 text.
 */
public final class ApplicationModule {
    private final native String getBaseUrlForStaging();
    private final native String getBaseUrlForRelease();
    private final native String getStagingCertificatesPatterns();
    private final native String getReleaseCertificatesPatterns();

    public ApplicationModule() {
        System.loadLibrary("keys");
    }

    /**
     * The decoded text is used as the pinning host pattern in BasicAuthModule.
     */
    public final String getStagingCertificates() {
        String decoded = new String(Base64.decode(getStagingCertificatesPatterns(), 0), og.a_2.a);
        return decoded;
    }

    public final String getReleaseCertificates() {
        String decoded = new String(Base64.decode(getReleaseCertificatesPatterns(), 0), og.a_2.a);
        return decoded;
    }

    public final b0 provideRetrofit(v_2 okHttpClient) {
        b0.b_2 retrofitBuilder = new b0.b_2();
        retrofitBuilder.d.add(a_2.c());
        // The literals differ, so the release URL is always used.
        retrofitBuilder.a(Intrinsics.areEqual("release", "staging") ?
                new String(Base64.decode(getBaseUrlForStaging(), 0), og.a_2.a) :
                new String(Base64.decode(getBaseUrlForRelease(), 0), og.a_2.a)
        );
        retrofitBuilder.b = okHttpClient;

        return retrofitBuilder.b();
    }
}

/*
 * Builds the authenticated client and its Retrofit instance. The client has one-minute timeouts,
 * basic-auth and connectivity interceptors, a HostVerifier hostname check and a certificate pin;
 * Retrofit uses Moshi and the release base URL. The pin needs application state, so
 * provideHttpClient works only after the application object exists.
 */
package com.mirara.di;

import android.util.Base64;

import com.mirara.MiraRa;
import com.mirara.commons.CommonFunctions;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import retrofit2.Retrofit;

import network.BasicAuthInterceptor;
import app.network.ConnectivityInterceptor;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.converter.moshi.MoshiConverterFactory;

import preferences.AppPreferences;

import security.HostVerifier;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public final class BasicAuthModule {
    private final native String getBaseUrlForStaging();
    private final native String getBaseUrlForRelease();
    private final native String getBasicAuthUserName();
    private final native String getBasicAuthPassword();

    public BasicAuthModule() {
        System.loadLibrary("keys");
    }

    public final OkHttpClient provideHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MINUTES;
        clientBuilder.connectTimeout(1, unit);
        clientBuilder.readTimeout(1, unit);
        clientBuilder.writeTimeout(1, unit);

        // Basic auth is added before the connectivity interceptor, the reverse of AppConfigModule,
        // so it sees each request first.
        String username = new String(Base64.decode(getBasicAuthUserName(), 0), Charsets.UTF_8);
        String password = new String(Base64.decode(getBasicAuthPassword(), 0), Charsets.UTF_8);
        BasicAuthInterceptor basicAuthInterceptor = new BasicAuthInterceptor(username, password);
        clientBuilder.addInterceptor(basicAuthInterceptor);
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor();
        clientBuilder.addInterceptor(connectivityInterceptor);
        HostVerifier hostVerifier = new HostVerifier();
        clientBuilder.hostnameVerifier(hostVerifier);
        CertificatePinner.Builder pinnerBuilder;
        // The literals never match, so the else branch always runs; the two branches differ only
        // in which pattern getter they call on a fresh ApplicationModule.
        if (Intrinsics.areEqual("release", "staging")) {
            pinnerBuilder = new CertificatePinner.Builder();
            String patterns = new ApplicationModule().getStagingCertificates();
            AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
            // The pin comes from preferences through CommonFunctions.decrypt. A null result throws
            // on the next line, and the value is prefixed with sha256/, the form CertificatePinner
            // expects.
            String pin = CommonFunctions.decrypt(AppPreferences.getSslPin());
            Intrinsics.checkNotNull(pin);
            pinnerBuilder.add(patterns, new String[]{"sha256/" + pin});
        } else {
            pinnerBuilder = new CertificatePinner.Builder();
            String patterns = new ApplicationModule().getReleaseCertificates();
            AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
            String pin = CommonFunctions.decrypt(AppPreferences.getSslPin());
            Intrinsics.checkNotNull(pin);
            pinnerBuilder.add(patterns, new String[]{"sha256/" + pin});
        }
        CertificatePinner certificationPinner = pinnerBuilder.build();
        clientBuilder.certificatePinner(certificationPinner);

        return clientBuilder.build();
    }

    /**
     * Uses the same converter and base-URL choice as ApplicationModule.provideRetrofit, with this
     * class's own native URL getters.
     */
    public final Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build()));
        retrofitBuilder.baseUrl(Intrinsics.areEqual("release", "staging") ?
                new String(Base64.decode(getBaseUrlForStaging(), 0), Charsets.UTF_8) :
                new String(Base64.decode(getBaseUrlForRelease(), 0), Charsets.UTF_8)
        );
        retrofitBuilder.client(okHttpClient);

        return retrofitBuilder.build();
    }
}

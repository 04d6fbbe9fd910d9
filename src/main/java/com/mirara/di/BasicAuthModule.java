package com.mirara.di;

import android.util.Base64;

import com.mirara.MiraRa;
import com.mirara.commons.CommonFunctions;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import ml.b0;

import network.BasicAuthInterceptor;
import app.network.ConnectivityInterceptor;

import nl.a_2;

import preferences.AppPreferences;

import security.HostVerifier;

import xf.l_2;

import xg.f;
import xg.v_2;

import yg.c_2;

/**
 * Client with basic auth, connectivity check, custom host verifier and one certificate pin for the
 * host pattern.
 */
public final class BasicAuthModule {
    private final native String getBaseUrlForStaging();
    private final native String getBaseUrlForRelease();
    private final native String getBasicAuthUserName();
    private final native String getBasicAuthPassword();

    public BasicAuthModule() {
        System.loadLibrary("keys");
    }

    public final v_2 provideHttpClient() {
        v_2.a_2 clientBuilder = new v_2.a_2();
        TimeUnit unit = TimeUnit.MINUTES;
        clientBuilder.r = c_2.b(unit);
        clientBuilder.s = c_2.b(unit);
        clientBuilder.t = c_2.b(unit);

        String username = new String(Base64.decode(getBasicAuthUserName(), 0), og.a_2.a);
        String password = new String(Base64.decode(getBasicAuthPassword(), 0), og.a_2.a);
        BasicAuthInterceptor basicAuthInterceptor = new BasicAuthInterceptor(username, password);
        clientBuilder.c.add(basicAuthInterceptor);
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor();
        clientBuilder.d.add(connectivityInterceptor);
        // Replaces any host verifier already set on the builder.
        HostVerifier hostVerifier = new HostVerifier();
        Intrinsics.areEqual(hostVerifier, clientBuilder.p);
        clientBuilder.p = hostVerifier;
        f.a_2 pinnerBuilder;
        // The literals differ, so only the release branch runs. Both branches differ only in the
        // pattern source.
        if (Intrinsics.areEqual("release", "staging")) {
            pinnerBuilder = new f.a_2();
            // A new ApplicationModule loads "keys" again, which is accepted.
            String patterns = new ApplicationModule().getStagingCertificates();
            AppPreferences.ReferralPreferencesProvider.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
            // The pin is stored encrypted and decrypted each time a client is built. checkNotNull
            // makes the build fail rather than continue without a pin.
            String pin = CommonFunctions.decrypt(AppPreferences.getSslPin());
            Intrinsics.checkNotNull(pin);
            // A single hash pin, written in the sha256/ form, for the decoded host pattern.
            pinnerBuilder.a(patterns, new String[]{"sha256/" + pin});
        } else {
            pinnerBuilder = new f.a_2();
            String patterns = new ApplicationModule().getReleaseCertificates();
            AppPreferences.ReferralPreferencesProvider.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
            String pin = CommonFunctions.decrypt(AppPreferences.getSslPin());
            Intrinsics.checkNotNull(pin);
            pinnerBuilder.a(patterns, new String[]{"sha256/" + pin});
        }
        f certificationPinner = new f(l_2.F0(pinnerBuilder.a), null);
        Intrinsics.areEqual(certificationPinner, clientBuilder.q);
        // Replaces any pinner already set on the builder.
        clientBuilder.q = certificationPinner;

        return new v_2(clientBuilder);
    }

    public final b0 provideRetrofit(v_2 okHttpClient) {
        b0.b_2 retrofitBuilder = new b0.b_2();
        retrofitBuilder.d.add(a_2.c());
        retrofitBuilder.a(Intrinsics.areEqual("release", "staging") ?
                new String(Base64.decode(getBaseUrlForStaging(), 0), og.a_2.a) :
                new String(Base64.decode(getBaseUrlForRelease(), 0), og.a_2.a)
        );
        retrofitBuilder.b = okHttpClient;

        return retrofitBuilder.b();
    }
}

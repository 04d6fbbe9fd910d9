/*
 * The application class records itself in a static field when constructed and initializes Firebase
 * and the preferences singleton in onCreate. ContextHelper reads that field to give other classes
 * the application context.
 */
package com.mirara;

import android.content.Context;

import app.base2.MobiTalkBaseApplication;

import com.google.firebase.FirebaseApp;

import kotlin.jvm.internal.Intrinsics;

import preferences.AppPreferences;

public final class MiraRa extends MobiTalkBaseApplication {

    public static MiraRa instance;

    public MiraRa() {
        instance = this;
    }

    public static final class ContextHelper {
        public static Context getAppContext() {
            // Throws a NullPointerException if called before the application object has been
            // constructed.
            Intrinsics.checkNotNull(instance);
            Context context = instance.getApplicationContext();
            return context;
        }

        public static AppPreferences getAppContainer() {
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            Intrinsics.checkNotNull(instance);
            Context context = instance.getApplicationContext();
            return AppPreferences.getInstance(context);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        AppPreferences.getInstance(this);
    }

}

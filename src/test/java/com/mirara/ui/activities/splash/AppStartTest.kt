/*
 * Launches the app through AppMain, waits while the splash is on top, and checks which screen
 * follows: one for a new user, another for a user whose sign-up is marked complete.
 */
package com.mirara.ui.activities.splash

import android.app.Activity
import backend.Backend
import com.mirara.AppMain
import com.mirara.ui.activities.main.MainActivity
import com.mirara.ui.activities.welcome.WelcomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferences

/** The app started as the launcher starts it: the splash fetches the settings, then the next screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun startAndSettle(): Activity {
        Backend.server
        AppMain.launch()
        var i = 0
        // At most 100 calls of AppMain.idle(100), stopping as soon as the splash is no longer on
        // top.
        while (i++ < 100 && AppMain.top() is SplashActivity) AppMain.idle(100)
        return AppMain.top()
    }

    @Test
    fun newUserReachesWelcomeWithTheSettingsStored() {
        assertEquals(WelcomeActivity::class.java, startAndSettle().javaClass)
        assertFalse(AppPreferences.getStripeKey().isEmpty())
    }

    @Test
    fun signedInUserReachesMain() {
        runBlocking { Backend.signUp("7000000991") }
        AppPreferences.setSignUpCompleted(true)
        assertEquals(MainActivity::class.java, startAndSettle().javaClass)
    }
}

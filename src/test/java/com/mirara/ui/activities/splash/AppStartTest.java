package com.mirara.ui.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import backend.BackendServer;
import com.mirara.AppMain;
import com.mirara.ui.activities.main.MainActivity;
import com.mirara.ui.activities.welcome.WelcomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import preferences.AppPreferences;

/** The app started as the launcher starts it: the splash fetches the settings, then the next screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  static Activity startAndSettle() throws Exception {
    BackendServer.start(0);
    AppMain.launch();
    for (int i = 0; i < 100 && AppMain.top() instanceof SplashActivity; i++) AppMain.idle(100);
    return AppMain.top();
  }

  @Test
  public void newUserReachesWelcomeWithTheSettingsStored() throws Exception {
    assertEquals(WelcomeActivity.class, startAndSettle().getClass());
    assertFalse(AppPreferences.getStripeKey().isEmpty());
  }

  @Test
  public void signedInUserReachesMain() throws Exception {
    AppPreferences.setSignUpCompleted(true);
    assertEquals(MainActivity.class, startAndSettle().getClass());
  }
}

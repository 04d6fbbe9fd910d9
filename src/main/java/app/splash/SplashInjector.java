package app.splash;

import com.mirara.ui.activities.splash.SplashActivity;

/** Injects the splash screen (AppComponent.ActivityCImpl implements it). */
public interface SplashInjector {
    void inject(SplashActivity activity);
}

package app.login;

import com.mirara.ui.activities.main.MainActivity;

/** Injects the signed-in main screen (AppComponent.ActivityCImpl implements it). */
public interface LoginInjector {
    void inject(MainActivity activity);
}

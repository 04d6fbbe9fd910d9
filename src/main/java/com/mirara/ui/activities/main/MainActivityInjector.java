package com.mirara.ui.activities.main;

/**
 * Injector for MainActivity: the application component implements it (AppComponent's
 * ActivityCImpl.inject(MainActivity)), and MainActivity casts its generated component to it.
 */
public interface MainActivityInjector {
    void inject(MainActivity activity);
}

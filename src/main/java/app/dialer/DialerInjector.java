package app.dialer;

import com.mirara.ui.activities.dialer.DialerActivity;

/** Injects the dialer (AppComponent.ActivityCImpl implements it). */
public interface DialerInjector {
    void inject(DialerActivity activity);
}

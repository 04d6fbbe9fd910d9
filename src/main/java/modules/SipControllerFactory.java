package modules;

import com.mirara.SipController;
import com.mirara.di.ApplicationModule;

/** Makes the SIP controller each screen gets injected (AppComponent.ActivityCImpl). */
public final class SipControllerFactory {
    public static SipController create(ApplicationModule applicationModule) {
        return new SipController();
    }
}

// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// A SIP account. create registers it: the registrar answers 200 OK when the config names a
// registrar and credentials with a user name and password, 401 Unauthorized when it has none and
// 503 when there is no registrar. The answer reaches onRegState later, on the main looper.
package org.pjsip.pjsua2;

public class Account {
    private boolean deleted;

    public void create(AccountConfig config) {
        AccountRegConfig reg = config.getRegConfig();
        if (!reg.registerOnAdd) {
            return;
        }
        boolean hasRegistrar = reg.registrarUri.startsWith("sip:") && reg.registrarUri.length() > 4;
        boolean hasCredentials = false;
        for (AuthCredInfo cred : config.getSipConfig().getAuthCreds().items) {
            if (!isEmpty(cred.userName) && !isEmpty(cred.data)) {
                hasCredentials = true;
            }
        }
        pjsip_status_code code = !hasRegistrar ? pjsip_status_code.PJSIP_SC_SERVICE_UNAVAILABLE
                : hasCredentials ? pjsip_status_code.PJSIP_SC_OK : pjsip_status_code.PJSIP_SC_UNAUTHORIZED;
        OnRegStateParam prm = new OnRegStateParam(code, reg.timeoutSec);
        Endpoint.post(() -> {
            if (!deleted) {
                Endpoint.log("registration of " + config.idUri + ": " + code.swigValue() + " " + code.reason);
                onRegState(prm);
            }
        });
    }

    public void delete() {
        deleted = true;
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

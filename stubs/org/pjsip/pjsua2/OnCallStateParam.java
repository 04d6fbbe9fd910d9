// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// Given to Call.onCallState; e describes the event.
package org.pjsip.pjsua2;

public class OnCallStateParam {
    private final String e;

    OnCallStateParam(String e) {
        this.e = e;
    }

    public String getE() {
        return e;
    }
}

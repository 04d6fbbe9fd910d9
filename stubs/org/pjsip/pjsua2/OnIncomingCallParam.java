// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// An incoming call, given to Account.onIncomingCall
// (no calls come in to the stand-in).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}

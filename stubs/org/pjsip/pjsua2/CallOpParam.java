// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The parameter of call operations (make, hang up, hold, re-INVITE).
package org.pjsip.pjsua2;

public class CallOpParam {
    private final CallSetting opt = new CallSetting();
    private pjsip_status_code statusCode = pjsip_status_code.PJSIP_SC_NULL;

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public CallSetting getOpt() {
        return opt;
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }
}

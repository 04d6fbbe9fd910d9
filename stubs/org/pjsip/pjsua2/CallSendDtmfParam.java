// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The digits to send as DTMF.
package org.pjsip.pjsua2;

public class CallSendDtmfParam {
    private String digits = "";

    public String getDigits() {
        return digits;
    }

    public void setDigits(String digits) {
        this.digits = digits;
    }
}

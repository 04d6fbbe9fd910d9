// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// Call setting flags.
package org.pjsip.pjsua2;

public enum pjsua_call_flag {
    PJSUA_CALL_UNHOLD(1);

    private final int value;

    pjsua_call_flag(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}

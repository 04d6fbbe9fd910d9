// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// Library destroy flags.
package org.pjsip.pjsua2;

public enum pjsua_destroy_flag {
    PJSUA_DESTROY_NO_TX_MSG(2);

    private final int value;

    pjsua_destroy_flag(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}

// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// STUN use settings.
package org.pjsip.pjsua2;

public enum pjsua_stun_use {
    PJSUA_STUN_USE_DEFAULT(0);

    private final int value;

    pjsua_stun_use(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}

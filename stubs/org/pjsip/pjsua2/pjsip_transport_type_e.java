// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// SIP transport types.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP(1);

    private final int value;

    pjsip_transport_type_e(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}

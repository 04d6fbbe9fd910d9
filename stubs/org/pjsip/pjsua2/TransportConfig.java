// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The settings of a SIP transport.
package org.pjsip.pjsua2;

public class TransportConfig {
    long port;

    public void setPort(long port) {
        this.port = port;
    }

    public void delete() {
    }
}

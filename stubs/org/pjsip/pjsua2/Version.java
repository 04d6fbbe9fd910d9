// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The library version.
package org.pjsip.pjsua2;

public class Version {
    public String getFull() {
        return "stand-in";
    }
}

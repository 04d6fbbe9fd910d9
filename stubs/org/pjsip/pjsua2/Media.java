// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// A media port of a call.
package org.pjsip.pjsua2;

public class Media {
}

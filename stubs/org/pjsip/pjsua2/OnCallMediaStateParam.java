// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// Given to Call.onCallMediaState.
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}

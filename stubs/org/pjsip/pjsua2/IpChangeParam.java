// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The parameter of Endpoint.handleIpChange.
package org.pjsip.pjsua2;

public class IpChangeParam {
}

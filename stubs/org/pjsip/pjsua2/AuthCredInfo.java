// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// One set of SIP credentials (data type 0: data is the plain password).
package org.pjsip.pjsua2;

public class AuthCredInfo {
    final String scheme;
    final String realm;
    final String userName;
    final int dataType;
    final String data;

    public AuthCredInfo(String scheme, String realm, String userName, int dataType, String data) {
        this.scheme = scheme;
        this.realm = realm;
        this.userName = userName;
        this.dataType = dataType;
        this.data = data;
    }
}

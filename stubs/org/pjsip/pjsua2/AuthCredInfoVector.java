// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The credentials of an account.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AuthCredInfoVector {
    final ArrayList<AuthCredInfo> items = new ArrayList<>();

    public void add(AuthCredInfo info) {
        items.add(info);
    }
}

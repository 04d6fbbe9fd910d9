// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The registration settings of an account.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    String registrarUri = "";
    boolean registerOnAdd = true;
    long timeoutSec = 300;

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    public void setRegisterOnAdd(boolean registerOnAdd) {
        this.registerOnAdd = registerOnAdd;
    }
}

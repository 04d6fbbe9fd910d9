// Stand-in for pjsua2 (org.pjsip.pjsua2, the native PJSIP stack of a device; not served here).
// The settings given to Account.create.
package org.pjsip.pjsua2;

public class AccountConfig {
    String idUri = "";
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }
}

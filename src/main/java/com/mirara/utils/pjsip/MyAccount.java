package com.mirara.utils.pjsip;

import androidx.lifecycle.MutableLiveData;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.OnRegStateParam;

/**
 * A pjsua2 account whose registration callback only prints the status code and reason. This class
 * itself never posts to sipRegistrationStateMessage.
 */
public class MyAccount extends Account {
    private final String TAG = "MyAccount";
    public MutableLiveData<String> sipRegistrationStateMessage = new MutableLiveData<>();
    /**
     * Notification from PJSIP, delivered to this callback to report the registration state
     * to app.
     *
     * @param prm Callback parameters.
     */
    @Override
    public void onRegState(OnRegStateParam prm) {
        System.out.println("PJSIP-KS*** On registration state: " + prm.getCode() + prm.getReason());
    }
}

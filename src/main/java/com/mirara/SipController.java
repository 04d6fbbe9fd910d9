/*
 * Receives SIP registration callbacks, turns each into a readable status posted to
 * regStateLiveData, and places outgoing calls on the held SipCall. Each call goes to a SIP address
 * built from the dialed number and the stored domain.
 */
package com.mirara;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.mirara.commons.CommonFunctions;
import com.mirara.utils.pjsip.MyApp;
import com.mirara.utils.pjsip.SipCall;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnRegStateParam;

import preferences.AppPreferences;

public final class SipController implements MyApp.SipConnectionState {
    public final String tag;
    public CallOpParam callParam;
    public MyApp myApp;

    public SipCall call;
    public MutableLiveData<String> regStateLiveData;

    @Override
    public void GetSipState(OnRegStateParam param) {
        try {
            String isRegister;
            isRegister = "";
            Intrinsics.checkNotNull(param);
            if (param.getExpiration() == 0) {
                isRegister += "Unregistration";
            } else {
                isRegister += "Registration";
            }

            // A code whose hundreds digit is 2 counts as success: expiration 300 with code 200
            // gives Registration successful, while code 403 gives Registration failed: followed by
            // the reason.
            isRegister += (param.getCode().swigValue() / 100 == 2)
                    ? " successful"
                    : " failed: " + param.getReason();

            Log.d(this.tag, "notifyRegState: " + isRegister);

            // A successful unregistration is only logged and is never posted to observers.
            if (!Intrinsics.areEqual(isRegister, "Unregistration successful")) {
                this.regStateLiveData.postValue(isRegister);
            }

        } catch (Exception | Error e) {
            Log.d("notifyRegState", "notifyRegState: " + e.getMessage());
        }
    }

    public final void placeCall(String phoneNumber) {
        try {
            Call call = this.call;
            if (call != null) {
                // Does nothing while call is null; a number 1234 with surrounding spaces becomes
                // sip:1234@ followed by what CommonFunctions.decrypt returns for the stored
                // domain.
                String destination = StringsKt.trim((CharSequence) phoneNumber).toString();
                AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext()).getClass();
                String url = "sip:" + destination + '@' + CommonFunctions.decrypt(AppPreferences.getSipDomain());
                call.makeCall(url, this.callParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public SipController() {
        this.tag = "SipController";
        this.regStateLiveData = new MutableLiveData<>();
    }
}

/*
 * Runs a PJSUA2 SIP stack and acts as its own SIP account. init creates the endpoint, routes logs
 * through MyLogWriter, opens a UDP transport on port 5068, registers this account from stored
 * preferences, and starts the library. Registration results are passed to the SipConnectionState
 * callback given to init. deInitiate tears everything down in a fixed order: media first, then
 * transports, the account, the library, and finally the endpoint wrapper.
 */
package com.mirara.utils.pjsip;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.mirara.MiraRa;
import com.mirara.commons.CommonFunctions;

import preferences.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AccountRegConfig;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.AudioMediaVector;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.IntVector;
import org.pjsip.pjsua2.IpChangeParam;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.pjsip.pjsua2.pjsua_destroy_flag;
import org.pjsip.pjsua2.pjsua_stun_use;

public class MyApp extends Account {
    /**
     * Callback that receives the raw registration parameters each time PJSIP reports a
     * registration state.
     */
    public interface SipConnectionState {
        void GetSipState(OnRegStateParam prm);
    }
    private MyLogWriter logWriter;
    private String appDir;
    private final String TAG = "MyApp";
    private final String configName = "pjsua2.json";

    private final int SIP_PORT = 5068;
    private final int LOG_LEVEL = 4;

    public MyAccount sipAccount;
    public MyAppObserver observer;
    public Endpoint sipEndPoint;
    public MutableLiveData<String> message=new MutableLiveData<>();

    private EpConfig epConfig =new EpConfig();
    private TransportConfig sipTpConfig = new TransportConfig();

    public SipConnectionState sipConnectionState;

    public MyApp() {
    }

    // Load library
    static {
        // Runs once, when the class is first loaded, so the native library is present before any
        // pjsua2 object is built.
        System.loadLibrary("pjsua2");
        System.out.println("Library loaded");
    }

    public void handleNetworkChange() {
        //notify pjsip
        try {
            System.out.println("Network change detected");
            IpChangeParam par = new IpChangeParam();
            // A default IpChangeParam is used. If init has not created the endpoint, the
            // NullPointerException is caught and printed like any other failure.
            sipEndPoint.handleIpChange(par);
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void deInitiate() {
        Runtime.getRuntime().gc();
        deleteAudioMedia();
        try {
            // One transportClose call is made for each transport the endpoint enumerates. A
            // failure stops the loop, is logged, and teardown continues.
            IntVector tids = sipEndPoint.transportEnum();
            for (int i = 0; i < tids.size(); i++) {
                Log.d("MyApp", "deInitialize transportClose();");
                sipEndPoint.transportClose(i);
            }
        } catch (Exception e) {
            Log.e("MyApp", e.getMessage());
        }

        sipTpConfig.delete();
        // After this line, sipTpConfig is null until a new TransportConfig is assigned.
        sipTpConfig = null;
        try {
            Thread.sleep(1000L);
            // The account is deleted after the one-second pause and before libDestroy.
            // PJSUA_DESTROY_NO_TX_MSG destroys the library without sending any SIP messages.
            deleteAccount();
            Log.d("MyApp", "deInitialize ep.libDestroy();");
            sipEndPoint.libDestroy(pjsua_destroy_flag.PJSUA_DESTROY_NO_TX_MSG.swigValue());
        } catch (InterruptedException e) {
            Log.d("MyApp", "deInitiate: " + e.getMessage());
            e.printStackTrace();
        } catch (Exception ex) {
            // Failures other than interruption are logged and teardown continues.
            Log.d("MyApp", "deInitiate: " + ex.getMessage());
            ex.printStackTrace();

        }
        Log.d("MyApp", "deInitialize ep.delete();");
        // The endpoint wrapper is deleted last, after libDestroy, and the field is cleared.
        sipEndPoint.delete();
        sipEndPoint = null;
    }

    /*****************************************************  Credentials update  *****************************************************/

    public void addAcc() {
        AccountConfig ac = new AccountConfig();
        AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext());
        SharedPreferences preferences = AppPreferences.sharedPreferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // This value is used only to log whether a password is stored. The "_plain" keys below
        // supply the user name and password that are actually sent.
        String sipPassword = preferences.getString("sip_password", "");
        Intrinsics.checkNotNull(sipPassword);
        Log.d("SIPPassd", "sip password set: " + !sipPassword.isEmpty());
        AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext());
        preferences = AppPreferences.sharedPreferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        String sipuserEncrypted = preferences.getString("sip_user_name_plain", "");
        Intrinsics.checkNotNull(sipuserEncrypted);
        AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext());
        preferences = AppPreferences.sharedPreferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        String sipPasswordEncrypted = preferences.getString("sip_password_plain", "");
        Intrinsics.checkNotNull(sipPasswordEncrypted);

        ProgressDialog progressDialog = CommonFunctions.progressDialog;
        AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext());
        Log.d("AccountConfig", "addAcc: "+ CommonFunctions.decrypt(AppPreferences.getSipProxy()));

        AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext());
        // Example: user 1001 and a server that decrypts to host give the ID URI "sip:1001@host",
        // while the registrar URI is "sip:host".
        ac.setIdUri("sip:" + sipuserEncrypted + "@" + CommonFunctions.decrypt(AppPreferences.getSipServer()));
        AccountRegConfig regConfig = ac.getRegConfig();
        MiraRa.ContextHelper.getAppContainer();
        regConfig.setRegistrarUri("sip:" + CommonFunctions.decrypt(AppPreferences.getSipServer()));
        // With register-on-add set, create(ac) starts registration at once, and onRegState fires
        // through the callback that init has already stored.
        ac.getRegConfig().setRegisterOnAdd(true);
        ac.getNatConfig().setSipStunUse(pjsua_stun_use.PJSUA_STUN_USE_DEFAULT);
        AuthCredInfo authInfo = new AuthCredInfo("digest", "MediaCore", sipuserEncrypted, 0, sipPasswordEncrypted);
        ac.getSipConfig().getAuthCreds().add(authInfo);
        try {
            // If creation fails, the error is logged and sipAccount is set to null.
            this.create(ac);
        } catch (Exception e) {
            Log.e("MyApp", "addAcc: account creation failed", e);
            this.sipAccount = null;
            return;
        }
    }

    public void deleteAccount() {
        try {
            this.delete();
        } catch (Exception e) {
            Log.e("MyApp", e.getMessage());
        }
    }

    public void deleteAudioMedia() {
        try {
            AudioMediaVector mediaPorts = null;

            mediaPorts = sipEndPoint.mediaEnumPorts();
            // Each port is first removed from the endpoint and then has its wrapper deleted. Any
            // exception stops the loop and skips deleting the audio device manager.
            for (int i = 0; i < mediaPorts.size(); i++) {
                Log.d("MyApp", "audioMedia deleted");
                AudioMedia playMedia = mediaPorts.get(i);
                sipEndPoint.mediaRemove(playMedia);
                playMedia.delete();
            }
            Log.d("MyApp", "audDevManager deleted");
            sipEndPoint.audDevManager().delete();
        } catch (Exception e) {
            Log.e("MyApp", "deleteAudioMedia", e);
        }
    }

    public void init(String filesDir, final SipConnectionState sipConnectionState) {
        // Uses the default threading, with mainThreadOnly false.
        init(filesDir, sipConnectionState, false);
    }

    public void init(String filesDir, SipConnectionState sipConnectionState, boolean mainThreadOnly) {
        // The callback is stored before libCreate, so it is already set when addAcc triggers
        // registration. If libCreate, libInit or libStart fails, init returns silently with no
        // error reported.
        sipEndPoint = new Endpoint();
        appDir = filesDir;
        this.sipConnectionState = sipConnectionState;
        try {
            sipEndPoint.libCreate();
        } catch (Exception e) {
            return;
        }

        epConfig = new EpConfig();
        //  Override log level in config
        epConfig.getLogConfig().setLevel(LOG_LEVEL);
        epConfig.getLogConfig().setConsoleLevel(LOG_LEVEL);

        LogConfig log_cfg = epConfig.getLogConfig();

        logWriter = new MyLogWriter();
        log_cfg.setWriter(logWriter);
        // The carriage-return and newline decorations are cleared, so each message arrives without
        // a line break and MyLogWriter's println supplies one.
        log_cfg.setDecor(log_cfg.getDecor() & ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() | pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));

        //  Override endpoint configuration
        UaConfig ua_cfg = epConfig.getUaConfig();
        ua_cfg.setUserAgent("Pjsua2 Android " + sipEndPoint.libVersion().getFull());
        if (mainThreadOnly) {
            // A thread count of zero with main-thread-only tells PJSUA2 to create no worker
            // threads of its own.
            ua_cfg.setThreadCnt(0);
            ua_cfg.setMainThreadOnly(true);
        }

        try {
            sipEndPoint.libInit(epConfig);
        } catch (Exception e) {
            return;
        }

        sipTpConfig.setPort(SIP_PORT);
        try {
            // A failure to create the transport is only printed. The account is still added and
            // the library is still started.
            sipEndPoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, sipTpConfig);

        } catch (Exception e) {
            System.out.println(e);
        }
        addAcc();
        try {
            sipEndPoint.libStart();
        } catch (Exception e) {
            return;
        }

    }

    public Endpoint getSipEndPoint() {
        return sipEndPoint;
    }

    public MyAccount getSipAccount() {
        return sipAccount;
    }

    public MyAppObserver getAppObserver() {
        return observer;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        super.onRegState(prm);
        // Throws NullPointerException if init has not supplied a callback.
        sipConnectionState.GetSipState(prm);
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        super.onIncomingCall(prm);
        // Only the call id is logged; no call object is created here.
        Log.d("MyApp", "onIncomingCall: " + prm.getCallId());

    }
}

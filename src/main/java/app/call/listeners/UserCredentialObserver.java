/*
 * Receives the SIP credential lookup result, saves the SIP user name and password to shared
 * preferences, sets up the SIP stack on first use and then watches SIP registration. On code 200
 * the credentials are stored, and the controller's MyApp, call parameters and SipCall are created
 * only if no MyApp exists yet. A SipRegistrationObserver carrying the same request is then
 * attached to the registration LiveData. A different code or an error result only shows a toast.
 */
package app.call.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.network2.Resource;
import preferences.AppPreferences;

import com.mirara.MiraRa;
import com.mirara.SipController;
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest;
import com.mirara.models.datamodels.makeCall.response.UserCredentialResponse;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.utils.pjsip.MyApp;
import com.mirara.utils.pjsip.SipCall;

import kotlin.jvm.internal.Intrinsics;

import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.Endpoint;

import app.network2.ResourceStatus;

public final class UserCredentialObserver implements Observer {

    public final CallActivity activity;
    public final MakeCallRequest request;
    public UserCredentialObserver(CallActivity activity,MakeCallRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onChanged(Object t) {
        Resource it = (Resource) t;
        SipCall call = null;
        switch (ResourceStatus.ordinal(it.status)) {
            case 0:
                // Only code 200 counts as having credentials; any other code falls to the support
                // toast below.
                if (((UserCredentialResponse) it.data).getCode() == 200) {
                    // Obtains the preferences instance before writing to its shared preferences
                    AppPreferences.getInstance(activity);
                    String s = ((UserCredentialResponse) it.data).getData().getSipUserName();
                    // A null user name is stored as an empty string, so the key is always written.
                    if (s == null) {
                        s = "";
                    }
                    SharedPreferences.Editor editor = AppPreferences.sharedPreferences.edit();
                    editor.putString("sip_user_name_plain", s);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();

                    AppPreferences.getInstance(activity);
                    String s2 = ((UserCredentialResponse) it.data).getData().getSipPassword();
                    // The password follows the same null-to-empty rule as the user name.
                    if (s2 == null) {
                        s2 = "";
                    }
                    SharedPreferences.Editor editor2 = AppPreferences.sharedPreferences.edit();
                    editor2.putString("sip_password_plain", s2);
                    editor2.apply();

                    SipController sipController = activity.getSipController();
                        // The SIP stack is built once per controller; later successful results
                        // reuse the existing MyApp and call.
                        if (sipController.myApp == null) {
                            Log.d(sipController.tag, "makeSipConnection: initializing connection");
                            sipController.myApp = new MyApp();
                            String absolutePath = MiraRa.ContextHelper.getAppContext().getFilesDir().getAbsolutePath();
                            MyApp app = sipController.myApp;
                            // MyApp is initialised with the app's private files directory path and
                            // the controller itself.
                            app.init(absolutePath, sipController);

                            sipController.callParam = new CallOpParam(true);
                            MyApp myApp = sipController.myApp;
                            if (myApp != null) {
                                Endpoint sipEndPoint = myApp.getSipEndPoint();
                                // Without an endpoint no SipCall is made, and call stays null,
                                // which is what gets stored on the controller below.
                                if (sipEndPoint != null) {
                                    MyApp currentApp = sipController.myApp;
                                    Intrinsics.checkNotNull(currentApp);
                                    call = new SipCall(currentApp, sipEndPoint, -1);
                                }
                            }

                            sipController.call = call;
                        }
                        activity.callStateLog = activity.callStateLog + " -> makeSipConnection Hit";
                        CallActivity activity = this.activity;
                        // Each successful result attaches another registration observer bound to
                        // the activity's lifecycle, passing it the same request.
                        activity.getSipController().regStateLiveData.observe(activity, new SipRegistrationObserver(activity,request));
                } else {
                    // A non-200 code shows a fixed support message rather than anything from the
                    // server.
                    Toast.makeText((Context) activity, (CharSequence) "User Credentials Not Found! Please Contact Our Support!",
                            Toast.LENGTH_LONG).show();
                }
                return;
            case 1:
                // An error result shows the server-supplied message as a short toast, and nothing
                // is stored.
                Toast.makeText((Context) activity, (CharSequence) it.message, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

}

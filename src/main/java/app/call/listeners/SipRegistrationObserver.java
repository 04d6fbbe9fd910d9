/*
 * Reacts to SIP registration status strings for a call. If the text contains "successful", it logs
 * the success, marks the activity registered, places the call and launches a pre-call check
 * coroutine with CallPermissionCheck as its callback. Any other status opens a network-issue
 * dialog whose OK button receives that status.
 */
package app.call.listeners;

import android.app.AlertDialog;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.Observer;

import com.mirara.models.datamodels.makeCall.request.MakeCallRequest;
import com.mirara.ui.activities.call.CallActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Objects;

import androidx.lifecycle.LifecycleOwnerKt;


import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.text.StringsKt;

public final class SipRegistrationObserver implements Observer {
    public final CallActivity activity;
    public final MakeCallRequest request;

    public SipRegistrationObserver(CallActivity activity, MakeCallRequest makeCallRequest) {
        this.activity = activity;
        this.request = makeCallRequest;
    }

    @Override
    public final void onChanged(Object obj) {
        String status = (String) obj;
        // The last argument is ignoreCase=false, so the match is case-sensitive. "Registration
        // successful" matches, while "Registration Successful" falls through to the dialog.
        boolean registered = StringsKt.contains(status, "successful", false);
        CallActivity callActivity = this.activity;
        if (registered) {
            // Appends to the activity's running call-state trail instead of replacing it.
            this.activity.callStateLog = new StringBuilder().append(this.activity.callStateLog)
                    .append(" -> Registration With Sip Success").toString();
            // The registered flag is set before placeCall runs, so that call already sees the
            // activity as registered.
            callActivity.sipRegistered = true;
            callActivity.placeCall();
            // Start the request quality check for this call
            MakeCallRequest makeCallRequest = this.request;
            // This throws NullPointerException if the activity has no session id by the time
            // registration succeeds. The throw comes after the call has been placed.
            String sessionId = Objects.requireNonNull(callActivity.callSessionId);
            CallPermissionCheck callback = new CallPermissionCheck(callActivity, makeCallRequest);
            // The coroutine receives a new, empty list.
            ArrayList<String> list = new ArrayList<>();
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(callActivity);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // The coroutine is launched in the activity's lifecycle scope on the main dispatcher,
            // so it is cancelled when the activity is destroyed.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new CallPreCheckCoroutine(callActivity, list, sessionId, callback, null));
            return;
        }

        // Any status without the exact substring lands here, including empty strings.
        new AlertDialog.Builder(callActivity)
                .setTitle("Network Issue Detected").setMessage("What you can do:\n\n" +

                        "1. Retry the call, as it may be a temporary issue.\n" +
                        "2. Switch to a different Wi-Fi or cellular network.\n" +
                        "3. Enable a VPN (e.g. SuperVPN) and attempt the call again.\n" +
                        "4. If the issue persists, Kindly contact us at Support@callservice.example.")
                .setPositiveButton("OK",
                        new ConfirmCallDialogListener(callActivity, status))
                .create().show();
    }
}

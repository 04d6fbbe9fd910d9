/*
 * Reacts to the result of a make-call check by updating the call screen. Each step is appended to
 * the activity's call-state log with a " -> " separator. An allowed call either shows the blocked
 * dialog or stores the landline flag and call id and shows the estimated minutes. A refused call
 * ends the call and opens the recharge screen, and an error result logs and shows its message.
 */
package app.call.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.mirara.R;
import com.mirara.models.datamodels.makeCall.response.MakeCallResponse;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.ui.activities.recharge.RechargeActivity;

import kotlin.jvm.internal.Intrinsics;

import app.network2.Resource;

import app.network2.ResourceStatus;

import app.recharge.LaunchIntentConfigurator;

public final class MakeCallResultObserver<T> implements Observer {

    public final CallActivity activity;

    public MakeCallResultObserver(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        Resource it = (Resource) t;
        // Ordinal 0 is handled as a successful response with data, and 1 as an error carrying a
        // message; any other status is ignored.
        switch (ResourceStatus.ordinal(it.status)) {
            case 0:
                activity.callStateLog = activity.callStateLog + " -> Response Success";
                Boolean isCallAllowed = ((MakeCallResponse) it.data).getData().isCallAllowed();
                // A missing isCallAllowed value throws here rather than being read as false.
                Intrinsics.checkNotNull(isCallAllowed);
                if (isCallAllowed) {
                    // When the call was flagged as blocked from the app, only the blocked dialog
                    // is shown and no call details are stored.
                    if (activity.isCallBlockedFromApp == true){
                        activity.showBlockedDialog();
                    }else {
                        Boolean isLandline = ((MakeCallResponse) it.data).getData().isLandline();
                        Intrinsics.checkNotNull(isLandline);
                        activity.isLandline = isLandline;
                        activity.callId = ((MakeCallResponse) it.data).getData().getCallId();
                        // After this log step, the remaining-minutes text is set from the
                        // estimate, so 12 shows as "12 minutes", and the flag and minutes views
                        // are made visible.
                        activity.callStateLog = activity.callStateLog + " -> isCallAllowed = " + ((MakeCallResponse) it.data).getData().isCallAllowed();
                        ((TextView) activity.findCachedViewById(R.id.textViewRemainMinutes)).setText(((MakeCallResponse) it.data).getData().getEstimatedMinutes() + " minutes");
                        ((ImageView) activity.findCachedViewById(R.id.imageViewCountryFlag)).setVisibility(View.VISIBLE);
                        TextView textViewRemainMinutes = ((TextView) activity.findCachedViewById(R.id.textViewRemainMinutes));
                        textViewRemainMinutes.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.callStateLog = activity.callStateLog + " -> isCallAllowed = " + ((MakeCallResponse) it.data).getData().isCallAllowed();
                    Toast.makeText((Context) activity, (CharSequence) "Not Enough balance.Please recharge", Toast.LENGTH_LONG).show();
                    activity.callStateLog = activity.callStateLog + " -> Not Enough balance";
                    // The log is sent before the call is ended, so the recorded state includes the
                    // balance refusal.
                    activity.updateCallState(activity.callStateLog);
                    activity.endCall();
                    Intent intent2 = new Intent(activity, RechargeActivity.class);
                    Intent intent = intent2;
                    // The intent is handed to LaunchIntentConfigurator before the flags are added.
                    LaunchIntentConfigurator.INSTANCE.invoke(intent);
                    // CLEAR_TASK together with NEW_TASK clears the existing task first, so the
                    // recharge screen starts a fresh task and Back does not return to the call
                    // screen.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent, null);
                }
                return;
            case 1:
                // The error message is both appended to the log and shown as a short toast; the
                // call is not ended here.
                activity.callStateLog = activity.callStateLog + " -> Response with error message " + it.message;
                CallActivity callActivity = activity;
                callActivity.updateCallState(callActivity.callStateLog);
                Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}

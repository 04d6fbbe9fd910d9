/*
 * Ends the call when the confirm dialog's button is pressed, adds the given text as a step in the
 * call-state log and marks the disconnect with "B".
 */
package app.call.listeners;

import android.content.DialogInterface;

import com.mirara.ui.activities.call.CallActivity;

public final class ConfirmCallDialogListener implements DialogInterface.OnClickListener{

    public final CallActivity activity;

    public final String text;

    public ConfirmCallDialogListener(CallActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.isCallInProgress = false;
        String log = activity.callStateLog = activity.callStateLog + " -> " + text;
        activity.callDisconnectedBy = "B";
        // The log is sent before endCall, so it already holds the new step; for example, "Dialing"
        // with text "Busy" becomes "Dialing -> Busy".
        activity.updateCallState(log);
        activity.endCall();
        dialogInterface.dismiss();
    }
}

/*
 * Handles a button press on one of three dialogs, chosen by the kind fixed at construction. Kind 0
 * ends the current call, kind 1 asks for the two audio permissions the dialer uses, and every
 * other kind starts a Play Integrity token request for sign-up. The held activity is cast to the
 * type its branch expects, so kind and activity must be paired correctly when the listener is
 * built.
 */
package app.call.listeners;

import android.content.DialogInterface;

import app.base.BaseActivity;
import app.integrity.IntegrityTaskListener;

import com.karumi.dexter.Dexter;
import com.mirara.ui.activities.call.CallActivity;
import com.mirara.ui.activities.dialer.DialerActivity;
import com.mirara.ui.activities.signup.SignUpActivity;

import java.util.List;
import java.util.UUID;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

public final class CallDialogClickListener implements DialogInterface.OnClickListener{


    public final int kind;

    public final BaseActivity activity;

    public CallDialogClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch(kind) {
            case 0:
            {
                // A kind that does not match the activity's real type throws ClassCastException
                // here and in the other branches.
                CallActivity callActivity = (CallActivity) activity;
                callActivity.endCall();
                return;
            }
            case 1:
            {
                DialerActivity dialerActivity = (DialerActivity) activity;
                List list = java.util.Arrays.asList(new String[]{"android.permission.RECORD_AUDIO",
                        "android.permission.MODIFY_AUDIO_SETTINGS"});
                // Dexter reports the grant result back to the same DialerActivity, which is passed
                // in as the permission listener.
                Dexter.withContext(dialerActivity).withPermissions(list).withListener(dialerActivity).check();
                return;
            }
            default:
            {
                SignUpActivity signUpActivity = (SignUpActivity) activity;
                // A fresh random nonce is made on every press, so no two token requests share one.
                String nonce = UUID.randomUUID().toString();
                // Google Cloud project number placeholder
                Long cloudProjectNumber = 0L;
                IntegrityTokenRequest tokenRequest = IntegrityTokenRequest.builder().setNonce(nonce).setCloudProjectNumber(cloudProjectNumber).build();
                IntegrityManager integrityManager = signUpActivity.manager;
                // The token result goes to an IntegrityTaskListener built with 1 and the sign-up
                // screen; only this branch dismisses the dialog itself.
                integrityManager.requestIntegrityToken(tokenRequest).addOnCompleteListener(new IntegrityTaskListener(1, signUpActivity));
                dialogInterface.dismiss();
                return;
            }
        }
    }
}

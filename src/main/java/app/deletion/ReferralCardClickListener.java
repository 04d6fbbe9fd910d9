/*
 * Serves three unrelated buttons from one OnClickListener: kind picks the branch, and owner and
 * item carry the screen and its data, cast per branch. Deletion hands the repository's flow to
 * ObserverCallback kind 2, copying writes to the clipboard, and redeem launches
 * SubmitRedeemOtpCoroutine in the dialog's lifecycle scope.
 */
package app.deletion;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwnerKt;

import app.databinding.RedeemDialogBinding;
import app.ui.redeem.SubmitRedeemOtpCoroutine;
import app.ui.redeem.RedeemMinutesDialog;

import com.mirara.models.adapter.ObserverCallback;
import com.mirara.models.datamodels.delete.DeleteRequest;
import com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import referral.ReferralCodeFragment;

/**
 * Kind 0: the delete-account password dialog's proceed button sends the deletion with the typed
 * password and the chosen reason. Kind 1: the referral code box copies the code. Kind 2: the
 * redeem dialog's submit button sends the e-mail OTP.
 */
public final class ReferralCardClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * A Ref holding the password for kind 0, the code string for kind 1 and the dialog's binding
     * for the rest; a mismatched type throws ClassCastException on click.
     */
    public final Object item;

    public ReferralCardClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                DeletionExplanationActivity activity = (DeletionExplanationActivity) owner;
                // The Ref is read at click time, so the text it holds then is sent, not the value
                // it held when the listener was built.
                String password = (String) ((Ref.ObjectRef) item).element;
                DeleteRequest request = new DeleteRequest("", activity.getReason(), password);
                // Observed with the activity as lifecycle owner, so results stop arriving once it
                // is destroyed.
                FlowLiveDataConversions.asLiveData(activity.getViewModel().repository.deleteAccount(request))
                        .observe(activity, new ObserverCallback(2, activity));
                return;
            }
            case 1: {
                ReferralCodeFragment fragment = (ReferralCodeFragment) owner;
                ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code as plain text labelled referralCode, replacing any current clip.
                clipboard.setPrimaryClip(ClipData.newPlainText("referralCode", (String) item));
                Toast.makeText(fragment.requireContext(), "Referral code copied", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                RedeemMinutesDialog dialog = (RedeemMinutesDialog) owner;
                // Any kind besides 0 and 1 lands here. The coroutine is tied to the dialog's
                // lifecycle, so closing the dialog cancels a submission still running.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SubmitRedeemOtpCoroutine((RedeemDialogBinding) item, dialog));
            }
        }
    }
}

/*
 * Click handler for a RedeemMinutesDialog whose integer action, fixed at construction, picks what
 * a click does. Action 0 dismisses the dialog's window. Any other value starts email verification
 * as a coroutine. The dialog wires 0 to its close image and 1 to its send-email button.
 */
package app.ui.redeem;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Only 0 is handled on its own; 1 and every other value take the default branch.
     */
    public final int action;
    public final RedeemMinutesDialog dialogFragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RedeemMinutesDialog redeemMinutesDialog = this.dialogFragment;
                Intrinsics.checkNotNullParameter(redeemMinutesDialog, "this$0");
                Dialog dialog = redeemMinutesDialog.getDialog();
                // Fails when getDialog() returns null, so a click after the fragment has lost its
                // Dialog throws instead of dismissing.
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                return;
            default:
                // Any other action launches VerifyEmailCoroutine in the scope from
                // LifecycleOwnerKt.getLifecycleScope.
                RedeemMinutesDialog redeemMinutesDialog2 = this.dialogFragment;
                Intrinsics.checkNotNullParameter(redeemMinutesDialog2, "this$0");
                // The scope belongs to the fragment's lifecycle, so verification is cancelled once
                // that lifecycle reaches DESTROYED.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(redeemMinutesDialog2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyEmailCoroutine(redeemMinutesDialog2));
                return;
        }
    }

    public DialogClickListener(RedeemMinutesDialog redeemMinutesDialog, int i) {
        this.action = i;
        this.dialogFragment = redeemMinutesDialog;
    }
}

/*
 * OTP input callback that enables the dialog's submit button as soon as a value is selected; the
 * primary-action callback does nothing.
 */
package app.ui.redeem;

import app.databinding.RedeemDialogBinding;
import app.widgets.StatusListener;

import kotlin.jvm.internal.Intrinsics;

public final class OtpListener implements StatusListener {
    public final RedeemDialogBinding binding;

    @Override
    public final void onPrimaryAction() {
    }

    public OtpListener(RedeemDialogBinding redeemDialogBinding) {
        this.binding = redeemDialogBinding;
    }

    @Override
    public final void onValueSelected(String str) {
        // Rejects a null OTP before the button is touched.
        Intrinsics.checkNotNullParameter(str, "otp");
        this.binding.submitOtpButton.setEnabled(true);
    }
}

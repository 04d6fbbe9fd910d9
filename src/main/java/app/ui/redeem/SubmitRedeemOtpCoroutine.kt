/*
 * Submits the entered OTP to the view model's redeem call together with the device id and the
 * accumulated log tag, then reacts to each status the call emits. A loading status shows a
 * progress dialog. An error hides it and toasts the message. A success passes the result to
 * RedeemMinutesCoroutine in a new coroutine on the dialog's lifecycle scope.
 */
package app.ui.redeem

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.otp.redeemMinutes.RedeemFirstMinute
import app.databinding.RedeemDialogBinding
import kotlinx.coroutines.launch
import app.network2.ResourceStatus
import kotlinx.coroutines.CoroutineScope

class SubmitRedeemOtpCoroutine(
    private val binding: RedeemDialogBinding,
    private val dialog: RedeemMinutesDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val emailOTP = binding.otpView.otp.toString()
        // logTag is only appended to here, so the request carries the whole trail of earlier steps
        // plus this OTP.
        dialog.logTag += "Entered Email OTP:  $emailOTP "
        dialog.startupViewModel.redeemFreeMinutes(
            RedeemFirstMinute(
                binding.otpView.otp.toString(),
                CommonFunctions.getAndroidId(), dialog.logTag
            )
        ).collect {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // This branch does not hide the progress dialog; the result goes on with a
                    // null third argument.
                    dialog.lifecycleScope.launch {
                        (RedeemMinutesCoroutine(dialog, it, null) as suspend CoroutineScope.() -> Unit)(this)
                    }
                }
                ResourceStatus.ERROR -> {
                    CommonFunctions.hideProgressDialog()
                    Toast.makeText(dialog.requireContext(), it.message, Toast.LENGTH_SHORT)
                        .show()
                }
                ResourceStatus.LOADING -> {
                    CommonFunctions.showProgressDialog(
                        dialog.requireContext(),
                        "Verifying OTP, Please Wait..."
                    )
                }
            }
        }
    }
}

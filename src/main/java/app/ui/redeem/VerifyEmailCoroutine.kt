/*
 * Checks the confirmed email address through the view model and then requests an email OTP,
 * switching the dialog from its email layout to its OTP layout once the OTP is sent. The
 * verification outcome picks the path. A DELIVERABLE verdict, a success with no data, and an error
 * all lead to the same send-OTP collection launched on the dialog's lifecycle scope. Any other
 * verdict shows an alert and sends nothing. Progress dialogs appear on each loading status and are
 * hidden on success or error, while logTag gathers a trail of the steps taken and travels with the
 * OTP request.
 */
package app.ui.redeem

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest
import dialogs.DialogNegativeListener
import kotlinx.coroutines.launch
import app.network2.ResourceStatus
import kotlinx.coroutines.CoroutineScope

class VerifyEmailCoroutine(private val dialog: RedeemMinutesDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only an undeliverable address stops the flow; without a verdict the OTP is sent anyway
        dialog.startupViewModel.verifyEmailAddress(dialog.confirmEmailAddress).collect {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // Hidden before branching, so the progress dialog is also gone when the
                    // invalid-email alert appears.
                    CommonFunctions.hideProgressDialog()
                    if (it.data != null) {
                        // Only the exact string DELIVERABLE passes; any other value, including a
                        // null deliverability, goes to the alert branch.
                        if (it.data!!.deliverability == "DELIVERABLE") {
                            dialog.logTag += "Email Validated -> "
                            // launch returns at once, so the verification collector carries on
                            // without waiting for the OTP request to finish.
                            dialog.lifecycleScope.launch {
                                // logTag is read when the request is built, so the request
                                // includes every step appended so far, this one among them.
                                dialog.logTag += "Send Email OTP API With -> ${dialog.confirmEmailAddress} -> "
                                dialog.startupViewModel.sendEmailOtp(
                                    EmailOTPRequest(
                                        CommonFunctions.getAndroidId(),
                                        dialog.confirmEmailAddress, dialog.logTag
                                    )
                                ).collect {
                                    // Here it is the send-OTP resource, shadowing the verification
                                    // result of the outer collect.
                                    when (it.status) {
                                        ResourceStatus.SUCCESS -> {
                                            CommonFunctions.hideProgressDialog()
                                            dialog.logTag += "Redeem Minute Popup Displayed -> "
                                            // The dialog only moves to the OTP step on a
                                            // successful send; after an error the email layout
                                            // stays visible.
                                            dialog.binding!!.emailLayout.visibility = View.GONE
                                            dialog.binding!!.otpLayout.visibility =
                                                View.VISIBLE
                                        }
                                        ResourceStatus.ERROR -> {
                                            CommonFunctions.hideProgressDialog()
                                            Toast.makeText(
                                                dialog.requireContext(),
                                                it.message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        ResourceStatus.LOADING -> {
                                            CommonFunctions.showProgressDialog(
                                                dialog.requireContext(),
                                                "Sending OTP, Please Wait..."
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            // For an address reported as not deliverable, the flow stops here with
                            // an alert and no OTP request is made.
                            val builder = AlertDialog.Builder(dialog.requireContext())
                            builder.setMessage("The email you have entered is incorrect")
                                .setPositiveButton("OK", DialogNegativeListener(3))
                            val alert = builder.create()
                            alert.setTitle("Invalid Email!")
                            alert.show()
                        }
                    } else {
                        // A success that carries no data counts as a skipped check: it is logged
                        // and then followed by the same OTP send as a deliverable address.
                        dialog.logTag += "Email Validation Skipped -> "
                        dialog.lifecycleScope.launch {
                            dialog.logTag += "Send Email OTP API With -> ${dialog.confirmEmailAddress} -> "
                            dialog.startupViewModel.sendEmailOtp(
                                EmailOTPRequest(
                                    CommonFunctions.getAndroidId(),
                                    dialog.confirmEmailAddress, dialog.logTag
                                )
                            ).collect {
                                when (it.status) {
                                    ResourceStatus.SUCCESS -> {
                                        CommonFunctions.hideProgressDialog()
                                        dialog.logTag += "Redeem Minute Popup Displayed -> "
                                        dialog.binding!!.emailLayout.visibility = View.GONE
                                        dialog.binding!!.otpLayout.visibility =
                                            View.VISIBLE
                                    }
                                    ResourceStatus.ERROR -> {
                                        CommonFunctions.hideProgressDialog()
                                        Toast.makeText(
                                            dialog.requireContext(),
                                            it.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    ResourceStatus.LOADING -> {
                                        CommonFunctions.showProgressDialog(
                                            dialog.requireContext(),
                                            "Sending OTP, Please Wait..."
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // A failed verification is never shown to the user, and unlike the no-data path it
                // appends no skip marker to logTag before sending the OTP.
                ResourceStatus.ERROR -> {
                    CommonFunctions.hideProgressDialog()
                    dialog.lifecycleScope.launch {
                        dialog.logTag += "Send Email OTP API With -> ${dialog.confirmEmailAddress} -> "
                        // Same request and status handling as the other two send paths, so a
                        // change to one of them must be made in all three.
                        dialog.startupViewModel.sendEmailOtp(
                            EmailOTPRequest(
                                CommonFunctions.getAndroidId(),
                                dialog.confirmEmailAddress, dialog.logTag
                            )
                        ).collect {
                            when (it.status) {
                                ResourceStatus.SUCCESS -> {
                                    CommonFunctions.hideProgressDialog()
                                    dialog.logTag += "Redeem Minute Popup Displayed -> "
                                    dialog.binding!!.emailLayout.visibility = View.GONE
                                    dialog.binding!!.otpLayout.visibility =
                                        View.VISIBLE
                                }
                                ResourceStatus.ERROR -> {
                                    CommonFunctions.hideProgressDialog()
                                    Toast.makeText(
                                        dialog.requireContext(),
                                        it.message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                ResourceStatus.LOADING -> {
                                    CommonFunctions.showProgressDialog(
                                        dialog.requireContext(),
                                        "Sending OTP, Please Wait..."
                                    )
                                }
                            }
                        }
                    }
                }
                // The verification's loading state shows its own message, distinct from the
                // sending message of the later OTP request.
                ResourceStatus.LOADING -> {
                    CommonFunctions.showProgressDialog(
                        dialog.requireContext(),
                        "Verifying Your Email Address..."
                    )
                }
            }
        }
    }
}

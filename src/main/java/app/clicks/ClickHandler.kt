/*
 * Routes a click to one of many screen actions, picked by the integer `value` fixed at
 * construction, with `context` cast in each branch to the screen type that branch expects. The
 * branches go back, delete the character before the cursor in a phone field, start repository
 * calls whose results are observed as LiveData against the screen's lifecycle, render a receipt to
 * PDF after a storage-permission check, or show confirmation dialogs. The value and the context
 * must be paired correctly when the handler is created, because a mismatch only shows up as a
 * ClassCastException at click time. The handler keeps no state of its own beyond those two fields.
 */
package app.clicks

import android.util.Log
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.karumi.dexter.Dexter
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.mirara.models.adapter.ObserverCallback
import com.mirara.models.datamodels.password.Password
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.ui.activities.call.CallActivity
import com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity
import com.mirara.ui.activities.deletionReason.DeletionReasonActivity
import com.mirara.ui.activities.dialer.DialerActivity
import com.mirara.ui.activities.favorite.TopDestinationActivity
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity
import com.mirara.ui.activities.invoice.InvoiceActivity
import com.mirara.ui.activities.main.MainActivity
import com.mirara.ui.activities.notificationHistory.NotificationHistoryActivity
import com.mirara.ui.activities.packages.ActivateBundleActivity
import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity
import com.mirara.ui.activities.rates.RatesActivity
import com.mirara.ui.activities.recharge.RechargeState
import com.mirara.ui.activities.referralCode.ReferralCodeActivity
import com.mirara.ui.activities.signin.SignInActivity
import com.mirara.ui.activities.signup.CreatePasswordActivity
import com.mirara.ui.activities.signup.OtpVerifyActivity
import com.mirara.ui.activities.signup.SignUpActivity
import com.mirara.ui.activities.support.CustomerSupportActivity
import com.mirara.ui.activities.welcome.WelcomeActivity
import com.mirara.ui.fragments.more.MoreFragment
import app.bundles.ui.ResultObserver
import app.forgotpassword.ForgetPasswordObserver
import app.call.listeners.CallDialogClickListener
import app.recharge.LaunchIntentConfigurator
import app.ui.listeners.LogoutConfirmListener
import app.permission.PermissionsResultHandler
import app.permission.PermissionErrorHandler
import com.gkemon.XMLtoPDF.PdfGenerator
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import dialogs.DialogNegativeListener
import invoice.InvoicePdfListener
import com.gkemon.XMLtoPDF.model.FailureResponse
import androidx.lifecycle.asLiveData
import java.util.Arrays

/**
 * The context field is typed as View.OnCreateContextMenuListener, which activities, dialogs and
 * fragments all implement, so one field can carry any of them; values 0 to 18 select a named
 * branch and every other value, negatives included, falls to the logout branch.
 */
class ClickHandler(val context: View.OnCreateContextMenuListener, val value: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Nothing checks a cast in advance, and the clicked view v is ignored, so each branch
        // relies only on context.
        when (value) {
            0 -> {
                val dialog = context as CustomDialog
                dialog.cancel()
            }
            1 -> {
                val activity = context as CallActivity
                // Deletes the character just before the cursor
                try {
                    val text = (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).text.toString()
                    // selectionStart is the cursor, so the character to remove sits one before it:
                    // with "12345" and the cursor at 3, position is 2, the '3' is removed to give
                    // "1245", and the cursor is put back at 2, right after the '2'. A cursor at 0,
                    // or -1 when the field has no selection, gives a negative position and nothing
                    // changes.
                    val position = (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).selectionStart - 1
                    val builder = StringBuilder(text)
                    if (position >= 0) {
                        // Only one character is removed even when a range is selected, since the
                        // end of the selection is never read.
                        builder.deleteCharAt(position)
                        (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).setText(builder.toString())
                        (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).setSelection(position)
                    }
                } catch (e: Exception) {
                    // Any exception here is only logged, never rethrown.
                    Log.e("Exception", "Exception: " + e.message)
                }
            }
            2 -> (context as DeletionExplanationActivity).onBackPressed()
            3 -> (context as DeletionReasonActivity).onBackPressed()
            4 -> {
                val activity = context as DialerActivity
                // Deletes the character just before the cursor
                try {
                    val text = (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).text.toString()
                    // Same deletion as value 1, applied to the dialer screen's phone field.
                    val position = (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).selectionStart - 1
                    val builder = StringBuilder(text)
                    if (position >= 0) {
                        builder.deleteCharAt(position)
                        (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).setText(builder.toString())
                        (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).setSelection(position)
                    }
                } catch (e: Exception) {
                    Log.e("Exception", "Exception: " + e.message)
                }
            }
            5 -> {
                val activity = context as TopDestinationActivity
                // The journey string grows by one step and is kept on the activity before it goes
                // back.
                activity.signupJourney = StringBuilder().append(activity.signupJourney)
                    .append("-> Preferred Country Skipped -> Moved To Home Screen ").toString()
                activity.onBackPressed()
            }
            6 -> {
                val activity = context as ForgetPasswordActivity
                val code = (activity.findCachedViewById(R.id.txtCountryCode) as TextView).text.toString().trim()
                val number = (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).text.toString().trim()
                // The request carries the trimmed country code and number plus this device's id,
                // and the view model's repository sends it.
                val request = StartupRequest()
                request.code = code
                request.number = number
                request.UDID = CommonFunctions.deviceId()
                // Observing with the activity as lifecycle owner means results arrive only while
                // it is active and the observer is removed once it is destroyed; the observer also
                // receives the number and code for its next step.
                activity.getViewModel().repository.forgotPassword(request).asLiveData()
                    .observe(activity, ForgetPasswordObserver<Any>(activity, number, code))
            }
            7 -> {
                val activity = context as InvoiceActivity
                val builder = PdfGenerator.Builder()
                builder.context = activity
                // Only the receipt layout is rendered into the PDF.
                val views = arrayOf<View>(activity.findCachedViewById(R.id.receiptLayout) as ConstraintLayout)
                val viewList = ArrayList(Arrays.asList(*views))
                // This is read before InvoicePdfListener is set below, so measuring errors go to the
                // listener the builder started with.
                val listener = builder.listener
                val measuredViews = ArrayList<View>()
                try {
                    for (view in viewList) {
                        // Null entries are skipped, so only views that exist reach the builder.
                        if (view != null) {
                            // measure(0, 0) passes an UNSPECIFIED spec for both sides, letting the
                            // root size itself to its content before it is rendered.
                            view.rootView.measure(0, 0)
                            measuredViews.add(view)
                        }
                    }
                } catch (e: Exception) {
                    // If measuring throws, the views measured so far are still handed on and the
                    // build goes ahead; the failure is reported only when a listener was already
                    // set.
                    if (listener != null) {
                        listener.onFailure(
                            FailureResponse(
                                4, e,
                                "Error is happening in getViewListMeasuringRoot() while creating Java's view object(s) from view ids"
                            )
                        )
                    }
                }
                builder.views = measuredViews
                // With isBundle true and invoice number 1042, the file name is "Bundle-1042";
                // otherwise the prefix is "TopUp-".
                val prefix = if (activity.isBundle) "Bundle-" else "TopUp-"
                builder.fileName = StringBuilder().append(prefix).append(activity.invoiceNumber).toString()
                // The folder is a fixed subfolder under the shared Documents directory name.
                builder.folderPath = StringBuilder().append(Environment.DIRECTORY_DOCUMENTS)
                    .append("/Vocalink/").toString()
                builder.openAfterSave = true
                // From here on, results of the build go to InvoicePdfListener.
                builder.listener = InvoicePdfListener()
                // Both the read and the write storage permission must be granted for the PDF to be
                // built at once; a null context also sets this false and logs an error.
                var hasPermission = true
                val builderContext = builder.context
                if (builderContext == null) {
                    builder.logError("Context is null")
                    hasPermission = false
                } else if (ContextCompat.checkSelfPermission(builderContext, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(builderContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                ) {
                    hasPermission = false
                }
                if (hasPermission) {
                    // With both permissions in place, the PDF is generated right away.
                    builder.build()
                } else {
                    builder.logInfo("WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE Permission is not given. Permission taking popup (using https://github.com/Karumi/Dexter) is going to be shown")
                    // Otherwise the permission prompt is shown, and both result handlers receive
                    // the builder, so what happens after the user answers is decided there.
                    Dexter.withContext(builder.context)
                        .withPermissions(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"
                        ).withListener(PermissionsResultHandler(builder))
                        .withErrorListener(PermissionErrorHandler(builder)).check()
                }
            }
            8 -> (context as NotificationHistoryActivity).onBackPressed()
            // This screen goes back through a static helper instead of its own onBackPressed.
            9 -> ActivateBundleActivity.handleBackPress(context as ActivateBundleActivity)
            10 -> (context as VerifyPaymentActivity).onBackPressed()
            11 -> {
                // Closing the search: the keyboard is hidden using the search field's window
                // token, the query is cleared, and the outer layout is shown again while the
                // search layout is taken out of the layout.
                val activity = context as RatesActivity
                (activity.getSystemService("input_method") as InputMethodManager)
                    .hideSoftInputFromWindow(
                        (activity.findCachedViewById(R.id.editText_contacts_search) as EditText).windowToken,
                        0
                    )
                (activity.findCachedViewById(R.id.editText_contacts_search) as EditText).setText("")
                (activity.findCachedViewById(R.id.outerLayout) as ConstraintLayout).visibility = View.VISIBLE
                (activity.findCachedViewById(R.id.searchLayout) as ConstraintLayout).visibility = View.GONE
            }
            12 -> {
                val activity = context as RechargeState
                val intent = Intent(activity, MainActivity::class.java)
                // The shared configurator adjusts the intent before the flags are added.
                LaunchIntentConfigurator.INSTANCE.invoke(intent)
                // New task that replaces the existing back stack
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // No options bundle is passed.
                activity.startActivity(intent, null)
            }
            13 -> (context as ReferralCodeActivity).onBackPressed()
            14 -> {
                val activity = context as CreatePasswordActivity
                // The step is appended before the Password is built, so the signupState sent with
                // it already includes this tap.
                activity.signupJourney = StringBuilder().append(activity.signupJourney)
                    .append(" -> Create Password Tapped -> Create Password API Called").toString()
                val password = Password()
                // The field is trimmed here and again for the length check, so surrounding spaces
                // count toward neither; "  abc1234 " trims to 7 characters and is rejected.
                password.password = (activity.findCachedViewById(R.id.editTextPassword) as EditText).text.toString().trim()
                password.signupState = activity.signupJourney
                // Under 8 characters nothing is sent, only a long toast.
                if ((activity.findCachedViewById(R.id.editTextPassword) as EditText).text.toString().trim().length >= 8) {
                    // changePasswordMode picks both the repository call and the observer that
                    // receives its result.
                    if (!activity.changePasswordMode) {
                        activity.startupViewModel.repository.createPassword(password).asLiveData()
                            .observe(activity, ObserverCallback(4, activity))
                    } else {
                        activity.startupViewModel.repository.changePassword(password).asLiveData()
                            .observe(activity, ResultObserver(6, activity))
                    }
                } else {
                    Toast.makeText(activity, "Password should be at least 8 digits long.", Toast.LENGTH_LONG).show()
                }
            }
            15 -> (context as OtpVerifyActivity).onBackPressed()
            16 -> {
                val activity = context as SignUpActivity
                val code = (activity.findCachedViewById(R.id.txtCountryCode) as TextView).text.toString().trim()
                val number = (activity.findCachedViewById(R.id.editTextPhoneNumber) as EditText).text.toString().trim()
                // Nothing is sent yet: the dialog's title is the code and number joined without a
                // separator, and what happens on OK is left to that button's listener, while
                // Cancel goes to its own listener.
                AlertDialog.Builder(activity).setTitle(code + number)
                    .setMessage("Vocalink will send you a verification code via SMS")
                    .setPositiveButton("OK", CallDialogClickListener(activity, 2))
                    .setNegativeButton("Cancel", DialogNegativeListener(2))
                    .create().show()
            }
            17 -> (context as CustomerSupportActivity).onBackPressed()
            18 -> {
                val activity = context as WelcomeActivity
                // The welcome screen is not finished, so going back returns to it.
                activity.startActivity(Intent(activity, SignInActivity::class.java))
            }
            else -> {
                // The logout confirmation is shown from the More screen; the fragment must be
                // attached, since requireActivity throws otherwise.
                val fragment = context as MoreFragment
                val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity())
                builder.setMessage(fragment.getString(R.string.logout_msg))
                // The dialog is not cancelable, so back or a tap outside does not close it and the
                // user must pick Yes or No.
                builder.setCancelable(false)
                builder.setPositiveButton(fragment.getString(R.string.yes), LogoutConfirmListener(2, fragment))
                // A null listener still dismisses the dialog when No is tapped.
                builder.setNegativeButton(fragment.getString(R.string.no), null)
                val dialog = builder.create()
                dialog.show()
                // getButton returns the buttons only after the dialog is shown, which is why the
                // colours are set after show().
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            }
        }

    }
}

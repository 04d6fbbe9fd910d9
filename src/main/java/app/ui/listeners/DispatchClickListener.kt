/*
 * Runs one of 22 screen actions when a view is clicked, chosen by the integer case given at
 * construction. Each action casts receiver to the screen, dialog or adapter that case expects. The
 * actions include restarting or leaving screens, clearing a search bar, composing a support email
 * and showing an account deletion dialog. Others send preferred country, OTP resend and support
 * requests through repositories and observe the results as LiveData, or step through onboarding
 * and permission pages. The listener keeps no state of its own, and every value it reads or writes
 * lives on the receiver.
 */
package app.ui.listeners

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_CONTACTS
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.button.MaterialButton
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.otp.resend_otp.request.ResendOTPRequest
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryRequest
import com.mirara.models.datamodels.support.CustomerSupportRequest
import com.mirara.ui.activities.main.MainActivity
import com.mirara.ui.activities.recharge.RechargeState
import app.ui.redeem.RedeemMinutesDialog
import app.deletion.PasswordTextWatcher
import app.deletion.ReferralCardClickListener
import app.destination.PreferredCountryObserver
import androidx.lifecycle.asLiveData
import app.support.ContactUsObserver
import referral.ReferralCodeFragment
import kotlin.jvm.internal.Ref

/**
 * Click listener that runs one of several screen actions, chosen by [case], on [receiver].
 */
class DispatchClickListener(private val case: Int, private val receiver: Any) : View.OnClickListener {
    /**
     * Every branch casts with as, so a receiver whose type does not match its case throws
     * ClassCastException on click. Any case outside 0..20 falls through to the redeem dialog
     * branch at the end.
     */
    override fun onClick(v: View?) {
        when (case) {
            // Case 0 rebuilds the password activity through recreate.
            0 -> ((receiver as app.result.CreatePasswordActivityBase)).recreate()
            // Cases 1 and 2 pass the receiver and the clicked view on to adapter helpers.
            1 -> com.mirara.models.adapter.LoadStateAdapter.LoadStateViewHolder.onRetryClick(receiver as com.mirara.models.adapter.LoadStateAdapter, v)
            2 -> com.mirara.models.adapter.TotalBundlesAdapter.onRequestBundleClick(receiver as com.mirara.models.adapter.TotalBundlesAdapter, v)
            // Case 3 closes the search. It hides the keyboard using the search field's window
            // token, clears the query, then shows the outer layout and hides the search layout.
            3 -> {
                (receiver as com.mirara.ui.activities.bundles.BundleActivity).let { bundleActivity ->
                    val imm = bundleActivity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
                    (imm.hideSoftInputFromWindow((bundleActivity.findCachedViewById(com.mirara.R.id.editText_contacts_search) as android.widget.EditText).windowToken, 0))
                    (bundleActivity.findCachedViewById(com.mirara.R.id.editText_contacts_search) as android.widget.EditText).setText("")
                    (bundleActivity.findCachedViewById(com.mirara.R.id.outerLayout) as androidx.constraintlayout.widget.ConstraintLayout).visibility = android.view.View.VISIBLE
                    (bundleActivity.findCachedViewById(com.mirara.R.id.searchLayout) as androidx.constraintlayout.widget.ConstraintLayout).visibility = android.view.View.GONE
                }
            }
            // Case 4 builds a support email. ACTION_SENDTO with a bare mailto URI leaves only
            // email apps able to handle it.
            4 -> {
                (receiver as com.mirara.ui.activities.contactus.ContactUsHistory).let { contact ->
            val address = listOf("support@acmecall.example").toTypedArray<String?>()
            val gotSubj = contact.resources.getString(com.mirara.R.string.support_subject)
            val firstName =
                CommonFunctions.decrypt(preferences.AppPreferences.getInstance(contact).phoneNumber)
            // The subject is the support_subject string, a space, and the decrypted stored phone
            // number.
            val subject = gotSubj +" "+firstName

            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")

            emailIntent.putExtra(Intent.EXTRA_EMAIL, address)

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)

            // The body repeats the phone number and adds the SIM country code, the device
            // language, the manufacturer, the model, a fixed platform name and a fixed version
            // string.
            val phone: String =
                CommonFunctions.decrypt(preferences.AppPreferences.getInstance(contact).phoneNumber)
            val country = CommonFunctions.getSimCountryCode()
            val locale = java.util.Locale.getDefault().language // Get current language
            val deviceBrand = android.os.Build.MANUFACTURER // Get device brand (e.g., Samsung, Google)
            val deviceModel = android.os.Build.MODEL // Get device model
            val devicePlatform = "Android"
            val appVersion = "1.5.0-rec"

            // The blank lines above the dashed separator leave room for the user's description,
            // and the labelled block below it carries the device details.
            val caseText =
                "Please explain the problem below:\n\n\n\n\n\n\n\n---------------\n\n" +
                        "\nINFORMATION FOR ACMECALL SUPPORT DO NOT REMOVE\n\n\n" +
                        "| Phone number : $phone\n" +
                        "| Country : $country\n" +
                        "| Device locale : $locale\n" +
                        "| Device brand : $deviceBrand\n" +
                        "| Device model : $deviceModel\n" +
                        "| Device Platform : $devicePlatform\n" +
                        "| App Version : $appVersion\n\n\n" +
                        "---------------"




            emailIntent.putExtra(Intent.EXTRA_TEXT, caseText)

            try {
                // If no app can take the intent, the exception is caught, logged and shown as a
                // short toast, so the screen stays open.
                contact.startActivity(Intent.createChooser(emailIntent, ""))
            } catch (e: Exception) {
                Log.d("ContentValues", "composeEmail: ${e.message}")
                Toast.makeText(
                    contact,
                    "No Activity found to handle the request",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
            }
            // Case 5 opens the deletion dialog at three quarters of the screen width: for a 1080
            // px wide screen, 1080 * 0.75 gives 810 px.
            5 -> {
                (receiver as com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity).let { explanation ->
            val dialogWidth = (explanation.resources.displayMetrics.widthPixels * 0.75).toInt()
            // The same holder is passed to both PasswordTextWatcher and ReferralCardClickListener,
            // so both work with one shared reference to the password value, which starts out
            // empty.
            val psword = Ref.ObjectRef<String>()
            psword.element =""

            val dialog = android.app.Dialog(explanation)
            dialog.setContentView(com.mirara.R.layout.deletion_dialog_layout)
            // The dialog is not cancelable, so the back key and outside touches do not dismiss it.
            dialog.setCancelable(false)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            dialog.show()

            // The password field and the balance view are stored on the activity, so code working
            // with the activity can reach them later.
            explanation.editTextPassword = dialog.findViewById<EditText>(com.mirara.R.id.editTextPasswordDelete)
            var btnProceed = dialog.findViewById<MaterialButton>(com.mirara.R.id.btnProceedDelete)
            explanation.balanceTextView = dialog.findViewById<TextView>(com.mirara.R.id.balanceTextView)
            // The balance is formatted to two decimals, so 12.5 becomes "12.50". The loss warning
            // appears only when the balance is above zero; otherwise the balance view is hidden.
            var availableAmount = preferences.AppPreferences.getInstance(explanation).getBalance().toDouble()
            var formattedAmount = "%.2f".format(availableAmount)
            if (availableAmount > 0.00){
                explanation.balanceTextView.text = "Note: Deleting your account will result in loss of your ${CommonFunctions.getCurrencySymbol()}$formattedAmount"
            } else {
                explanation.balanceTextView.visibility = View.GONE
            }


            explanation.editTextPassword.addTextChangedListener(
                PasswordTextWatcher(psword,btnProceed)
            )

            btnProceed.setOnClickListener(
                ReferralCardClickListener(0,explanation,psword)
            )

        }
            }
            // Case 6 treats selectedReason 0 as no choice and shows a toast. Any other value is
            // sent as the "reason" extra to the explanation screen.
            6 -> {
                (receiver as com.mirara.ui.activities.deletionReason.DeletionReasonActivity).let { reason ->
            if (reason.selectedReason == 0) {
                Toast.makeText(reason, "Please select a reason", Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(
                    reason,
                    com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity::class.java
                )
                intent.putExtra("reason", reason.selectedReason)

                reason.startActivity(intent)

            }
        }
            }
            // Case 7 behaves like the back key on the dialer.
            7 -> ((receiver as com.mirara.ui.activities.dialer.DialerActivity)).onBackPressed()
            // Case 8 sends the request only when position is above zero; otherwise it goes back.
            // The journey marker is appended before signupState is copied, so the request already
            // includes that step. Observing with top as the lifecycle owner ties
            // PreferredCountryObserver to that activity's lifecycle.
            8 -> {
                (receiver as com.mirara.ui.activities.favorite.TopDestinationActivity).let { top ->
            if (top.position > 0) {
                //call api here
                top.signupJourney +="-> Preferred Country API Called"
                val bodyParams= PreferredCountryRequest()
                bodyParams.preferredCountryId = top.position
                bodyParams.signupState = top.signupJourney

                (top.viewModel.value as com.mirara.ui.activities.signup.StartupViewModel).repository.setPreferredCountry(bodyParams).asLiveData().observe(top,
                    PreferredCountryObserver(top)
                )
            }else
                top.onBackPressed()
        }
            }
            // Cases 9 and 11 hand the receiver to static actions on the filter and invoice
            // screens.
            9 -> com.mirara.ui.activities.filter.FilterActivity.onFilterAction(receiver as com.mirara.ui.activities.filter.FilterActivity)
            // Case 10 reads the pager's current page. On page 0 it smoothly scrolls to page 1,
            // swaps the indicator colors and changes the background. On page 1 it starts sign up.
            // Any other page does nothing.
            10 -> {
                (receiver as com.mirara.ui.activities.gettingStarted.GettingStartedActivity).let { startedActivity ->
            startedActivity.currentPage =
                (startedActivity.findCachedViewById(com.mirara.R.id.viewPager_gettingStarted_pager) as ViewPager).currentItem
            when (startedActivity.currentPage) {
                0 -> {
                    (startedActivity.findCachedViewById(com.mirara.R.id.viewPager_gettingStarted_pager) as ViewPager)
                        .setCurrentItem(startedActivity.currentPage + 1, true)
                    // Greying viewOne and reddening viewTwo marks the second step as the current
                    // one.
                    startedActivity.findCachedViewById(com.mirara.R.id.viewOne)
                        .setBackgroundColor(startedActivity.resources.getColor(com.mirara.R.color.colorGrey))
                    startedActivity.findCachedViewById(com.mirara.R.id.viewTwo)
                        .setBackgroundColor(startedActivity.resources.getColor(com.mirara.R.color.colorRed))
                    (startedActivity.findCachedViewById(com.mirara.R.id.parentLayout) as androidx.constraintlayout.widget.ConstraintLayout).background =
                        ContextCompat.getDrawable(startedActivity, com.mirara.R.drawable.on_boarding_slide_two)

                }
                1 -> {

                    CommonFunctions.start(
                        com.mirara.ui.activities.signup.SignUpActivity::class.java,
                        startedActivity
                    )
                }
            }
        }
            }
            11 -> com.mirara.ui.activities.invoice.InvoiceActivity.navigateBack(receiver as com.mirara.ui.activities.invoice.InvoiceActivity)
            // Cases 12 and 20 only open a new screen, while cases 13 and 14 behave like the back
            // key.
            12 -> {
                (receiver as com.mirara.ui.activities.main.MainActivity).let { main ->
                    main.startActivity(Intent(main, com.mirara.ui.activities.dialer.DialerActivity::class.java))
                }
            }
            13 -> {
                (receiver as com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity).let { payment ->
            payment.onBackPressed()
        }
            }
            14 -> {
                (receiver as RechargeState).let { state ->
                    state.onBackPressed()
                }
            }
            // Case 15 opens the app's store listing with ACTION_VIEW, letting the system pick the
            // app that handles it.
            15 -> {
                (receiver as ReferralCodeFragment).let { fragment ->
            fragment.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.acmecall")
                )
            )
        }
            }
            16 -> {
                // This case has no action.
                (receiver as com.mirara.ui.activities.signup.CreatePasswordActivity).let {
                }
            }
            // Case 17 takes the country code and number from startUpData in the normal flow, or
            // from countryCode and phoneNumber in the forgot password flow. It then adds the
            // Android ID as UDID and observes the resend result with ObserverCallback case 5.
            17 -> {
                (receiver as com.mirara.ui.activities.signup.OtpVerifyActivity).let { verifyActivity ->
            val resendOTPRequest = ResendOTPRequest()
            if (!verifyActivity.isForgotPasswordFlow) {
                resendOTPRequest.code = verifyActivity.startUpData.code
                resendOTPRequest.number = verifyActivity.startUpData.number
            } else {
                resendOTPRequest.code = verifyActivity.countryCode
                resendOTPRequest.number = verifyActivity.phoneNumber
            }
            resendOTPRequest.UDID = CommonFunctions.getAndroidId()
            verifyActivity.startupViewModel.repository.resendOTP(resendOTPRequest).asLiveData()
                .observe(verifyActivity, com.mirara.models.adapter.ObserverCallback(5, verifyActivity))
        }
            }
            // Case 18 requires both the trimmed message and the trimmed subject to be non-empty
            // before sending. If either is blank, it shows a toast instead.
            18 -> {
                (receiver as com.mirara.ui.activities.support.CustomerSupportActivity).let { support ->
            if (!TextUtils.isEmpty(
                    (support.findCachedViewById(com.mirara.R.id.editTextMessage) as EditText).text.toString().trim()
                        .toString()
                ) && !TextUtils.isEmpty(
                    (support.findCachedViewById(com.mirara.R.id.editTextSubject) as EditText).text.toString().trim()
                        .toString()
                )
            ) {
                // The fields are read again here, trimmed the same way as in the check above.
                val message = (support.findCachedViewById(com.mirara.R.id.editTextMessage) as EditText).text.toString().trim()
                    .toString()
                val subject = (support.findCachedViewById(com.mirara.R.id.editTextSubject) as EditText).text.toString().trim()
                    .toString()
                val bodyParams = CustomerSupportRequest()
                bodyParams.message = message
                bodyParams.subject = subject
                support.viewModel.value.repository.contactUs(bodyParams).asLiveData().observe(support, ContactUsObserver(support))

            } else {
                Toast.makeText(
                    support,
                    "please write subject and message",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
            }
            // Case 19 walks the permission pages. Page 0 advances only once contact access is
            // granted; until then it requests READ_CONTACTS under permissionRequestCode, and the
            // user has to tap again.
            19 -> {
                (receiver as com.mirara.ui.activities.userpermission.UserPermissionActivity).let { activity ->
            activity.currentPage =
                (activity.findCachedViewById(com.mirara.R.id.viewPager_gettingStarted_pager) as ViewPager).currentItem
            when (activity.currentPage) {
                0 -> {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            READ_CONTACTS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        (activity.findCachedViewById(com.mirara.R.id.viewPager_gettingStarted_pager) as ViewPager)
                            .setCurrentItem(activity.currentPage + 1, true)
                        activity.findCachedViewById(com.mirara.R.id.viewOne)
                            .setBackgroundColor(activity.resources.getColor(com.mirara.R.color.colorGrey))
                        activity.findCachedViewById(com.mirara.R.id.viewTwo)
                            .setBackgroundColor(activity.resources.getColor(com.mirara.R.color.colorRed))


                    } else {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(READ_CONTACTS),
                            activity.permissionRequestCode
                        )
                    }
                }

                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so
                // older versions go straight to the main screen.
                1 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The when subject is the granted constant, so the first branch matches
                        // when checkSelfPermission returns PERMISSION_GRANTED.
                        when (PackageManager.PERMISSION_GRANTED) {
                            activity.checkSelfPermission(
                                POST_NOTIFICATIONS
                            ) -> {
                                // The lambda hands its argument to the activity's
                                // JourneyExtrasSetter before the main screen starts.
                                CommonFunctions.start(MainActivity::class.java, activity) { activity.JourneyExtrasSetter().invoke(it) }
                            }

                            else -> {
                                // Without the permission, the request uses mainRequestCode, and
                                // this click does not leave the screen.
                                ActivityCompat.requestPermissions(
                                    activity,
                                    arrayOf(POST_NOTIFICATIONS),
                                    activity.mainRequestCode
                                )
                            }
                        }
                    } else {
                        CommonFunctions.start(MainActivity::class.java, activity) { activity.JourneyExtrasSetter().invoke(it) }
                    }


                }
            }
        }
            }
            20 -> {
                (receiver as com.mirara.ui.activities.welcome.WelcomeActivity).let { welcome ->
                    welcome.startActivity(Intent(welcome, com.mirara.ui.activities.gettingStarted.GettingStartedActivity::class.java))
                }
            }
            else -> {
                (receiver as RedeemMinutesDialog).let { dialog ->
                    if (dialog.isAdded && dialog.activity != null) {
                        // Runs only while the dialog is added and still has an activity, because a
                        // fragment that is not attached cannot start an activity.
                        dialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.acmecall.example")))
                    }
                }
            }
        }
    }
}

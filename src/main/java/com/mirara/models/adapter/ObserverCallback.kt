/*
 * Routes each value from an observed LiveData to one of nine screen handlers, picked by the
 * integer kind fixed at construction. The target is cast to the activity or fragment type that
 * kind expects, and the value to the matching payload type. Handlers that take a Resource share a
 * pattern: LOADING shows a progress dialog, while SUCCESS and ERROR dismiss it before acting. The
 * network handler reads and writes timer fields on BaseActivity, which it shares with a
 * DisconnectTimer runnable.
 */
package com.mirara.models.adapter

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.base.DisconnectTimer
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.mirara.R.id as ViewIds
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.bundle.response.BundleHistory
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse
import com.mirara.models.datamodels.delete.DeleteResponse
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity
import com.mirara.ui.activities.gettingStarted.GettingStartedActivity
import com.mirara.ui.activities.invoice.InvoiceActivity
import com.mirara.ui.activities.signup.CreatePasswordActivity
import com.mirara.ui.activities.signup.OtpVerifyActivity
import com.mirara.ui.activities.userpermission.UserPermissionActivity
import com.stripe.android.CustomerSession
import app.base.BaseActivity
import app.fragments.BundleHistoryFragment
import app.fragments.CallHistoryFragment
import app.fragments.LaunchBundleIntent
import app.network2.Resource
import app.network2.ResourceStatus as Status
import app.result.CreatePasswordIntentInitializer
import app.result.OtpCountDownTimer
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import com.mirara.models.datamodels.sliding.SlidingObject as FixedThumbnailSliderModel

/**
 * kind and target must be paired correctly, because a mismatched target only fails with a
 * ClassCastException at the first onChanged.
 */
class ObserverCallback(
  private val kind: Int,
  private val target: Any,
) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    // Kinds 0 to 7 each have their own handler, and any other kind reaches the call history
    // handler. Kinds 2, 4 and 5 need a non-null value, because a null cannot be cast to the
    // non-null Resource type.
    when (kind) {
      0 -> TotalBundlesAdapter.onBundleClick(target as TotalBundlesAdapter, value as TotalBundlesResponse.MobiTalkBundle?)
      1 -> onNetworkStateChanged(target as BaseActivity, value as Boolean?)
      2 -> onDeleteAccountResult(target as DeletionExplanationActivity, value as Resource<*>)
      3 -> onGettingStartedSlides(target as GettingStartedActivity, value as ArrayList<FixedThumbnailSliderModel>?)
      4 -> onCreatePasswordResult(target as CreatePasswordActivity, value as Resource<*>)
      5 -> onResendOtpResult(target as OtpVerifyActivity, value as Resource<*>)
      6 -> onUserPermissionSlides(target as UserPermissionActivity, value as ArrayList<FixedThumbnailSliderModel>?)
      7 -> onInvoiceSelected(target as BundleHistoryFragment, value as BundleHistory.DataClass.PageData?)
      else -> onCallHistoryLoaded(target as CallHistoryFragment, value as List<CallHistory>?)
    }
  }

  private fun onNetworkStateChanged(activity: BaseActivity, isConnected: Boolean?) {
    // A null value counts as disconnected, just like false.
    if (isConnected != true) {
      // Start the disconnect timer once and keep the dialog up while offline
      if (!activity.isTimerRunning) {
        activity.isTimerRunning = true
        activity.timerStartTime = SystemClock.uptimeMillis()
        // The runnable is kept in timerRunnable so the reconnect branches can later remove it from
        // timerHandler. A delay of 0 runs it on the handler's next turn.
        val runnable = DisconnectTimer(13, activity)
        activity.timerRunnable = runnable
        activity.timerHandler.postDelayed(runnable, 0L)
      }
      activity.noInternetDialog.show()
    } else if (activity.disconnectedTicks >= 5) {
      // Reached only when connected after disconnectedTicks has reached 5. If a call exists,
      // resumeCall runs in the lifecycle scope, and this path leaves the dialog and the timer as
      // they are.
      try {
        // With no call, the `!!` throws a NullPointerException, which lands in the catch below.
        if (activity.callManager().call!! != null) {
          activity.lifecycleScope.launch { activity.resumeCall() }
        }
      } catch (e: Exception) {
        // The catch closes the offline dialog and stops the timer, so the activity returns to its
        // idle state.
        activity.noInternetDialog.dismiss()
        activity.timerRunnable?.let { activity.timerHandler.removeCallbacks(it) }
        activity.isTimerRunning = false
        Log.d(activity.logTag, "sip call is not establish yet")
      }
    } else {
      // Connected with fewer than 5 ticks. isTimerRunning is reset only when a runnable was
      // stored, but the dialog is dismissed either way.
      activity.timerRunnable?.let {
        activity.timerHandler.removeCallbacks(it)
        activity.isTimerRunning = false
      }
      activity.noInternetDialog.dismiss()
    }
  }

  private fun onDeleteAccountResult(activity: DeletionExplanationActivity, resource: Resource<*>) {
    // Only the failure paths reach the toast at the end. The successful deletion and LOADING
    // return before it.
    var message: String? = null
    when (resource.status) {
      Status.SUCCESS -> {
        CommonFunctions.dismissProgressDialog()
        val data = resource.data
        if (data != null) {
          val response = data as DeleteResponse
          // Both a 200 code and data == true are needed. For example, code 200 with data false
          // shows "Please Check Your Password".
          if (response.code == 200 && response.data == true) {
            Toast.makeText(activity, "Account Deleted Successfully", Toast.LENGTH_LONG).show()
            CustomerSession.endCustomerSession()
            // The sign-in redirect runs on the IO dispatcher after the Stripe customer session has
            // ended.
            activity.lifecycleScope.launch(Dispatchers.IO) { activity.redirectToSignIn() }
            return
          }
          message = "Please Check Your Password"
        } else {
          message = "Something Went Wrong"
        }
      }
      Status.ERROR -> {
        CommonFunctions.dismissProgressDialog()
        message = resource.message
      }
      Status.LOADING -> {
        CommonFunctions.showProgressDialog(activity, "Please wait...")
        return
      }
    }
    // For ERROR the message comes from the resource and may be null.
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
  }

  private fun onGettingStartedSlides(activity: GettingStartedActivity, slides: ArrayList<FixedThumbnailSliderModel>?) {
    // A null or empty list leaves the pager untouched.
    if (!slides.isNullOrEmpty()) {
      activity.findViewById<ViewPager>(ViewIds.viewPager_gettingStarted_pager).adapter =
        SlidingAdapter(activity.supportFragmentManager, slides)
      // Setting the offscreen limit to the slide count keeps every slide page alive. With 4 slides
      // the limit is 4.
      activity.findViewById<ViewPager>(ViewIds.viewPager_gettingStarted_pager).offscreenPageLimit = slides.size
    }
  }

  private fun onCreatePasswordResult(activity: CreatePasswordActivity, resource: Resource<*>) {
    when (resource.status) {
      Status.SUCCESS -> {
        // Adds this step to the signup trail text held on the activity.
        activity.signupJourney = activity.signupJourney +
          "->Create Password Success -> 200 -> Response Okay -> Moving To preferred Country Screen"
        CommonFunctions.dismissProgressDialog()
        activity.startupViewModel.repository.registerDevice()
        // The flag is saved in AppPreferences. apply() writes it asynchronously.
        val prefs = activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("userCreatedNewAccount", true)
        editor.apply()
        // The initializer fills the intent before UserPermissionActivity starts.
        val initIntent = CreatePasswordIntentInitializer(activity)
        val intent = Intent(activity, UserPermissionActivity::class.java)
        initIntent.invoke(intent)
        activity.startActivity(intent, null)
      }
      Status.ERROR -> {
        CommonFunctions.dismissProgressDialog()
        Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
      }
      Status.LOADING -> CommonFunctions.showProgressDialog(activity, "please wait...")
    }
  }

  private fun onResendOtpResult(activity: OtpVerifyActivity, resource: Resource<*>) {
    when (resource.status) {
      Status.SUCCESS -> {
        CommonFunctions.dismissProgressDialog()
        // A successful resend restarts the countdown. It shows the resend and countdown views and
        // hides textViewDidnot and the resend-again view.
        OtpCountDownTimer(activity).start()
        activity.findViewById<TextView>(ViewIds.textViewResendOTP).visibility = View.VISIBLE
        activity.findViewById<TextView>(ViewIds.textViewOTPCountDown).visibility = View.VISIBLE
        activity.findViewById<TextView>(ViewIds.textViewDidnot).visibility = View.GONE
        activity.findViewById<TextView>(ViewIds.textViewResendOTPAgain).visibility = View.GONE
      }
      Status.ERROR -> {
        CommonFunctions.dismissProgressDialog()
        Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
      }
      Status.LOADING -> CommonFunctions.showProgressDialog(activity, "Resending OTP please wait...")
    }
  }

  private fun onUserPermissionSlides(activity: UserPermissionActivity, slides: ArrayList<FixedThumbnailSliderModel>?) {
    if (!slides.isNullOrEmpty()) {
      // This looks up the same pager id that the getting-started screen uses.
      activity.findViewById<ViewPager>(ViewIds.viewPager_gettingStarted_pager).adapter =
        SlidingAdapter(activity.supportFragmentManager, slides)
      activity.findViewById<ViewPager>(ViewIds.viewPager_gettingStarted_pager).offscreenPageLimit = slides.size
    }
  }

  private fun onInvoiceSelected(fragment: BundleHistoryFragment, pageData: BundleHistory.DataClass.PageData?) {
    if (pageData != null) {
      // The id is wrapped in an ObjectRef so that LaunchBundleIntent can put it on the
      // InvoiceActivity intent.
      val invoiceId = Ref.ObjectRef<Int?>()
      invoiceId.element = pageData.id
      // requireActivity throws if the fragment is not attached.
      val context: Context = fragment.requireActivity()
      val initIntent = LaunchBundleIntent(invoiceId)
      val intent = Intent(context, InvoiceActivity::class.java)
      initIntent.invoke(intent)
      context.startActivity(intent, null)
    }
  }

  private fun onCallHistoryLoaded(fragment: CallHistoryFragment, history: List<CallHistory>?) {
    if (!history.isNullOrEmpty()) {
      // The cast needs the list to be an ArrayList, or it throws a ClassCastException. An empty
      // list keeps the adapter's current contents.
      fragment.historyAdapter.setContactsList(history as ArrayList<CallHistory>)
    }
  }
}

/*
 * Routes the splash screen onward once the startup request settles, whether it succeeds or fails.
 * On success it also sets up Stripe with the decrypted key from the app container, and registers
 * the device only when a Firebase token is stored. Statuses other than success and error leave the
 * screen unchanged.
 */
package app.splash

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.mirara.MiraRa
import com.mirara.commons.CommonFunctions
import com.mirara.ui.activities.signup.StartupViewModel
import com.mirara.ui.activities.splash.SplashActivity
import com.stripe.android.PaymentConfiguration
import app.network2.Resource
import app.network2.ResourceStatus

class StartupObserver<T> (private val activity : SplashActivity): Observer<T> {

    override fun onChanged(data : T) {
        // The cast assumes every emitted value is a Resource, so any other type throws a
        // ClassCastException.
        when ((data as Resource<*>).status) {
            ResourceStatus.SUCCESS -> {
                Log.d(activity.logTag, "Before: ${activity.updateFlowFlag}")
                Log.d(activity.logTag, "After: ${activity.updateFlowFlag}")
                activity.moveToNextActivity()
                PaymentConfiguration.init(
                    MiraRa.ContextHelper.getAppContext(),
                    CommonFunctions.decrypt(
                        MiraRa.ContextHelper.getAppContainer().getStripeKey()
                    )!!
                )

                // Register the device when a Firebase token is stored
                if (!TextUtils.isEmpty(MiraRa.ContextHelper.getAppContainer().firebaseToken)){
                    (activity.viewModelDelegate.value as StartupViewModel).repository.registerDevice()
                }
            }

            // An error does not block startup: the app still moves on and only shows a short
            // toast.
            ResourceStatus.ERROR -> {
                activity.moveToNextActivity()
                Toast.makeText(activity, "Something went wrong on server side.", Toast.LENGTH_SHORT).show()
            }

            else -> Unit
        }
    }
}

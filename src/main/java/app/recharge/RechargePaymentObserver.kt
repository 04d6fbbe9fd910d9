/*
 * Turns each state of a payment-intent request into changes on the recharge screen. Loading shows
 * the progress bar. Success stores the returned client secret on the activity and opens Google Pay
 * for the selected amount. Any other status hides the bar and shows the resource's message as a
 * toast. The observer takes the JSON factory, payments client and amount from the activity, so
 * these must be ready before data arrives.
 */
package app.recharge

import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.Observer
import app.network2.Resource
import app.network2.ResourceStatus
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentDataRequest
import com.mirara.R
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentResponse
import com.mirara.ui.activities.recharge.RechargeActivity
import com.stripe.android.GooglePayJsonFactory

class RechargePaymentObserver<T>(private val activity: RechargeActivity) : Observer<T> {
    override fun onChanged(data: T) {
        // Every value is cast to Resource whatever T is, so observing any other type throws
        // ClassCastException.
        val resource = data as Resource<*>
        when (resource.status) {
            ResourceStatus.LOADING -> {
                activity.findViewById<ProgressBar>(R.id.requestProgressBar).visibility =
                    View.VISIBLE
            }

            ResourceStatus.SUCCESS -> {
                activity.findViewById<ProgressBar>(R.id.requestProgressBar).visibility =
                    View.VISIBLE

                // Success must carry a StripePaymentIntentResponse.InnerClass: null data fails the
                // non-null assertion and any other type fails the cast.
                val response = resource.data!! as StripePaymentIntentResponse.InnerClass
                // Without a client secret no payment sheet is opened.
                if (response.clientSecret != null) {
                    activity.clientSecret = response.clientSecret

                    // Builds the Google Pay request JSON with a final USD total taken from the
                    // activity's selected amount, and asks for no shipping or billing address.
                    val googlePayParameters = activity.googlePayJsonFactory.createPaymentDataRequest(
                        transactionInfo = GooglePayJsonFactory.TransactionInfo(
                            currencyCode = "USD",
                            totalPriceStatus = GooglePayJsonFactory.TransactionInfo.TotalPriceStatus.Final,
                            totalPrice = activity.selectedAmount,
                        ),
                        merchantInfo = GooglePayJsonFactory.MerchantInfo(
                            merchantName = "EXAMPLE-MERCHANT"
                        ),
                        shippingAddressParameters = GooglePayJsonFactory.ShippingAddressParameters(
                            isRequired = false,
                            phoneNumberRequired = false
                        ),
                        billingAddressParameters = GooglePayJsonFactory.BillingAddressParameters(
                            isRequired = false,
                            isPhoneNumberRequired = false
                        )
                    )


                    val wrapperResolvable =
                        PaymentDataRequest.fromJson(googlePayParameters.toString())
                    // resolveTask shows the Google Pay sheet and returns its outcome to the
                    // activity's result callback under request code 53, which the activity must
                    // match.
                    AutoResolveHelper.resolveTask(
                        activity.paymentsClient.loadPaymentData(wrapperResolvable),
                        activity,
                        53
                    )
                }
            }

            else -> {
                activity.findViewById<ProgressBar>(R.id.requestProgressBar).visibility =
                    View.INVISIBLE
                Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

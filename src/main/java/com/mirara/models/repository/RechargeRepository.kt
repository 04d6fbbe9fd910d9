/*
 * Wraps four top-up and payment backend calls in cold coroutine Flows that each emit a loading
 * state and then at most one result. Each flow runs its network call on the IO dispatcher and
 * reads the response body. It branches on the body's code field rather than the HTTP status. Code
 * 200 yields success, 403 logs the user out through the local database with no further emission,
 * and any other code yields an error carrying the server message. Non-successful HTTP responses
 * and thrown exceptions also become error resources, so collectors must handle a flow that can end
 * right after loading.
 */
package com.mirara.models.repository

import api.ApiService
import app.network2.Resource
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.payments.paypal.PayPalStartRequest
import com.mirara.models.datamodels.payments.paypal.PayPalStartResponse
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentResponse
import com.mirara.models.datamodels.payments.stripe.VerifyPaymentResponse
import com.mirara.models.datamodels.recharge.Recharge
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The database is used only to pass to the logout call when a body reports code 403.
 */
class RechargeRepository(
    private val webApi: ApiService, private val mobiTalkDatabase: MobiTalkDatabase
) {
    /**
     * Emits the whole Recharge body on success, while the other three methods emit only a nested
     * part of theirs.
     */
    fun getTopUpOptions(): Flow<Resource<Recharge>> = flow {
        emit(Resource.loading())
        try {
            val response = webApi.getTopUpOptions()
            if (response.isSuccessful) {
                // A null body throws here, and the catch below turns that into an error resource
                // holding the exception text.
                val data = response.body()!!
                // The code compared is the one inside the JSON body, so an HTTP 200 response can
                // still carry 403 or another failure code.
                when (data.code) {
                    HttpURLConnection.HTTP_OK -> {
                        emit(Resource.success(data))
                    }
                    // Nothing is emitted after logout, so a collector of this flow sees only the
                    // loading state.
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        CommonFunctions.logoutUser(
                            mobiTalkDatabase, "Your have been temporarily blocked"
                        )
                    }
                    else -> {
                        emit(Resource.error(response.body()!!.message.toString()))
                    }
                }
            } else {
                // A fixed message is used for HTTP-level failures, and the error body of the
                // response is not read.
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: Exception) {
            // Wraps any exception from the call or from unwrapping the body, and toString() puts
            // the exception class name ahead of its message.
            emit(Resource.error(e.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Sends the intent request and emits only the data section of the response when the body code
     * is 200.
     */
    fun createStripePaymentIntent(stripePaymentIntentRequest: StripePaymentIntentRequest): Flow<Resource<StripePaymentIntentResponse.InnerClass>> =
        flow {
            emit(Resource.loading())
            try {
                val response = webApi.createPaymentIntent(stripePaymentIntentRequest)
                if (response.isSuccessful) {
                    val data = response.body()!!
                    when (data.code) {
                        HttpURLConnection.HTTP_OK -> {
                            emit(Resource.success(response.body()!!.data))
                        }
                        HttpURLConnection.HTTP_FORBIDDEN -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase, "Your have been temporarily blocked"
                            )
                        }
                        else -> {
                            emit(Resource.error(response.body()!!.message.toString()))
                        }
                    }
                } else {
                    emit(Resource.error("something went wrong please try again later"))
                }
            } catch (e: Exception) {
                emit(Resource.error(e.toString()))
            }
        }.flowOn(Dispatchers.IO)


    /**
     * On body code 200 this emits only the url value nested in the response data, not the whole
     * response.
     */
    fun payPalStartPayment(payPalStartRequest: PayPalStartRequest): Flow<Resource<PayPalStartResponse.InnerClass.PayPalUrl>> =
        flow {
            emit(Resource.loading())
            try {
                val response = webApi.payPalStartPayment(payPalStartRequest)
                if (response.isSuccessful) {
                    val data = response.body()!!
                    when (data.code) {
                        HttpURLConnection.HTTP_OK -> {
                            val payPalUrl = response.body()!!.data.url
                            emit(Resource.success(payPalUrl))
                        }
                        HttpURLConnection.HTTP_FORBIDDEN -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase, "Your have been temporarily blocked"
                            )
                        }
                        else -> {
                            emit(Resource.error(response.body()!!.message.toString()))
                        }
                    }
                } else {
                    emit(Resource.error("something went wrong please try again later"))
                }
            } catch (e: Exception) {
                emit(Resource.error(e.toString()))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * Looks up the payment by transaction id and emits the response's data section on code 200,
     * with the same error and logout branches as the other calls.
     */
    fun verifyStripePayment(transactionId: Int): Flow<Resource<VerifyPaymentResponse.InnerClass>> =
        flow {
            emit(Resource.loading())
            try {
                val response = webApi.verifyPayment(transactionId = transactionId)
                if (response.isSuccessful) {
                    val data = response.body()!!
                    when (data.code) {
                        HttpURLConnection.HTTP_OK -> {
                            val status = response.body()!!.data
                            emit(Resource.success(status))
                        }
                        HttpURLConnection.HTTP_FORBIDDEN -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> {
                            emit(Resource.error(response.body()!!.message.toString()))
                        }
                    }
                } else {
                    // Same fixed message as the other calls, so an HTTP failure on verification
                    // cannot be told apart from one on creation by its text.
                    emit(Resource.error("something went wrong please try again later"))
                }
            } catch (e: Exception) {
                emit(Resource.error(e.toString()))
            }
        }.flowOn(Dispatchers.IO)
}

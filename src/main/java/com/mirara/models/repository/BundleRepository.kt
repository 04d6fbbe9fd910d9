/*
 * Wraps ApiService calls in cold Flows of Resource that run on Dispatchers.IO. Each emits loading,
 * checks the HTTP status, then branches on the body's own code: 200 emits success, 403 (and 401 in
 * getUserBundles) hands off to CommonFunctions.logoutUser with a message, and any other code emits
 * an error carrying the body message. getUserBundles also replaces the cached bundles row in
 * BundleDao, writes several fields into AppPreferences and its SharedPreferences, and posts the
 * balance to the LiveData exposed by getCurrentBalance. getCurrentUser only reads UserDao, and
 * getReceiptById enqueues a Retrofit call whose outcome is only logged.
 */
package com.mirara.models.repository

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.network2.Resource
import preferences.AppPreferences
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.bundle.request.BuyBundleRequest
import com.mirara.models.datamodels.bundle.response.AllBundles
import com.mirara.models.datamodels.bundle.response.BundleAgainstCountry
import com.mirara.models.datamodels.bundle.response.BuyBundleResponse
import com.mirara.models.datamodels.bundle.response.TotalBundlesResponse
import com.mirara.models.datamodels.bundle.response.UserBundleResponse
import com.mirara.models.datamodels.notification.SetNotificationOff
import com.mirara.models.datamodels.notification.SetNotificationOffResponse
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datasource.local.dao.BundleDao
import com.mirara.models.datasource.local.dao.UserDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.mirara.models.logout.LogoutResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BundleRepository(
    private val webApi: ApiService,
    private val bundleDao: BundleDao,
    private val userDao: UserDao,
    private val mobiTalkDatabase: MobiTalkDatabase
) {
    /**
     * Written only by getUserBundles on a 200 response, through postValue because that flow runs
     * on an IO thread. It starts without a value, so observers receive nothing until the first
     * successful refresh.
     */
    private var currentBalance = MutableLiveData<String>()

    /**
     * Exposes the mutable field as read-only LiveData, so callers can observe the balance but only
     * this repository sets it.
     */
    fun getCurrentBalance(): LiveData<String> {
        return currentBalance
    }

    fun logout(): Flow<Resource<LogoutResponse>> {
        return flow {
            emit(Resource.loading())
            try {
                val response = webApi.logout()
                if (response.isSuccessful) {
                    // A successful response with a null body throws here; the catch below turns
                    // that into an error Resource carrying the exception message.
                    val body = response.body()!!
                    when (body.code) {
                        200 -> {
                            emit(Resource.success(body))
                        }
                        // No Resource is emitted on this branch, so the collector's last state
                        // stays loading while logoutUser handles the session.
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> {
                            emit(Resource.error(body.message.toString()))
                        }
                    }


                } else
                    emit(Resource.error("something went wrong please try again later"))

            } catch (e: Exception) {
                // e.message can be null, and it is passed on unchanged as the error text.
                emit(Resource.error(e.message))


            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Can emit three states: loading, the cached bundles, then the refreshed bundles;
     * hasRecentCalls is forwarded to getHomeScreenData unchanged.
     */
    fun getUserBundles(hasRecentCalls: Boolean): Flow<Resource<UserBundleResponse.Bundles>> {
        return flow {
            emit(Resource.loading())
            // Emit the cached bundles before refreshing them from the server
            val data = bundleDao.getBundles()
            emit(Resource.success(data))

            try {
                val response = webApi.getHomeScreenData(hasRecentCalls)

                if (response.isSuccessful) {
                    val body = response.body()!!
                    when (body.code) {
                        200 -> {
                            // Delete-then-insert with the id forced to 1 keeps a single bundles
                            // row, which is the row getBundles reads back.
                            bundleDao.deleteBundles()
                            var bundles = UserBundleResponse.Bundles()

                            // The freshly built Bundles instance is discarded; the response object
                            // itself is stored, and its id is overwritten in place.
                            bundles = body.data!!
                            bundles.id = 1
                            bundleDao.insertBundle(bundles)


                            val lastRecentCall = body.data
                            // Each field is unwrapped with !!. A null here throws after the cache
                            // row has already been replaced, so the database holds new data while
                            // later preferences keep old values, and the collector receives an
                            // error.
                            AppPreferences.isMinuteRedeemed = lastRecentCall!!.isMinuteRedeemed!!
                            AppPreferences.setBalance(lastRecentCall.balance!!)
                            // Both appConfig values are stored through AppPreferences setters
                            // exactly as received; appConfig being null throws like the fields
                            // above.
                            AppPreferences.setMcServerUrl(lastRecentCall.appConfig!!.mxcxux!!)
                            AppPreferences.setStripePublishableKey(lastRecentCall.appConfig!!.sxpxkx!!)
                            // Three separate editors each call apply, which commits in memory at
                            // once and writes to disk asynchronously. The literal keys
                            // "maxBalanceLimit", "referralCode" and "referalCount" must match
                            // exactly wherever they are read.
                            var preferenceEditor: SharedPreferences.Editor =
                                AppPreferences.sharedPreferences.edit()
                            preferenceEditor.putInt("maxBalanceLimit", lastRecentCall.maxBalanceLimit!!)
                            preferenceEditor.apply()
                            preferenceEditor=AppPreferences.sharedPreferences.edit()
                            preferenceEditor.putString("referralCode",lastRecentCall.referralCode!!)
                            preferenceEditor.apply()
                            preferenceEditor=AppPreferences.sharedPreferences.edit()
                            preferenceEditor.putInt("referalCount",lastRecentCall.referalCount!!)
                            preferenceEditor.apply()
                            AppPreferences.setRewardSettings(lastRecentCall.rewardSettings!!)

                            // postValue is needed because this code runs off the main thread;
                            // observers get the balance string on the main thread afterwards.
                            currentBalance.postValue(lastRecentCall.balance!!)
                            // Re-reads from the DAO instead of emitting body.data, so the second
                            // success carries whatever the cache now holds.
                            val bundles2 = bundleDao.getBundles()


                            emit(Resource.success(bundles2))
                        }
                        // Like the 403 branch, this emits nothing further, so the cached success
                        // stays the collector's last value.
                        401 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your session has expired because your account is being used in another device"
                            )
                        }
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(body.message.toString()))
                    }

                } else
                    emit(Resource.error("something went wrong please try again later"))

            } catch (e: Exception) {

                emit(Resource.error(e.message))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same request-and-branch pattern against getAppBundleScreenData, with no caching; the whole
     * body is the success payload.
     */
    fun getAllBundles(): Flow<Resource<AllBundles>> {
        return flow {
            emit(Resource.loading())
            try {
                val response = webApi.getAppBundleScreenData()
                if (response.isSuccessful) {
                    val body = response.body()!!
                    when (body.code) {
                        200 -> {
                            emit(Resource.success(body))
                        }
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(body.message.toString()))
                    }

                } else
                    emit(Resource.error("something went wrong please try again later"))

            } catch (e: Exception) {
                emit(Resource.error(e.message))


            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Calls fetchBundles with the fixed argument 1. The non-HTTP-success message here ends with
     * three dots, unlike the other methods.
     */
    fun getTotalBundles(): Flow<Resource<TotalBundlesResponse>> {
        return flow {
            emit(Resource.loading())
            try {
                // A network or parsing exception from this call skips the code checks and reaches
                // the catch below.
                val response = webApi.fetchBundles(1)
                if (response.isSuccessful) {
                    val body = response.body()!!
                    when (body.code) {
                        200 -> {
                            emit(Resource.success(body))
                        }
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(body.message.toString()))
                    }

                } else
                    emit(Resource.error("something went wrong please try again later..."))

            } catch (e: Exception) {
                emit(Resource.error(e.message))


            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Has no loading state and no try/catch, so an exception from userDao.getUser reaches the
     * collector directly. The emitted data may be null.
     */
    fun getCurrentUser(): Flow<Resource<StartupResponse.DataClass?>> {
        return flow {
            val data = userDao.getUser()
            emit(Resource.success(data))

        }.flowOn(Dispatchers.IO)

    }

    /**
     * countryId goes straight to the API; no range check is made here.
     */
    fun getBundlesAgainstCountry(countryId: Int): Flow<Resource<BundleAgainstCountry>> {
        return flow {
            emit(Resource.loading())
            try {
                // Only the 200 branch emits a success; 403 leaves the flow ending on loading.
                val response = webApi.getBundlesAgainstCountry(countryId)
                if (response.isSuccessful) {
                    val body = response.body()!!
                    when (body.code) {
                        200 -> {
                            emit(Resource.success(body))
                        }
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(body.message.toString()))
                    }


                } else
                    emit(Resource.error("something went wrong please try again later"))

            } catch (e: Exception) {
                emit(Resource.error(e.message))


            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The request object is sent as given; the response is returned to the caller without touching
     * the cache or the balance LiveData.
     */
    fun buyBundle(buyBundleRequest: BuyBundleRequest): Flow<Resource<BuyBundleResponse>> {
        return flow {
            emit(Resource.loading())
            try {
                // If this throws, the purchase outcome is unknown to the collector beyond the
                // exception message.
                val response = webApi.buyBundle(buyBundleRequest)
                if (response.isSuccessful) {
                    val body = response.body()!!
                    when (body.code) {
                        200 -> {
                            emit(Resource.success(body))
                        }
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(body.message.toString()))
                    }


                } else
                    emit(Resource.error("something went wrong please try again later"))

            } catch (e: Exception) {

                emit(Resource.error(e.message))
            }


        }.flowOn(Dispatchers.IO)
    }

    /**
     * Sends the request to setNotificationOnOff; the same object type serves both turning
     * notifications on and off.
     */
    fun setNotificationOff(setNotificationOff: SetNotificationOff):Flow<Resource<SetNotificationOffResponse>> {
        return flow {
            emit(Resource.loading())
            try {
                // As in the other flows, a 403 here emits nothing after loading.
                val response = webApi.setNotificationOnOff(setNotificationOff)
                if (response.isSuccessful) {
                    val body = response.body()!!
                    when (body.code) {
                        200 -> {
                            emit(Resource.success(body))
                        }
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(body.message.toString()))
                    }


                } else
                    emit(Resource.error("something went wrong please try again later"))

            } catch (e: Exception) {

                emit(Resource.error(e.message))
            }


        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns Unit immediately. The new CoroutineScope only creates and enqueues the call, and
     * Retrofit then runs it on its own threads, so callers never receive the receipt.
     */
    fun getReceiptById(bundleId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = webApi.getReceiptById(bundleId)
                    // Network and conversion failures arrive in onFailure rather than in the
                    // surrounding catch.
                    response.enqueue(object : Callback<ResponseBody> {
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            Log.d("getReceiptById", "onFailure: ${t.message}")
                        }

                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            // Non-success responses take no action, and the body of a successful
                            // one is not read.
                            if(response.isSuccessful){
                                Log.d("getReceiptById", "onResponse: ")
                            }
                        }

                    })
                }catch (e:Exception) {
                    // Reached only if creating or enqueuing the call throws, not for request
                    // failures.
                    Log.d("getReceiptById", "onFailure: ${e.message}")
                }

        }


    }
}

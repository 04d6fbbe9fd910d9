/*
 * Wraps four remote calls in cold flows that each emit a loading state and then at most one
 * success or error, with the request running on the IO dispatcher. Nothing runs until a collector
 * subscribes, and each new collection repeats the request. Three of the calls read a code field
 * from the response body: 200 gives success, 401 or 403 passes the database to
 * CommonFunctions.logoutUser with a message, and any other code becomes an error carrying the
 * body's message. The repository keeps no state of its own between calls.
 */
package com.mirara.models.repository

import api.ApiService
import app.network2.Resource
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.ip.GetIpResponse
import com.mirara.models.datamodels.makeCall.amount.DetectAmount
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest
import com.mirara.models.datamodels.makeCall.response.MakeCallResponse
import com.mirara.models.datamodels.makeCall.response.UserCredentialResponse
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The database is used here only as an argument to logoutUser on a 401 or 403 body code.
 */
class CallRepository(private val webApi: ApiService,private val mobiTalkDatabase: MobiTalkDatabase) {

    fun checkingCallPermission(makeCallRequest : MakeCallRequest): Flow<Resource<MakeCallResponse?>> {

        return flow {

            // Loading goes out before the request, so a collector sees it even when the call then
            // throws.
            emit(Resource.loading())

            try {
                val response = webApi.callPreReq(makeCallRequest)

                // isSuccessful covers only HTTP 2xx statuses. The code field inside the body is a
                // separate status that is checked next.
                if (response.isSuccessful) {

                    val body = response.body()

                    // A successful response with no body makes this !! throw. The catch below
                    // turns that into an error carrying the exception text.
                    with(body!!) {
                        when (this.code) {

                            200 -> emit(Resource.success(body))

                            // For 401 and 403 nothing more is emitted, so loading is the
                            // collector's last value and the flow simply completes.
                            401 ->{
                                CommonFunctions.logoutUser(mobiTalkDatabase,
                                    "Your session has expired because your account is being used in another device")
                            }

                            403 -> {
                                CommonFunctions.logoutUser(mobiTalkDatabase,
                                    "Your have been temporarily blocked")

                            }

                            else -> { emit(Resource.error(body!!.message.toString())) }

                        }

                    }

                } else {

                    // Any non-2xx HTTP status gets this fixed country message, whatever the real
                    // cause.
                    emit(Resource.error("Call to this country is not allowed at the moment. Please try again later."))

                }

            } catch (e: Exception) {
                // Network failures and the null-body case both end here. e.toString() gives the
                // exception class name followed by its message.
                emit(Resource.error(e.toString()))
            }

        }.flowOn(Dispatchers.IO)
    }

    /**
     * Has the same shape as checkingCallPermission but sends a DetectAmount to the deduct
     * endpoint. An HTTP failure gets a generic message here instead of the country message.
     */
    fun deductAmountInAdvance(detectAmount : DetectAmount): Flow<Resource<MakeCallResponse?>> {

        return flow {

            emit(Resource.loading())

            try {
                val response = webApi.deductAmountInAdvance(detectAmount)

                if (response.isSuccessful) {

                    val body = response.body()

                    with(body!!) {

                        when (this.code) {

                            200 -> emit(Resource.success(body))

                            401 ->{
                                CommonFunctions.logoutUser(mobiTalkDatabase,
                                    "Your session has expired because your account is being used in another device")
                            }

                            403 -> {
                                CommonFunctions.logoutUser(mobiTalkDatabase,
                                    "Your have been temporarily blocked")

                            }

                            else -> { emit(Resource.error(body!!.message.toString())) }

                        }

                    }

                } else { emit(Resource.error("something went wrong please try again later")) }

            } catch (e: Exception) {
                emit(Resource.error(e.toString()))
            }

        }.flowOn(Dispatchers.IO)
    }

    fun getIpAddress(): Flow<Resource<GetIpResponse?>> {

        return flow {

            emit(Resource.loading())

            try {
                val response = webApi.getIp()

                // There is no body code check here, so a 2xx response with a null body is emitted
                // as a success holding null.
                if (response.isSuccessful) { emit(Resource.success(response.body())) }
                else { emit(Resource.error("something went wrong please try again later")) }

            } catch (e: Exception) { emit(Resource.error(e.toString()))
            }

        }.flowOn(Dispatchers.IO)
    }

    /**
     * Fetches SIP credentials without a request argument. Apart from its own generic failure text,
     * it handles responses like the other body-code calls.
     */
    fun getUserCredentials(): Flow<Resource<UserCredentialResponse?>> {

        return flow {

            emit(Resource.loading())

            try {
                val response = webApi.getSipCredentials()

                if (response.isSuccessful) {

                    val body = response.body()

                    with(body!!) {

                      // A 401 or 403 here logs the user out; any other non-200 code becomes an
                      // error.
                      when (this.code) {

                          200 -> emit(Resource.success(body))

                          401 ->{
                              CommonFunctions.logoutUser(mobiTalkDatabase,
                                  "Your session has expired because your account is being used in another device")
                          }

                          403 -> {

                              CommonFunctions.logoutUser(mobiTalkDatabase,
                                  "Your have been temporarily blocked")

                          }

                        else -> { emit(Resource.error(body!!.message.toString())) }

                         }

                        }

                } else {
                    emit(Resource.error("something went wrong please try again later..."))
                }

            } catch (e: Exception) {
                emit(Resource.error(e.toString()))
            }

        }.flowOn(Dispatchers.IO)
    }

}

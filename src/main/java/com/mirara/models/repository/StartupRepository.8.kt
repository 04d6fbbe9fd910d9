package com.mirara.models.repository

import androidx.activity.result.d_2
import api.AccountApi
import api.ApiService
import app.network2.Resource
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest
import com.mirara.models.datamodels.otp.resend_otp.request.ResendOTPRequest
import com.mirara.models.datamodels.otp.resend_otp.response.ResendOTPResponse
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryRequest
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryResponse
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ml.i_2

// Start-up calls: resending and sending one-time codes and setting the user's preferred country,
// each returned as a flow of resource states.
class StartupRepository @Inject constructor(
    val webApi: ApiService,
    private val basicAuthApi: AccountApi,
    private val mobiTalkDatabase: MobiTalkDatabase)
{

    /**
     * Emits loading first, then at most one result: success, error, or nothing when the server
     * answers 403.
     */
    fun resendOTP(resendOTPRequest: ResendOTPRequest):
            Flow<Resource<ResendOTPResponse>>{
        return flow {
            // Sent before the try block, so collectors get it even when the request throws.
            emit(Resource.loading())
            try {

                val response = basicAuthApi.resendOtp(resendOTPRequest)
                // HTTP-level success only; the outcome is then read from the code field in the
                // body.
                if (response.isSuccessful){
                    // A 2xx reply with no body throws here and is handled by the general Exception
                    // clause below.
                    when (response.body()!!.code) {
                        200 -> {
                            emit(Resource.success(response.body()))
                        }
                        // After a 403 nothing follows the loading state, so collectors must not
                        // wait for success or error.
                        403 -> {
                            // Blocked by the server: log the user out instead of emitting a result
                            CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                        }
                        else -> {
                            emit(Resource.error(response.body()!!.message.toString()))
                        }
                    }
                }
                else {
                    // Non-2xx replies are not parsed; callers get only this fixed text.
                    emit(Resource.error("something went wrong please try again later"))
                }

            }catch (exception: i_2) {
                // Catch clauses are tried in order, so i_2 is matched before the general Exception
                // clause.
                emit(Resource.error(exception.message!!))
            }catch (exception: Exception){
                emit(d_2.f(exception, Resource))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same states and code handling as resendOTP, but the request goes through webApi.
     */
    fun sendEmailOtp(emailOTPRequest: EmailOTPRequest):
            Flow<Resource<ResendOTPResponse>>{
        return flow {
            emit(Resource.loading())
            try {

                val response = webApi.sendEmailOtp(emailOTPRequest)
                if (response.isSuccessful){
                    when (response.body()!!.code) {
                        200 -> {
                            emit(Resource.success(response.body()))
                        }
                        403 -> {
                            // Blocked by the server: log the user out instead of emitting a result
                            CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                        }
                        else -> {
                            emit(Resource.error(response.body()!!.message.toString()))
                        }
                    }
                }
                else {
                    emit(Resource.error("something went wrong please try again later"))
                }

            }catch (exception: i_2) {
                emit(Resource.error(exception.message!!))
            }catch (exception: Exception){
                emit(d_2.f(exception, Resource))
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Same states and code handling as resendOTP, through webApi.
     */
    fun setPreferredCountry(preferredCountryRequest: PreferredCountryRequest):
            Flow<Resource<PreferredCountryResponse>>{
        return flow {
            emit(Resource.loading())
            try {

                val response = webApi.setPreferredCountry(preferredCountryRequest)
                if (response.isSuccessful){
                    when (response.body()!!.code) {
                        200 -> {
                            emit(Resource.success(response.body()))
                        }
                        403 -> {
                            // Blocked by the server: log the user out instead of emitting a result
                            CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                        }
                        else -> {
                            emit(Resource.error(response.body()!!.message.toString()))
                        }
                    }
                }
                else {
                    emit(Resource.error("something went wrong please try again later"))
                }

            }catch (exception: i_2) {
                emit(Resource.error(exception.message!!))
            }catch (exception: Exception){
                emit(d_2.f(exception, Resource))
            }
        }.flowOn(Dispatchers.IO)
    }

}

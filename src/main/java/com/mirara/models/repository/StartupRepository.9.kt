package com.mirara.models.repository

import api.AccountApi
import api.ApiService
import api.AppConfigApi
import com.google.firebase.firestore.FirebaseFirestore
import com.mirara.MiraRa
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.email.UpdateEmailRequest
import com.mirara.models.datamodels.email.UpdateEmailResponse
import com.mirara.models.datamodels.email.VerifyEmailResponse
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datasource.local.dao.CallHistoryDao
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.datasource.local.dao.CountryDao
import com.mirara.models.datasource.local.dao.NotificationDao
import com.mirara.models.datasource.local.dao.UserBundleDao
import com.mirara.models.datasource.local.dao.UserDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import dd.AppPreferences
import app.network2.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ml.i_2

class StartupRepository(
    private val webApi: ApiService,
    private val basicAuthApi: AccountApi,
    private val appConfigApi: AppConfigApi,
    private val userDao: UserDao,
    private val bundleDao: UserBundleDao,
    private val contactDao: ContactDao,
    private val callHistoryDao: CallHistoryDao,
    val notificationHistoryDao: NotificationDao,
    private val countryDao: CountryDao,
    private val firebaseFirestore: FirebaseFirestore,
    private val mobiTalkDatabase: MobiTalkDatabase
) {
    private val TAG = "StartupRepository"

    fun signUpUser(startupRequest: StartupRequest): Flow<Resource<StartupResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = basicAuthApi.register(startupRequest)
            if (response.isSuccessful) {
                // The HTTP status and the body's own code are both checked. A missing body makes
                // body()!! throw, and the catch below turns that into an error.
                if (response.body()!!.code == 200) {
                    // Runs before success is emitted, so collectors see success only after it
                    // returns.
                    registerDevice()
                    emit(Resource.success(response.body()))
                } else if (response.body()!!.code == 403) {
                    CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                } else {
                    emit(Resource.error(response.body()!!.message.toString()))
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: Exception) {
            // A null exception message becomes the text "null", not an empty string.
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    fun updateEmailAddress(updateEmailRequest: UpdateEmailRequest): Flow<Resource<UpdateEmailResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = webApi.updateEmail(updateEmailRequest)
            if (response.isSuccessful) {
                if (response.body()!!.code == 200) {
                    // The email is stored only after the server returns code 200. A null email in
                    // the request throws here and is emitted as an error.
                    AppPreferences.getInstance(MiraRa.appContext()).saveEmail(updateEmailRequest.email!!)
                    emit(Resource.success(response.body()))
                } else if (response.body()!!.code == 403) {
                    CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                } else {
                    emit(Resource.error(response.body()!!.message.toString()))
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (ex: i_2) {
            emit(Resource.error(ex.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    fun verifyEmailAddress(emailAddress: String): Flow<Resource<VerifyEmailResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = webApi.verifyEmail(emailAddress)
            if (response.isSuccessful) {
                // Any HTTP success is passed on as is. The body's code is not checked, and the
                // body may be null.
                emit(Resource.success(response.body()))
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    fun verifyOTP(signUpRequest: StartupRequest): Flow<Resource<StartupResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = basicAuthApi.verifyOtp(signUpRequest)
            if (response.isSuccessful) {
                if (response.body()!!.code == 200) {
                    // Saving tx before emitting means collectors that react to success can already
                    // read it.
                    AppPreferences.getInstance(MiraRa.appContext()).saveTx(response.body()!!.data.tx!!)
                    emit(Resource.success(response.body()))
                } else if (response.body()!!.code == 403) {
                    CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                } else {
                    emit(Resource.error(response.body()!!.message.toString()))
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (ex: i_2) {
            // Checked before Exception for the same reason as in updateEmailAddress.
            emit(Resource.error(ex.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    fun getAllNotifications(): Flow<List<NotificationHistoryModel>> =
        notificationHistoryDao.getShowDistinctUntilChanged()

    fun getCallHistory(): Flow<List<CallHistory>> =
        callHistoryDao.getShowDistinctUntilChanged(true)
}

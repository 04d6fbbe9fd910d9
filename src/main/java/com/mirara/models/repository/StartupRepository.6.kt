package com.mirara.models.repository

import android.util.Log
import api.ApiService
import app.network2.Resource
import retrofit2.HttpException
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datasource.local.dao.CallHistoryDao
import com.mirara.models.datasource.local.dao.UserBundleDao
import com.mirara.models.datasource.local.dao.UserDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class StartupRepository(
    private  val webApi: ApiService,
    private val userDao: UserDao,
    private val bundleDao: UserBundleDao,
    private val mobiTalkDatabase: MobiTalkDatabase,
    private val callHistoryDao: CallHistoryDao
) {
    private val TAG = StartupRepository::class.java.simpleName

    fun getUpdatedUserData(): Flow<Resource<StartupResponse>> {
        return flow {
            // Collectors always see loading first, then at most one success or error.
            emit(Resource.loading())

            try {

                val response = webApi.getUser()

                if (response.isSuccessful) {
                    val body = response.body()!!

                    // body.code is a status inside the response body, checked separately from the
                    // HTTP status already tested by isSuccessful.
                    if (body.code == 200) {
                        addUserInfoToSharePref(body.data)

                        // A null activatedBundles list stores no bundles but still saves the user.
                        body.data.activatedBundles?.let {
                            for (bundle in it) {
                                bundleDao.insertUserBundle(bundle)
                            }
                        }
                        userDao.insertLoginUser(body.data)

                        emit(Resource.success(body))
                    }else if (body.code  == 403) {
                        // A 403 body code clears the session through logoutUser instead of
                        // emitting an error.
                        CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked",  )

                    } else {
                        emit(Resource.error(body.message.toString()))
                    }
                } else {
                    emit(Resource.error("something went wrong please try again later"))
                }
            } catch (e: HttpException) {
                emit(Resource.error(e.message!!))
            } catch (e: Exception) {
                // A null exception message becomes the text "null" here.
                emit(Resource.error(e.message.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

    fun getUser(): Flow<Resource<StartupResponse.DataClass>> {
        // Emits a single success with no loading state.
        return flow { emit(Resource.success(userDao.getUser())) }.flowOn(Dispatchers.IO)
    }

    fun insertCallHistory(callHistory: CallHistory) {

        // Runs in its own scope, so the caller returns at once and the work is not cancelled with
        // the caller.
        CoroutineScope(Dispatchers.IO).launch {
            Log.d(TAG, "callHistoryData: Inserting")
            // Stored locally before the upload, so the entry is kept even when the network call
            // fails.
            callHistoryDao.insertCallHistory(callHistory)
            Log.d(TAG, "callHistoryData: Inserted")

            // Failures of the remote upload are ignored; the local copy is already stored
            try {

                val response = webApi.addCallHistory(callHistory)

                if (response.isSuccessful) {

                }
            } catch (e: Exception) {

            }


        }
    }

    fun insertNotificationHistory(notificationHistory: NotificationHistoryModel) {

        CoroutineScope(Dispatchers.IO).launch {

            Log.d(TAG, "notificationHistoryData: Inserting")
            notificationHistoryDao.insert(notificationHistory)
            Log.d(TAG, "notificationHistoryData: Inserted")

        }
    }
}

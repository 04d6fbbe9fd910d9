package com.mirara.models.repository

import api.ApiService
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.delete.DeleteRequest
import com.mirara.models.datamodels.delete.DeleteResponse
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.password.Password
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datasource.local.dao.CallHistoryDao
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.datasource.local.dao.UserBundleDao
import com.mirara.models.datasource.local.dao.UserDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import app.network2.Resource
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class StartupRepository() {
val webApi: ApiService = RetrofitBuilder.apiService


    private lateinit var userDao: UserDao
    private lateinit var bundleDao: UserBundleDao
    private lateinit var contactDao: ContactDao
    private lateinit var callHistoryDao: CallHistoryDao
    private lateinit var mobiTalkDatabase: MobiTalkDatabase


    /**
     * use to set password
     * @param userPassword Password class
     * @return Flow<Resource<StartupResponse>>
     */
    fun createPassword(userPassword: Password): Flow<Resource<StartupResponse>> = flow {
        // Loading is emitted before the request so the UI can react at once; flowOn moves the
        // request and DAO work to IO, while collectors receive emissions on their own context.
        emit(Resource.loading())
        try {
            val response = webApi.createPassword(userPassword)

            // Two status layers: isSuccessful checks the HTTP status (2xx), while res.code is the
            // status the server puts inside the body.
            if (response.isSuccessful) {
                response.body().let { res ->
                    when (res!!.code) {
                        200 -> {

                            res.data.let { dt ->

                                addUserInfoToSharePref(dt!!)

                                // bundles are optional in the response
                                dt.activatedBundles?.let { bundleList ->
                                    bundleList.forEach { bundle ->
                                        bundleDao.insertUserBundle(bundle)
                                    }
                                }


                                userDao.insertLoginUser(dt)
                                emit(Resource.success(data = res))

                            }
                        }
                        // This branch emits nothing, so collectors see only the loading state
                        // before the flow completes.
                        403 -> {
                            // blocked account: log the user out
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(res.message.toString()))
                    }
                }
            } else
                emit(Resource.error("something went wrong please try again later"))

        } catch (exception: HttpException) {

            emit(Resource.error(exception.message!!))

        } catch (e: Exception) {

            // An exception without a message is reported as the text "null".
            emit(Resource.error(e.message.toString()))

        }

    }.flowOn(Dispatchers.IO)


    /**
     * this is use to delete account
     * @param deleteRequest DeleteRequest
     * @return Flow<Resource<DeleteResponse>>
     */
    fun deleteAccount(deleteRequest: DeleteRequest) : Flow<Resource<DeleteResponse>> = flow  {
        emit(Resource.loading())

        try {
            val response = webApi.deleteAccount(deleteRequest)
            if (response.isSuccessful) {
                // An empty body makes res!! throw, which the generic catch turns into an error
                // result.
                response.body().let { res ->
                    when (res!!.code) {
                        200 -> {
                            emit(Resource.success(data = res))
                        }
                        403 -> {
                            // blocked account: log the user out
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        }
                        else -> emit(Resource.error(res.message.toString()))
                    }
                }
            }else
                emit(Resource.error("something went wrong please try again later"))



        } catch (exception: HttpException) {

            emit(Resource.error(exception.message!!))

        } catch (e: Exception) {

            emit(Resource.error(e.message.toString()))

        }

    }.flowOn(Dispatchers.IO)



    /**
     * this is use to save user info in shared pref
     * @param dc DataClass
     */
    private fun addUserInfoToSharePref(dc: StartupResponse.DataClass) {

        dc.let { dcItem ->
            Pref.isVerified = true
            // A null list is stored as the text "null", not left empty.
            Pref.activatedBundles = dc.activatedBundles.toString()
            Pref.profileImage = dcItem.contactImage.toString()
            // These !! fields must be present in the response, or a NullPointerException is thrown
            // to the caller's catch.
            Pref.todayScheduledHuntCount = dcItem.todayScheduledHuntCount!!
            Pref.clientId = dcItem.client_id.toString()
            Pref.virtualNumber = dcItem.virtual_number!!
            Pref.userImage = dcItem.contactImage!!
            Pref.email = dc.email
            Pref.userName = dc.firstname

        }

    }


    fun deleteCallHistory(callHistory: CallHistory) {

        // The call returns at once; the delete runs later and its outcome is never reported back.
        CoroutineScope(Dispatchers.IO).launch {
            callHistoryDao.deleteCallHistory(callHistory)
        }
    }

    fun deleteContact() {

        CoroutineScope(Dispatchers.IO).launch {
            contactDao.deleteAllContacts()

        }
    }


}

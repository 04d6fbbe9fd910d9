package com.mirara.models.repository

import android.util.Log
import api.AccountApi
import com.mirara.MiraRa
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordOTPRequest
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.datasource.local.dao.UserDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import dd.AppPreferences
import app.network2.Resource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ml.ApiException
import ml.ApiResponse

class StartupRepository @Inject constructor(
    private val basicAuthApi: AccountApi,
    private val mobiTalkDatabase: MobiTalkDatabase,
    private val userDao: UserDao,
    private val contactDao: ContactDao
) {

    private val TAG = StartupRepository::class.java.simpleName


    fun fetchContacts(): Flow<Resource<List<Contacts>>> {
        return channelFlow {
            // Emit the cached contacts from preferences first
            send(Resource.success(AppPreferences.getInstance(MiraRa.getInstance()).getContacts().ifEmpty { ArrayList() }))
            // The database is read only when contacts are already synced and no pull-to-refresh is
            // pending. Any other state clears the table and rebuilds it from both contact sources.
            if (AppPreferences.getInstance(MiraRa.getInstance()).isContactsSynced() && !AppPreferences.getInstance(MiraRa.getInstance()).isPullToRefreshContacts()){
                send(Resource.success(contactDao.getUserContact()))
                AppPreferences.getInstance(MiraRa.getInstance()).setContactsSynced(true)
                AppPreferences.getInstance(MiraRa.getInstance()).setPullToRefresh(false)
            }else {
                try {
                    val startTime = System.currentTimeMillis()
                    // The table is cleared before loading. If a later step throws, the exception
                    // is only logged and no error is emitted, so collectors keep the preference
                    // cache sent above while the table may stay empty or partly filled.
                    contactDao.deleteAllContacts()
                    Log.d(TAG, "fetchContactsCalled:")
                    // Load both lists concurrently and await their results
                    val list1Deferred = async {loadContactsList(this@StartupRepository)}
                    val list2Deferred = async {loadContactNumbers(this@StartupRepository)}
                    val list1 = list1Deferred.await()
                    val list2 = list2Deferred.await()
                    Log.d(TAG, "fetchContactsFetch:")
                    // The flags are set before any row is inserted, so a failure during the merge
                    // still leads the next call down the database-only branch.
                    AppPreferences.getInstance(MiraRa.getInstance()).setContactsSynced(true)
                    AppPreferences.getInstance(MiraRa.getInstance()).setPullToRefresh(false)
                    val calculationStartTime = System.currentTimeMillis()
                    // Duplicate contactIds keep the last list1 entry. A list2 number whose
                    // contactId is absent from list1 is dropped, and each remaining number becomes
                    // its own row.
                    val list1Map = list1.associateBy { it.contactId }
                    list2.filter { list2Item ->
                        list1Map[list2Item.contactId] != null
                    }.forEach {list2Item ->
                        list1Map[list2Item.contactId]?.let { list1Item ->
                            Log.d(
                                TAG,
                                "insertingContacts: ${list2Item.id},${list2Item.contactNumber},${list1Item.contactId},${list1Item.contactCount},${list1Item.contactName},${list2Item.countryCode},${list2Item.countryNameCode},${list1Item.contactProfileUrl}"
                            )
                            val contact = Contacts(
                                list2Item.id,
                                list2Item.contactNumber,
                                list1Item.contactId,
                                list1Item.contactCount,
                                list1Item.contactName,
                                list2Item.countryCode,
                                list2Item.countryNameCode,
                                list1Item.contactProfileUrl
                            )
                            contactDao.insertUserContact(contact)
                        }
                    }
                    val calculationEndTime = System.currentTimeMillis()
                    val calculationTime = calculationEndTime - calculationStartTime
                    Log.d(TAG, "fetchContactsDone In $calculationTime milliSec:")
                    val endTime = System.currentTimeMillis()
                    // This is integer division, so 2500 ms becomes 2 and logs as 2.0.
                    val duration = (endTime - startTime) / 1000 // Convert to seconds
                    Log.d(TAG, "fetchContactsWholeDuration In ${duration.toFloat()} sec:")
                    val localContactsData = contactDao.getUserContact()
                    send(Resource.success(localContactsData))
                    // The cast throws if the DAO returns a list that is not an ArrayList. This
                    // happens after the send, so collectors already have the data.
                    AppPreferences.getInstance(MiraRa.getInstance()).saveContacts(localContactsData as ArrayList<Contacts>)
                }catch (e: Exception){
                    Log.e(TAG, "fetchContactsException : " +e.message.toString())
                    e.printStackTrace()
                }
            }
        }.flowOn(Dispatchers.IO)
    }
    fun filterCountryByCountryCode(countryCode: String): Flow<Resource<List<Contacts>>> {
        return flow {
                emit(Resource.success(contactDao.filterCountryByCountryCode(countryCode)))
        }.flowOn(Dispatchers.IO)
    }

    fun forgetPasswordOTPRequest(
        forgetPasswordOTPRequest: ForgetPasswordOTPRequest
    ): Flow<Resource<StartupResponse>> {
        return flow {
            // Collectors see loading first. On a 403 nothing follows it, because the user is
            // logged out instead.
            emit(Resource.loading())
            try {
                val response: ApiResponse<StartupResponse> =
                    basicAuthApi.verifyForgotPasswordCode(forgetPasswordOTPRequest)
                if (response.isSuccessful()) {

                    // A null body throws here and is reported through the generic Exception
                    // branch.
                    val startupResponse = response.body!!
                    when (startupResponse.code) {
                        200 -> {
                            addUserInfoToSharePref(startupResponse.data)
                            userDao.insertLoginUser(startupResponse.data)
                            emit(Resource.success(startupResponse))
                        }
                        403 -> {
                            CommonFunctions.logoutUser(
                                mobiTalkDatabase,
                                "Your have been temporarily blocked"
                            )
                        } else -> {
                            emit(Resource.error(startupResponse.message.toString()))
                        }
                    }
                } else {
                    emit(Resource.error("something went wrong please try again later"))
                }
            } catch (e: ApiException) {
                emit(Resource.error(e.message!!))
            } catch (e: Exception) {
                emit(Resource.error(e.message.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }
}

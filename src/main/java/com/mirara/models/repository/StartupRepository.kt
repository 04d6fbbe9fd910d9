/*
 * Wraps the app's account, OTP, settings, contact and history operations over three Retrofit API
 * interfaces, several local DAOs and the shared AppPreferences store, and hands results to callers
 * as cold Flows of Resource. Most network methods follow one path: emit loading, call the API on
 * Dispatchers.IO, then branch on the body's own code field. Code 200 stores what is needed and
 * emits success, 403 calls CommonFunctions.logoutUser and emits nothing more, any other code emits
 * the body's message as an error, and a non-2xx HTTP reply or a thrown exception becomes an error.
 * Login-style replies are copied into AppPreferences by addUserInfoToSharePref before the user and
 * bundle rows are written. fetchContacts merges two device-contact reads by contact id into the
 * contact table and keeps a JSON copy in preferences. Some writes are launched on their own IO
 * scopes and are not awaited.
 */
package com.mirara.models.repository

import android.annotation.SuppressLint
import android.database.Cursor
import android.provider.ContactsContract
import android.util.Log
import api.AccountApi
import api.ApiService
import api.AppConfigApi
import com.google.firebase.firestore.FirebaseFirestore
import com.hbb20.CountryCodePicker
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.datamodels.password.Password
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datamodels.startup.forgotPassword.ChangePasswordResponse
import com.mirara.models.datamodels.support.CustomerSupportRequest
import com.mirara.models.datamodels.support.CustomerSupportResponse
import com.mirara.models.datasource.local.dao.CallHistoryDao
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.datasource.local.dao.CountryDao
import com.mirara.models.datasource.local.dao.NotificationDao
import com.mirara.models.datasource.local.dao.UserBundleDao
import com.mirara.models.datasource.local.dao.UserDao
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import preferences.AppPreferences
import android.telephony.PhoneNumberUtils
import app.network2.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.mirara.models.datamodels.delete.DeleteRequest
import com.mirara.models.datamodels.delete.DeleteResponse
import com.mirara.models.datamodels.history.CallHistory
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordOTPRequest
import java.lang.reflect.Modifier
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.channelFlow
import retrofit2.Response as ApiResponse
import com.mirara.models.datamodels.appconfig.AppConfig
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import android.os.Build
import android.provider.Settings
import com.mirara.models.datamodels.otp.redeemMinutes.FreeMinutesResponse
import com.mirara.models.datamodels.otp.redeemMinutes.RedeemFirstMinute
import com.mirara.models.datamodels.registerDevice.RegisterDeviceRequest
import com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest
import com.mirara.models.datamodels.otp.resend_otp.request.ResendOTPRequest
import com.mirara.models.datamodels.otp.resend_otp.response.ResendOTPResponse
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryRequest
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryResponse
import com.mirara.models.datamodels.email.UpdateEmailRequest
import com.mirara.models.datamodels.email.UpdateEmailResponse
import com.mirara.models.datamodels.email.VerifyEmailResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Response

/**
 * All dependencies arrive through the injected constructor. The class keeps no mutable fields of
 * its own; the state its methods share lives in AppPreferences, the DAOs and the database.
 */
class StartupRepository @Inject constructor(
    val webApi: ApiService,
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
    /**
     * Tag for every Log call in this class.
     */
    private val TAG = "StartupRepository"

    // Retrofit's Response.body() read as a property, as the bodies below do.
    private val <T : Any> Response<T>.body: T get() = body()!!

    // The device-contact cache fetchContacts shows first and refreshes, kept in AppPreferences' file.
    private fun AppPreferences.getContacts(): ArrayList<Contacts> = Gson().fromJson(
        sharedPreferences.getString("contacts", null) ?: "[]", object : TypeToken<ArrayList<Contacts>>() {}.type)

    /**
     * Stores the list as one JSON string under the same "contacts" key that getContacts reads.
     * apply() returns before the write reaches disk.
     */
    private fun AppPreferences.saveContacts(contacts: ArrayList<Contacts>) =
        sharedPreferences.edit().putString("contacts", Gson().toJson(contacts)).apply()

    /**
     * Copies one login or profile payload into AppPreferences. Only tx and email are skipped when
     * null, so a stored value survives a reply that lacks them. Every other field is overwritten,
     * using a fallback when null: sxpx and sxuxnx become "", a null balance becomes "0", currency
     * becomes "USD", notifications default to on, and sign-up completion defaults to false.
     */
    private fun addUserInfoToSharePref(dc: StartupResponse.DataClass) {
        if (dc.tx != null) {
            AppPreferences.transactionId =
                dc.tx ?: ""
        }
        AppPreferences.sipPassword =
            dc.sxpx ?: ""
        // Joins code and number with no separator. For example, code "+1" and number "5550100"
        // give "+15550100", a null code with number "5550100" gives "5550100", and both null give
        // "".
        AppPreferences.phoneNumber = (dc.code ?: "") + (dc.number ?: "")
        AppPreferences.setSignUpCompleted(
            dc.isSignUpCompleted ?: false
        )
        AppPreferences
            .setBalance((dc.balance ?: 0).toString())
        AppPreferences
            .sipUserName = dc.sxuxnx ?: ""
        AppPreferences.currency =
            dc.currency ?: "USD"
        AppPreferences
            .setNotificationOn(dc.isNotificationOn ?: true)
        // A null email leaves the stored email untouched rather than clearing it.
        if (dc.email != null)
            AppPreferences
                .email = dc.email ?: ""
    }


    /**
     * Reads the phone-number table of the contacts provider, sorted by display name. That table
     * has one row per number, so a contact with two numbers yields two entries that share a
     * contactId. Any exception sets the contact sync status to false and returns whatever entries
     * were built before the failure, so the result can be partial or empty.
     */
    @SuppressLint("Range")
     suspend fun getContactNumbers(): ArrayList<Contacts> {
        val phoneNumberList = arrayListOf<Contacts>()
        // reading contacts from Phone
        try {
            val contentResolver = AppPreferences.context().contentResolver
            val pCur: Cursor? = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                "display_name ASC"
            )
            pCur?.use {
            // An empty cursor skips the loop and returns an empty list.
            if (pCur != null && pCur.count > 0) {
                // The contact_id column index is looked up once, outside the loop. The number
                // column index is looked up again on every row.
                val contactIdIndex = pCur.getColumnIndex("contact_id")
                while (pCur.moveToNext()
                ) {
                    val contactId = pCur.getString(contactIdIndex)
                    val phoneNumber =
                        pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    if (phoneNumber != null) {
                        // Formats the number against the SIM's country code. If formatting returns
                        // null, the raw string is kept. A doubled plus sign is then collapsed, so
                        // "++15550100" becomes "+15550100".
                        var contactNumber: String = PhoneNumberUtils.formatNumberToE164(
                            phoneNumber, CommonFunctions.getSimCountryCode()) ?: phoneNumber
                        if (contactNumber.contains("++")) {
                            contactNumber = contactNumber.replace("++", "+")
                        }
                        val contactsData = Contacts()
                        // toInt() throws on a non-numeric id. The catch below then ends the read
                        // and returns the partial list.
                        contactsData.contactId = contactId.toInt()
                        contactsData.contactNumber = contactNumber
                        // A new picker is built for every row. It is fed the raw number, not the
                        // formatted one, and the country code it selects is stored with its plus
                        // sign. countryNameCode comes from CommonFunctions, which is given the
                        // same raw number.
                        val ccpKt = CountryCodePicker(
                            AppPreferences.context().applicationContext)
                        ccpKt.setAutoDetectedCountry(true)
                        ccpKt.setNumberAutoFormattingEnabled(true)
                        ccpKt.fullNumber = phoneNumber
                        val code: String = ccpKt.selectedCountryCodeWithPlus
                        contactsData.countryCode = code
                        contactsData.countryNameCode =
                            CommonFunctions.getCountryNameCode(phoneNumber)
                        phoneNumberList.add(contactsData)
                    }
                }
            }
            }
        } catch (exp: Exception) {
            // Marks the sync as failed so other code reading this status can tell that the device
            // read did not finish.
            AppPreferences
                .setContactSyncStatus(false)
            Log.d(TAG, "getContactNumbersException: ")
        }
        return phoneNumberList
    }

    /**
     * Reads the contacts table, one row per contact, sorted by display name. Each entry keeps the
     * id, the name, the photo URI and a contactCount of 0. Rows whose display name is null are
     * skipped. Exceptions are handled as in getContactNumbers: the sync status is set to false and
     * the partial list is returned.
     */
    @SuppressLint("Range")
    suspend fun getPhoneContacts(): ArrayList<Contacts> {
        val contactList = arrayListOf<Contacts>()
        // reading contacts from Phone
        try {

            val cr = AppPreferences.context().contentResolver
            // The query result is nullable, and the null check on the next line covers a null
            // cursor.
            val cur: Cursor? = cr?.query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null,
                "display_name ASC"
            )

            cur?.use {
            if (cur != null && cur.count > 0) {

                while (cur.moveToNext()) {
                    val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                    var name =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoUri =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
                    if (name != null) {
                        // Removes every occurrence of the literal "Contact" anywhere in the name.
                        // For example, "Contact 12" becomes " 12", keeping the leading space.
                        if (name.contains("Contact")) {
                            name = name.replace("Contact", "")
                        }
                        val contactsData = Contacts()
                        // Same numeric-id rule as in getContactNumbers. A non-numeric id throws
                        // and ends the read.
                        contactsData.contactId = id.toInt()
                        contactsData.contactName = name
                        contactsData.contactCount = 0
                        contactsData.contactProfileUrl = photoUri
                        contactList.add(contactsData)
                    }
                }
            }
            }
        } catch (exp: Exception) {
            AppPreferences
                .setContactSyncStatus(false)
            Log.d(TAG, "getPhoneContactsException: " + exp.message)
        }
        return contactList
    }

    /**
     * Follows the shared network pattern. On the 403 branch the flow ends after loading without a
     * success or error item, so what the user sees then depends on logoutUser.
     */
    fun changePassword(userPassword: Password): Flow<Resource<ChangePasswordResponse>> = flow {
        emit(Resource.loading())
        try {
            val apiService = webApi.changePassword(userPassword)
            if (apiService.isSuccessful) {
                // body is the extension property above, so a 2xx reply with an empty body throws.
                // The generic Exception catch then turns that into an error.
                if (apiService.body!!.code == 200) {
                    emit(Resource.success(apiService.body))
                } else if (apiService.body!!.code == 403) {
                    CommonFunctions.logoutUser(
                        mobiTalkDatabase,
                        "Your have been temporarily blocked"
                    )
                } else {
                    emit(Resource.error(apiService.body!!.message.toString()))
                }
            } else {
                // A non-2xx HTTP status never reaches the code checks; it gets this fixed message
                // instead.
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: HttpException) {
            // HttpException must be caught before Exception so its own message is shown instead of
            // toString().
            emit(Resource.error(e.message!!))
        } catch (e: Exception) {
            // Uses toString(), so the message includes the exception class name. Most other
            // methods here use message.toString() instead.
            emit(Resource.error(e.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same branch layout as changePassword, including toString() for non-HTTP exceptions. The 200
     * reply is passed through without storing anything.
     */
    fun contactUs(customerSupportRequest: CustomerSupportRequest): Flow<Resource<CustomerSupportResponse>> =
        flow {
            emit(Resource.loading())
            try {
                val apiService = webApi.contactUs(customerSupportRequest)
                if (apiService.isSuccessful) {
                    if (apiService.body!!.code == 200) {
                        emit(Resource.success(apiService.body))
                    } else if (apiService.body!!.code == 403) {
                        CommonFunctions.logoutUser(
                            mobiTalkDatabase,
                            "Your have been temporarily blocked"
                        )
                    } else {
                        emit(Resource.error(apiService.body!!.message.toString()))
                    }
                } else {
                    emit(Resource.error("something went wrong please try again later"))
                }
            } catch (e: HttpException) {
                emit(Resource.error(e.message!!))
            } catch (e: Exception) {
                emit(Resource.error(e.toString()))
            }
        }.flowOn(Dispatchers.IO)


    /**
     * use to set password
     * @param userPassword Password class
     * @return Flow<Resource<StartupResponse>>
     */
    fun createPassword(userPassword: Password): Flow<Resource<StartupResponse>> = flow {
        // Unlike the other network calls, the 200 branch here also persists the returned user data
        // before emitting success.
        emit(Resource.loading())
        try {
            val response = webApi.createPassword(userPassword)

            if (response.isSuccessful) {
                // res!! turns a null body into an exception, which the generic catch below reports
                // as an error.
                response.body().let { res ->
                    when (res!!.code) {
                        200 -> {

                            // The order matters. Preferences are written first, then each optional
                            // bundle row, then the user row, and success is emitted last. A
                            // collector that reacts to success can therefore read the stored user
                            // and bundles. A null data field throws at dt!! before anything is
                            // stored.
                            res.data.let { dt ->

                                addUserInfoToSharePref(dt!!)

                                // bundles are optional in the response
                                dt.activatedBundles?.let { bundleList ->
                                    bundleList.forEach { bundle ->
                                        bundleDao.insertUserBundle(bundle)
                                    }
                                }


                                // Written after the bundles. If a bundle insert throws, no user
                                // row is written and an error is emitted instead.
                                userDao.insertLoginUser(dt)
                                emit(Resource.success(res))

                            }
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
            } else
                emit(Resource.error("something went wrong please try again later"))

        } catch (exception: HttpException) {

            emit(Resource.error(exception.message!!))

        } catch (e: Exception) {

            // message.toString() yields the text "null" when the exception carries no message.
            emit(Resource.error(e.message.toString()))

        }

    }.flowOn(Dispatchers.IO)


    /**
     * this is use to delete account
     * @param deleteRequest DeleteRequest
     * @return Flow<Resource<DeleteResponse>>
     */
    fun deleteAccount(deleteRequest: DeleteRequest) : Flow<Resource<DeleteResponse>> = flow  {
        // A 200 reply only emits success; no local table or preference is cleared in this method.
        emit(Resource.loading())

        try {
            val response = webApi.deleteAccount(deleteRequest)
            if (response.isSuccessful) {
                response.body().let { res ->
                    when (res!!.code) {
                        200 -> {
                            emit(Resource.success(res))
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
     * Launches on a new CoroutineScope that is not tied to any lifecycle and returns at once.
     * Callers cannot await the delete or observe a failure.
     */
    fun deleteCallHistory(callHistory: CallHistory) {

        CoroutineScope(Dispatchers.IO).launch {
            callHistoryDao.deleteCallHistory(callHistory)
        }
    }

    /**
     * Empties the whole contact table in the same fire-and-forget way. Reads that start right
     * after this call may still see the old rows.
     */
    fun deleteContact() {

        CoroutineScope(Dispatchers.IO).launch {
            contactDao.deleteAllContacts()

        }
    }





    /**
     * channelFlow is used so that send can be called from the async children started inside it.
     * The first item is always the JSON copy held in preferences, which is an empty list when
     * nothing is cached. The cached branch then adds the table contents. The refresh branch adds
     * either the rebuilt table or an error.
     */
    fun fetchContacts(): Flow<Resource<List<Contacts>>> {
        return channelFlow<Resource<List<Contacts>>> {
            // Emit the cached contacts from preferences first
            send(Resource.success(AppPreferences.getContacts().ifEmpty { ArrayList() }))
            // When the contacts are already synced and no pull-to-refresh is pending, the table is
            // emitted as it stands and the device is not read again.
            if (AppPreferences.isContactsSynced() && !AppPreferences.isPullToRefreshContacts()){
                send(Resource.success(contactDao.getUserContact()))
                // Re-sets the flags the branch condition has just checked.
                AppPreferences.setContactsSynced(true)
                AppPreferences.setPullToRefresh(false)
            }else {
                try {
                    // Start time for the whole-refresh duration logged at the end.
                    val startTime = System.currentTimeMillis()
                    // The table is cleared before loading. If a later step throws, the exception
                    // is logged, the synced flag is cleared and an error is emitted after the
                    // preference cache sent above.
                    contactDao.deleteAllContacts()
                    Log.d(TAG, "fetchContactsCalled:")
                    // Load both lists concurrently and await their results
                    val list1Deferred = async {contactsListAsync()}
                    val list2Deferred = async {contactNumbersAsync()}
                    val list1 = list1Deferred.await()
                    val list2 = list2Deferred.await()
                    Log.d(TAG, "fetchContactsFetch:")
                    // The flags are set before any row is inserted; a failure during the merge
                    // clears the synced flag again in the catch below.
                    AppPreferences.setContactsSynced(true)
                    AppPreferences.setPullToRefresh(false)
                    val calculationStartTime = System.currentTimeMillis()
                    // Indexes the first list by contactId. If that list holds duplicate ids, the
                    // last one wins. Entries of the second list with no matching id are dropped,
                    // and each matching entry becomes its own row. For example, first list {7:
                    // Ann} and second list [7 "+1555", 7 "+1556", 9 "+1557"] give two Ann rows and
                    // drop id 9.
                    val list1Map = list1.associateBy { it.contactId }
                    list2.filter { list2Item ->
                        list1Map[list2Item.contactId] != null
                    }.forEach {list2Item ->
                        list1Map[list2Item.contactId]?.let { list1Item ->
                            Log.d(
                                TAG,
                                "insertingContacts: ${list2Item.id},${list2Item.contactNumber},${list1Item.contactId},${list1Item.contactCount},${list1Item.contactName},${list2Item.countryCode},${list2Item.countryNameCode},${list1Item.contactProfileUrl}"
                            )
                            // The arguments are positional, so their order must match the
                            // parameter order of the Contacts constructor. Number and country
                            // fields come from the second list; id, count, name and photo come
                            // from the first.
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
                            // Each merged row is inserted with a separate DAO call inside the
                            // loop.
                            contactDao.insertUserContact(contact)
                        }
                    }
                    val calculationEndTime = System.currentTimeMillis()
                    val calculationTime = calculationEndTime - calculationStartTime
                    Log.d(TAG, "fetchContactsDone In $calculationTime milliSec:")
                    val endTime = System.currentTimeMillis()
                    // Integer division truncates before the conversion to float. For example, 1999
                    // ms gives 1, which is logged as "1.0".
                    val duration = (endTime - startTime) / 1000 // Convert to seconds
                    Log.d(TAG, "fetchContactsWholeDuration In ${duration.toFloat()} sec:")
                    // Emits what the table returns after the inserts, not the merged list, so
                    // order and content follow the DAO query.
                    val localContactsData = contactDao.getUserContact()
                    send(Resource.success(localContactsData))
                    // The cast assumes the DAO returned an ArrayList. If it did not, the cast
                    // throws after success has already been sent, and the catch then clears the
                    // synced flag and sends an error as well.
                    AppPreferences.saveContacts(localContactsData as ArrayList<Contacts>)
                }catch (e: Exception){
                    // On failure the collector has seen the preference cache and then this error.
                    // The table may be empty or only partly filled, because it was cleared before
                    // the reads.
                    Log.e(TAG, "fetchContactsException : " +e.message.toString())
                    e.printStackTrace()
                    AppPreferences.setContactsSynced(false)
                    send(Resource.error(e.message.toString()))
                }
            }
        }.flowOn(Dispatchers.IO)
    }
    /**
     * Like the other plain DAO reads below, this emits no loading item and catches nothing, so a
     * DAO exception reaches the collector.
     */
    fun filterCountryByCountryCode(countryCode: String): Flow<Resource<List<Contacts>>> {
        return flow {
                emit(Resource.success(contactDao.filterCountryByCountryCode(countryCode)))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Uses the account API rather than webApi. On 200 it stores preferences and the user row but
     * writes no bundle rows, unlike createPassword and getUpdatedUserData.
     */
    fun forgetPasswordOTPRequest(
        forgetPasswordOTPRequest: ForgetPasswordOTPRequest
    ): Flow<Resource<StartupResponse>> {
        return flow {
            emit(Resource.loading())
            try {
                val response: ApiResponse<StartupResponse> =
                    basicAuthApi.verifyForgotPasswordCode(forgetPasswordOTPRequest)
                if (response.isSuccessful()) {

                    // The extension property already rejects a null body, so a missing body throws
                    // here and is reported by the generic catch.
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
            } catch (e: HttpException) {
                emit(Resource.error(e.message!!))
            } catch (e: Exception) {
                emit(Resource.error(e.message.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The 200 reply is emitted as is and nothing is stored locally.
     */
    fun forgotPassword(signUpRequest: StartupRequest): Flow<Resource<ForgetPasswordResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = basicAuthApi.forgotPassword(signUpRequest)
            var data: ForgetPasswordResponse

            if (response.isSuccessful) {
                when (response.body!!.code) {
                    200 -> {
                        data = response.body
                        emit(Resource.success(data))
                    }

                    403 -> {
                        CommonFunctions.logoutUser(
                            mobiTalkDatabase,
                            "Your have been temporarily blocked"
                        )
                    }

                    else -> {
                        emit(Resource.error(response.body!!.message.toString()))
                    }
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: HttpException) {
            emit(Resource.error(e.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * On 200, settings are applied in order: the setSslPin value, the country table, the server
     * URL, the Stripe key, the immediate-update flag, then the discount values, with success
     * emitted last. Each !! throws on a null field. The catch then emits an error, but every step
     * before the failing one stays applied.
     */
    fun getAppSettings(): Flow<Resource<AppConfig>> = flow {
        emit(Resource.loading())
        try {
            val response = appConfigApi.getAppSettings()
            var data: AppConfig
            if (response.isSuccessful) {
                when (response.body!!.code) {
                    200 -> {
                        data = response.body!!
                        AppPreferences.setSslPin(data.data.spbclky1!!)

                        // The table is cleared before inserting. A null or empty countries list
                        // therefore leaves it empty rather than keeping the old rows.
                        countryDao.deleteCountries()
                        val countries = data.data.countries
                        if (!countries.isNullOrEmpty()) {
                            for (country in countries) {
                                countryDao.insertCountry(country)
                            }
                        }

                        AppPreferences.setMcServerUrl(data.data.mcServerUrl!!)

                        AppPreferences.setStripePublishableKey(data.data.stripePublishableKey!!)
                        AppPreferences.setImediateUpdateAndroid(data.data.isImediateUpdateAndroid!!)

                        //#region SETTING DISCOUNT FEATURE VARIABLES
                        response.body?.data?.apply {
                            // Missing discount values fall back to: feature enabled, 0 minutes,
                            // and empty title and body.
                            AppPreferences.setDiscountFeatureEnabled(this.isDiscountFeatureEnabled ?: true)
                            AppPreferences.setDiscountNotificationMinutes(this.discountNotificationMinutes ?: 0)
                            AppPreferences.setDiscountPushNotificationTitle(this.discountPushNotificationTitle ?: "")
                            AppPreferences.setDiscountPushNotificationBody(this.discountPushNotificationBody ?: "")
                        }
                        //#endregion
                        emit(Resource.success(data))

                    }

                    403 -> {
                        CommonFunctions.logoutUser(
                            mobiTalkDatabase,
                            "Your have been temporarily blocked"
                        )
                    }

                    else -> {
                        emit(Resource.error(response.body!!.message.toString()))
                    }
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: HttpException) {
            emit(Resource.error(e.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Emits one success with the DAO's match list. There is no loading item and no catch.
     */
    fun getContactByContactName(contactName: String): Flow<Resource<List<Contacts>>> = flow {

       emit(Resource.success(contactDao.getContactByContactName(contactName)))


    }.flowOn(Dispatchers.IO)




    /*                              ----------------- CONTACT -------------------                              */

    fun getSearchedCallHistory(search: String) =
        callHistoryDao.getSearchedCallHistory(search).flowOn(Dispatchers.Default).buffer(Channel.CONFLATED)


    /**
     * Emits once per collection. The DAO query runs again on every collect, in the Dispatchers.IO context
     * set by flowOn rather than the caller's context.
     */
    fun getRecentCallHistory(): Flow<Resource<List<CallHistory?>?>> = flow {
        emit(Resource.success(callHistoryDao.getRecentCallHistory(true)))
    }.flowOn(Dispatchers.IO)

    /**
     * Single DAO lookup wrapped in a success Resource, with its type left to inference.
     */
    fun getNumberFromContacts(number: String) = flow {
        emit(Resource.success(contactDao.getNumberFromContacts(number)))
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the DAO's result for the short name, which may be null if the DAO returns a nullable
     * value.
     */
    fun getCountryByShortName(countryShortName: String) = flow {
        emit(Resource.success(countryDao.getCountryByShortName(countryShortName)))
    }.flowOn(Dispatchers.IO)

    /**
     * One success emission per collection. The DAO query runs again on each collect.
     */
    fun getCountryCount(): Flow<Resource<List<Contacts?>?>> = flow {
        emit(Resource.success(contactDao.getCountryCount()))
    }.flowOn(Dispatchers.IO)

    /**
     * Search text is passed to the DAO unchanged; any matching rules live in the DAO query.
     */
    fun getSearchedContacts(search: String): Flow<Resource<List<Contacts?>?>> = flow {

        emit(Resource.success(contactDao.getSearchedContacts(search)))
    }.flowOn(Dispatchers.IO)

    /**
     * Filters by both the search text and the country name code in one DAO call.
     */
    fun getSearchedContactsByCountryName(search: String, countryNameCode: String) =
        flow {
            emit(Resource.success(contactDao.getSearchedContactsByCountryName(search, countryNameCode)))
        }.flowOn(Dispatchers.IO)


    /**
     * Refreshes the stored profile from webApi.getUser. On 200 it writes preferences, inserts each
     * returned bundle, writes the user row, then emits success. Bundles are only inserted, so this
     * method removes no earlier bundle rows.
     */
    fun getUpdatedUserData(): Flow<Resource<StartupResponse>> {
        return flow {
            emit(Resource.loading())

            try {

                val response = webApi.getUser()

                if (response.isSuccessful) {
                    // A null body throws here and is reported by the generic catch.
                    val body = response.body()!!

                    if (body.code == 200) {
                        addUserInfoToSharePref(body.data)

                        body.data.activatedBundles?.let {
                            for (bundle in it) {
                                bundleDao.insertUserBundle(bundle)
                            }
                        }
                        userDao.insertLoginUser(body.data)

                        emit(Resource.success(body))
                    }else if (body.code  == 403) {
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
                emit(Resource.error(e.message.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits the stored user row once, with no loading item or error handling.
     */
    fun getUser(): Flow<Resource<StartupResponse.DataClass>> {
        return flow { emit(Resource.success(userDao.getUser())) }.flowOn(Dispatchers.IO)
    }

    /**
     * Inserts the call locally first, then uploads it. The upload's result is not used, and any
     * exception from the upload is swallowed. If the local insert throws, the upload is never
     * attempted.
     */
    fun insertCallHistory(callHistory: CallHistory) {

        CoroutineScope(Dispatchers.IO).launch {
            Log.d(TAG, "callHistoryData: Inserting")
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

    /**
     * Fire-and-forget local insert, launched like insertCallHistory but with no remote call.
     */
    fun insertNotificationHistory(notificationHistory: NotificationHistoryModel) {

        CoroutineScope(Dispatchers.IO).launch {

            Log.d(TAG, "notificationHistoryData: Inserting")
            notificationHistoryDao.insert(notificationHistory)
            Log.d(TAG, "notificationHistoryData: Inserted")

        }
    }


    /**
     * On 200 the order is: preferences, then bundles (skipped when the list is null or empty),
     * then the user row, then registerDevice, then success. registerDevice launches its own
     * coroutine, so success is emitted without waiting for registration.
     */
    fun loginUser(startupRequest: StartupRequest): Flow<Resource<StartupResponse>> = flow  {
        emit(Resource.loading())
        try {
            val response  = basicAuthApi.login(startupRequest)
            if (response.isSuccessful) {
                val data = response.body()!!
                when (data.code) {
                    200 -> {
                        data.data.let { dc ->
                            addUserInfoToSharePref(dc)
                            // A null activatedBundles list stores no bundles. A null body above
                            // throws, and the Exception catch turns it into a Resource.Error.
                            if (data.data.activatedBundles?.isNotEmpty() == true){
                                for (bundle in data.data.activatedBundles!!){
                                    bundleDao.insertUserBundle(bundle)
                                }
                            }
                            userDao.insertLoginUser(data.data)
                            registerDevice()
                            emit(Resource.success(data))
                        }
                    }
                    403 -> {
                        CommonFunctions.logoutUser(mobiTalkDatabase,  "Your have been temporarily blocked")
                    }

                    else -> {
                        emit(Resource.error(data.message.toString()))
                    }
                }
            }else {
                // Both catch branches prefix the message with "An error occurred: " and use
                // fallback text when the exception has no message.
                emit(Resource.error("Something went wrong please try again later"))
            }
        }catch (e : HttpException){
            emit(Resource.error("An error occurred: ${e.message ?: "Unknown error Contact us at support@voicecalls.example"}"))
        }catch (e: Exception){
            emit(Resource.error("An error occurred: ${e.message ?: "Unknown error. Contact us at support@voicecalls.example"}"))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Marks the first minute as redeemed in preferences before emitting success, so the flag is
     * set even if the collector stops before reading the item.
     */
    fun redeemFreeMinutes(redeemFirstMinute: RedeemFirstMinute): Flow<Resource<FreeMinutesResponse>> = flow {
        emit(Resource.loading())
        try {
            val response  = webApi.redeemFirstMinute(redeemFirstMinute)
            if (response.isSuccessful) {
                val data = response.body()!!
                when (data.code) {
                    200 -> {
                        AppPreferences.isFirstMinuteRedeemed = true
                        emit(Resource.success(data))
                    }
                    403 -> {
                        CommonFunctions.logoutUser(mobiTalkDatabase,  "Your have been temporarily blocked")
                    }

                    else -> {
                        emit(Resource.error(data.message.toString()))
                    }
                }
            }else {
                emit(Resource.error("something went wrong please try again later"))
            }
        }catch (e: HttpException){
            emit(Resource.error(e.message!!))
        }catch (e: Exception){
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Builds a device description and sends it on its own IO scope, then returns at once. The
     * server reply is ignored, and any exception from the call is swallowed.
     */
    fun registerDevice(){
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val version = Build.VERSION.RELEASE
            // Takes the name of the static VERSION_CODES field whose value equals SDK_INT, or the
            // number itself when no field matches.
            val apiLevel = Build.VERSION_CODES::class.java.fields
                .firstOrNull { Modifier.isStatic(it.modifiers) && it.getInt(null) == Build.VERSION.SDK_INT }?.name
                ?: Build.VERSION.SDK_INT.toString()
            // Joins the four parts with spaces. For example, manufacturer "Acme", model "X1",
            // release "11" and SDK_INT 30, which matches the R field, give "Acme X1 11 R".
            val deviceName = "$manufacturer $model $version $apiLevel"
            // ANDROID_ID is read from the system's secure settings and sent as the UDID.
            val udid = Settings.Secure.getString(
                AppPreferences.context().contentResolver,
                Settings.Secure.ANDROID_ID)
            Log.d(TAG, "registerDeviceRequest: $deviceName && $udid")

            val registerDeviceRequest  = RegisterDeviceRequest()
            registerDeviceRequest.deviceName = deviceName
            registerDeviceRequest.UDID = udid
            registerDeviceRequest.isAndroidPlatform = true
            // The stored Firebase token travels in the authToken field of the request.
            registerDeviceRequest.authToken = AppPreferences.firebaseToken
            try {
                webApi.registerDevice(registerDeviceRequest)
            } catch (e: Exception){
                // registration failures are ignored
            }
        }
    }




    /**
     * Same branch layout as the other OTP calls, using the account API.
     */
    fun resendOTP(resendOTPRequest: ResendOTPRequest):
            Flow<Resource<ResendOTPResponse>>{
        return flow {
            emit(Resource.loading())
            try {

                val response = basicAuthApi.resendOtp(resendOTPRequest)
                if (response.isSuccessful){
                    when (response.body()!!.code) {
                        200 -> {
                            emit(Resource.success(response.body()!!))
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

            }catch (exception: HttpException) {
                // Catch clauses are tried in order, so HttpException is matched before the general Exception
                // clause.
                emit(Resource.error(exception.message!!))
            }catch (exception: Exception){
                emit(Resource.error(exception.message.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same layout as resendOTP, but sent through webApi and returning the same response type.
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
                            emit(Resource.success(response.body()!!))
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

            }catch (exception: HttpException) {
                emit(Resource.error(exception.message!!))
            }catch (exception: Exception){
                emit(Resource.error(exception.message.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }


    /**
     * The 200 reply is passed through; the preferred country is not stored locally here.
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
                            emit(Resource.success(response.body()!!))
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

            }catch (exception: HttpException) {
                emit(Resource.error(exception.message!!))
            }catch (exception: Exception){
                emit(Resource.error(exception.message.toString()))
            }
        }.flowOn(Dispatchers.IO)
    }



    /**
     * Has no separate HttpException branch; every exception becomes message.toString(). On 200 it
     * starts device registration before emitting success and stores no user data.
     */
    fun signUpUser(startupRequest: StartupRequest): Flow<Resource<StartupResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = basicAuthApi.register(startupRequest)
            if (response.isSuccessful) {
                if (response.body()!!.code == 200) {
                    registerDevice()
                    emit(Resource.success(response.body()!!))
                } else if (response.body()!!.code == 403) {
                    CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                } else {
                    emit(Resource.error(response.body()!!.message.toString()))
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * After 200 it stores the email from the request, not from the reply. A null request email
     * throws at !! and the flow emits an error even though the server accepted the change.
     */
    fun updateEmailAddress(updateEmailRequest: UpdateEmailRequest): Flow<Resource<UpdateEmailResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = webApi.updateEmail(updateEmailRequest)
            if (response.isSuccessful) {
                if (response.body()!!.code == 200) {
                    AppPreferences.saveEmail(updateEmailRequest.email!!)
                    emit(Resource.success(response.body()!!))
                } else if (response.body()!!.code == 403) {
                    CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                } else {
                    emit(Resource.error(response.body()!!.message.toString()))
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (ex: HttpException) {
            emit(Resource.error(ex.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Passes a relative path with the email URL-encoded in form style. For example, "+" becomes
     * "%2B", "@" becomes "%40" and a space becomes "+". The body's code is not checked, so any 2xx
     * reply with a body is emitted as success.
     */
    fun verifyEmailAddress(emailAddress: String): Flow<Resource<VerifyEmailResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = webApi.verifyEmail("Account/VerifyEmail?email=" + java.net.URLEncoder.encode(emailAddress, "UTF-8"))
            if (response.isSuccessful) {
                emit(Resource.success(response.body()!!))
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * On 200 it stores the reply's tx. A null tx throws at !! and is reported as an error even
     * though the server accepted the OTP.
     */
    fun verifyOTP(signUpRequest: StartupRequest): Flow<Resource<StartupResponse>> = flow {
        emit(Resource.loading())
        try {
            val response = basicAuthApi.verifyOtp(signUpRequest)
            if (response.isSuccessful) {
                if (response.body()!!.code == 200) {
                    AppPreferences.saveTx(response.body()!!.data.tx!!)
                    emit(Resource.success(response.body()!!))
                } else if (response.body()!!.code == 403) {
                    CommonFunctions.logoutUser(mobiTalkDatabase, "Your have been temporarily blocked")
                } else {
                    emit(Resource.error(response.body()!!.message.toString()))
                }
            } else {
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (ex: HttpException) {
            emit(Resource.error(ex.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.message.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the DAO's flow directly, with no Resource wrapper and no change of dispatcher in
     * this method.
     */
    fun getAllNotifications(): Flow<List<NotificationHistoryModel>> =
        notificationHistoryDao.getShowDistinctUntilChanged()

    /**
     * Same direct pass-through for call history, forwarding true to the DAO query.
     */
    fun getCallHistory(): Flow<List<CallHistory>> =
        callHistoryDao.getShowDistinctUntilChanged(true)
}

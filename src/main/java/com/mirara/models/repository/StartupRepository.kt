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
import com.mirara.MiraRa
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
import dd.AppPreferences
import hc.PhoneNumberFormatter
import hc.PhoneNumberRequest
import app.network2.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ml.ApiException

class StartupRepository {
    /**
     * These are lateinit; reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var TAG: String
    lateinit var webApi: ApiService
    private lateinit var basicAuthApi: AccountApi
    private lateinit var appConfigApi: AppConfigApi
    private lateinit var userDao: UserDao
    private lateinit var bundleDao: UserBundleDao
    private lateinit var contactDao: ContactDao
    private lateinit var callHistoryDao: CallHistoryDao
    private lateinit var notificationHistoryDao: NotificationDao
    private lateinit var countryDao: CountryDao
    private lateinit var firebaseFirestore: FirebaseFirestore
    private lateinit var mobiTalkDatabase: MobiTalkDatabase

    private fun addUserInfoToSharePref(dc: StartupResponse.DataClass) {
        // The transaction id and email are written only when present, so a null keeps the stored
        // value. The other fields are overwritten with defaults when null.
        if (dc.tx != null) {
            AppPreferences.getInstance(MiraRa.getAppContext()).setTransactionId(
                dc.tx ?: ""
            )
        }
        AppPreferences.getInstance(MiraRa.getAppContext()).setSipPassword(
            dc.sxpx ?: ""
        )
        AppPreferences.getInstance(MiraRa.getAppContext()).setSignUpCompleted(
            dc.isSignUpCompleted ?: false
        )
        AppPreferences.getInstance(MiraRa.getAppContext())
            .setBalance((dc.balance ?: 0).toString())
        AppPreferences.getInstance(MiraRa.getAppContext())
            .setSipUserName(dc.sxuxnx ?: "")
        // Falls back to "USD" when the response gives no currency.
        AppPreferences.getInstance(MiraRa.getAppContext()).setCurrency(
            dc.currency ?: "USD"
        )
        AppPreferences.getInstance(MiraRa.getAppContext())
            .setNotificationOn(dc.isNotificationOn ?: true)
        if (dc.email != null)
            AppPreferences.getInstance(MiraRa.getAppContext())
                .setEmail(dc.email ?: "")
    }


    @SuppressLint("Range")
     suspend fun getContactNumbers(): ArrayList<Contacts> {
        val phoneNumberList = arrayListOf<Contacts>()
        // reading contacts from Phone
        try {
            val contentResolver = MiraRa.getAppContext().contentResolver
            // Phone data rows give one row per number, so a contact with several numbers yields
            // several entries sharing one contactId.
            val pCur: Cursor? = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                "display_name ASC"
            )
            // An empty or null cursor returns an empty list without touching the sync status.
            if (pCur != null && pCur.count > 0) {
                val contactIdIndex = pCur.getColumnIndex(ContactsContract.Contacts.Data.CONTACT_ID)
                while (pCur.moveToNext()
                ) {
                    val contactId = pCur.getString(contactIdIndex)
                    val phoneNumber =
                        pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    if (phoneNumber != null) {
                        var contactNumber: String = PhoneNumberFormatter.instance()
                            .format(PhoneNumberRequest().apply {
                                isFormatted = true
                                rawNumber = phoneNumber
                                addFallback(PhoneNumberRequest())
                            })
                        // Collapses a doubled plus from formatting, e.g. "++44 20" becomes "+44
                        // 20".
                        if (contactNumber.contains("++")) {
                            contactNumber = contactNumber.replace("++", "+")
                        }
                        val contactsData = Contacts()
                        // A non-numeric contact id throws here, and the catch still returns the
                        // entries collected before it.
                        contactsData.contactId = contactId.toInt()
                        contactsData.contactNumber = contactNumber
                        val ccpKt = CountryCodePicker(
                            MiraRa.getAppContext().applicationContext)
                        ccpKt.setAutoDetectedCountry(true)
                        ccpKt.setNumberAutoFormattingEnabled(true)
                        // The country code comes from the raw number, not the formatted one, so
                        // the formatter's output does not affect it.
                        ccpKt.fullNumber = phoneNumber
                        val code: String = ccpKt.selectedCountryCodeWithPlus
                        contactsData.countryCode = code
                        contactsData.countryNameCode =
                            CommonFunctions.getCountryNameCode(phoneNumber)
                        phoneNumberList.add(contactsData)
                    }
                }
                pCur.close()
            }
        } catch (exp: Exception) {
            // Any failure marks contact sync as unsuccessful. The caller still receives whatever
            // was read up to that point.
            AppPreferences.getInstance(MiraRa.getAppContext())
                .setContactSyncStatus(false)
            Log.d(TAG, "getContactNumbersException: ")
        }
        return phoneNumberList
    }

    @SuppressLint("Range")
    suspend fun getPhoneContacts(): ArrayList<Contacts> {
        val contactList = arrayListOf<Contacts>()
        // reading contacts from Phone
        try {

            val cr = MiraRa.getAppContext().contentResolver
            val cur: Cursor? = cr?.query(
                ContactsContract.Contacts.CONTENT_URI, null, null, null,
                "display_name ASC"
            )

            if (cur != null && cur.count > 0) {

                while (cur.moveToNext()) {
                    val id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID))
                    var name =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoUri =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
                    // Contacts without a display name are left out of the list.
                    if (name != null) {
                        // The match is case-sensitive and removes every occurrence, e.g. "Contact
                        // Anna" becomes " Anna" with the leading space kept.
                        if (name.contains("Contact")) {
                            name = name.replace("Contact", "")
                        }
                        val contactsData = Contacts()
                        contactsData.contactId = id.toInt()
                        contactsData.contactName = name
                        // The count starts at 0 for every contact read from the device.
                        contactsData.contactCount = 0
                        contactsData.contactProfileUrl = photoUri
                        contactList.add(contactsData)
                    }
                }
                cur.close()
            }
        } catch (exp: Exception) {
            AppPreferences.getInstance(MiraRa.getAppContext())
                .setContactSyncStatus(false)
            Log.d(TAG, "getPhoneContactsException: " + exp.message)
        }
        return contactList
    }

    /**
     * Emits loading first, then at most one success or error. The network call runs on
     * Dispatchers.IO because of flowOn.
     */
    fun changePassword(userPassword: Password): Flow<Resource<ChangePasswordResponse>> = flow {
        emit(Resource.loading())
        try {
            val apiService = webApi.changePassword(userPassword)
            if (apiService.isSuccessful) {
                // A null body throws here and is reported as an error by the generic Exception
                // branch.
                if (apiService.body!!.code == 200) {
                    emit(Resource.success(apiService.body))
                } else if (apiService.body!!.code == 403) {
                    // Emits nothing after loading, so collectors see loading as the last value for
                    // a blocked account.
                    CommonFunctions.logoutUser(
                        mobiTalkDatabase,
                        "Your have been temporarily blocked"
                    )
                } else {
                    emit(Resource.error(apiService.body!!.message.toString()))
                }
            } else {
                // Non-2xx HTTP responses get this fixed message, not the server's.
                emit(Resource.error("something went wrong please try again later"))
            }
        } catch (e: ApiException) {
            // ApiException must be caught before Exception so its own message is shown instead of
            // toString().
            emit(Resource.error(e.message!!))
        } catch (e: Exception) {
            emit(Resource.error(e.toString()))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Follows the same response rules as changePassword: 200 succeeds, 403 logs out with no
     * further emission, and any other code emits an error.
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
            } catch (e: ApiException) {
                emit(Resource.error(e.message!!))
            } catch (e: Exception) {
                emit(Resource.error(e.toString()))
            }
        }.flowOn(Dispatchers.IO)
}

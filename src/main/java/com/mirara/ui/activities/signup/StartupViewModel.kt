/*
 * Holds the signup and redeem form fields as state flows, derives validity flags from them with
 * combine, and exposes the repository's calls, mostly as LiveData. OTP verification records are
 * written straight to Firebase under a push key created when the ViewModel is built. The
 * call-history list is driven by searchQuery: callHistoryFiltered emits a query, and
 * callHistoryListLiveData runs a repository search for it.
 */
package com.mirara.ui.activities.signup

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.google.firebase.database.DatabaseReference
import com.mirara.models.datamodels.email.UpdateEmailRequest
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.otp.OtpVerification
import com.mirara.models.datasource.local.dao.ContactDao
import com.mirara.models.repository.StartupRepository
import java.util.regex.Pattern
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

class StartupViewModel(
    @JvmField val repository: StartupRepository,
    private val contactDao: ContactDao,
    firebaseDatabaseReference: DatabaseReference
) : ViewModel() {

    private val tag = "StartupViewModel"

    val otp = MutableStateFlow("")
    val password = MutableStateFlow("")
    /**
     * Kept as text starting at "0", not as a number.
     */
    val retryCount = MutableStateFlow("0")
    val email = MutableStateFlow("")
    val confirmPassword = MutableStateFlow("")

    private val emailPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.(co\\.uk|com)"

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never has to wait and returns true, and a new
     * collector at once gets the latest query.
     */
    val searchQuery = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private var rootNode = firebaseDatabaseReference.database.reference

    /**
     * Set once in init, so every verifyOtp call writes to the same child record.
     */
    private var userId: String? = null

    init {
        // A fresh push key identifies this signup session's OTP record
        userId = rootNode.push().key
    }

    /**
     * combine over one flow hands the lambda an array, so otp[0] is the current value; "1234"
     * gives true and "123" gives false.
     */
    val otpLengthValid = combine(otp) { otp ->
        otp[0].length == 4
    }
    val passwordLengthValid = combine(password) { password ->
        password[0].length >= 7
    }
    /**
     * Starts as true, because both fields are empty; it becomes false as soon as they differ.
     */
    val isSubmitConfirmPasswordEnable =
        password.combine(confirmPassword) { password, confirmation -> confirmation == password }
    /**
     * The pattern is compiled again for each emitted value.
     */
    val emailValid = combine(email, transform = { email ->
        val pattern = Pattern.compile(emailPattern)
        val matcher = pattern.matcher(email[0])
        return@combine matcher.matches()
    })
    val confirmPasswordLengthValid = combine(confirmPassword) { confirmPassword ->
        confirmPassword[0].length >= 7
    }

    fun verifyOtp(otpVerification: OtpVerification) {
        // Writes to userOTPVerification/<userId>; the outcome is only logged, and the caller gets
        // nothing back.
        rootNode.child("userOTPVerification")
            .child(userId!!)
            .setValue(otpVerification)
            .addOnCompleteListener { task ->
                Log.d(tag, "verifyOtp: ${task.isSuccessful}")
            }
    }

    /**
     * Each call builds a new LiveData over a new repository flow.
     */
    fun fetchContactsLiveData() = repository.fetchContacts().asLiveData()

    fun updateEmail(user: UpdateEmailRequest) = repository.updateEmailAddress(user).asLiveData()

    /**
     * A new query cancels the search still running for the previous one, and the flow keeps
     * only the latest query.
     */
    val callHistoryListLiveData: LiveData<List<CallHistory>> =
        searchQuery.flatMapLatest { query ->
            repository.getSearchedCallHistory(query).catch {
                // Search errors are ignored; the next query searches again
                Log.e(tag, "callHistory search failed", it)
            }
        }.asLiveData()

    /** The e-mail typed in the redeem dialog: the same flow as email, so emailValid follows it. */
    @JvmField val confirmEmailAddress = email

    /**
     * Unlike the LiveData helpers, this and the next two calls return the repository's result
     * unchanged.
     */
    fun verifyEmailAddress(emailAddress: String) = repository.verifyEmailAddress(emailAddress)

    fun sendEmailOtp(emailOTPRequest: com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest) = repository.sendEmailOtp(emailOTPRequest)

    fun redeemFreeMinutes(redeemFirstMinute: com.mirara.models.datamodels.otp.redeemMinutes.RedeemFirstMinute) = repository.redeemFreeMinutes(redeemFirstMinute)

    // Contacts (call branch): the lists and searches of the contacts and filter screens.
    fun getContactByContactName(contactName: String) = repository.getContactByContactName(contactName).asLiveData()

    fun getSearchedContacts(search: String) = repository.getSearchedContacts(search)

    fun getSearchedContactsByCountryName(search: String, countryNameCode: String) =
        repository.getSearchedContactsByCountryName(search, countryNameCode).asLiveData()

    fun filterCountryByCountryCode(countryCode: String) = repository.filterCountryByCountryCode(countryCode).asLiveData()

    /** The call-history search (history tab): callHistoryListLiveData follows the query. */
    fun callHistoryFiltered(search: String) {
        // Because of searchQuery's overflow policy, this emit is never dropped for lack of buffer
        // space.
        searchQuery.tryEmit(search)
    }
}

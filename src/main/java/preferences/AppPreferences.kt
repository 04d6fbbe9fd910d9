package preferences

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import com.google.gson.Gson

/**
 * The app's settings, kept in the private preferences file "AppPreferences". Callers reach it with
 * [getInstance] (or MiraRa.ContextHelper.getAppContainer()). Where callers write a value under one
 * name and read it under another, both names use the same key.
 */
object AppPreferences {
    private const val KEY_BALANCE = "balance"
    private const val KEY_AMOUNT = "amount"
    private const val KEY_TX = "tx"
    private const val KEY_EMAIL = "email_address"
    private const val KEY_PHONE = "phoneNumber"
    private const val KEY_CURRENCY = "currency"
    private const val KEY_SIP_USER = "sip_user_name"
    private const val KEY_SIP_PASSWORD = "sip_password"
    private const val KEY_SIGN_UP_COMPLETED = "isSignUpCompleted"
    private const val KEY_NOTIFICATION_ON = "isNotificationOn"
    private const val KEY_CONTACTS_SYNCED = "isContactsSynced"
    private const val KEY_PULL_TO_REFRESH = "isPullToRefreshContacts"
    private const val KEY_MINUTE_REDEEMED = "is_minutes_redeem"
    private const val KEY_FIREBASE_TOKEN = "firebaseToken"
    private const val KEY_CALL_DURATION = "callDuration"
    private const val KEY_ROOT_CHECK_DONE = "isRootCheckDone"
    private const val KEY_SERVER_URL = "mcServerUrl"
    private const val KEY_SSL_PIN = "spbclky1"
    private const val KEY_STRIPE_KEY = "stripePublishableKey"
    private const val KEY_IMMEDIATE_UPDATE = "imediateUpdateAndroid"
    private const val KEY_REWARD_SETTING = "rewardSetting"

    @JvmStatic
    lateinit var sharedPreferences: SharedPreferences

    private var appContext: Context? = null

    /** Binds the preferences to the application of [context] (again when the application changed). */
    @JvmStatic
    fun getInstance(context: Context): AppPreferences {
        val app = context.applicationContext ?: context
        if (appContext !== app || !::sharedPreferences.isInitialized) {
            appContext = app
            sharedPreferences = app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
        }
        return this
    }

    /** The application context the preferences were bound to. */
    @JvmStatic
    fun context(): Context = appContext ?: throw IllegalStateException("AppPreferences.getInstance was not called")

    private fun string(key: String, default: String = ""): String = sharedPreferences.getString(key, default) ?: default

    private fun put(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    private fun put(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    private fun put(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    // Balance, kept as the text the server sent.
    @JvmStatic fun getBalance(): String = string(KEY_BALANCE, "0").ifEmpty { "0" }
    @JvmStatic fun getCreditBalance(): String = getBalance()
    @JvmStatic fun setBalance(balance: String) = put(KEY_BALANCE, balance)
    @JvmStatic fun setBalance(balance: Number) = put(KEY_BALANCE, balance.toString())

    /** The top-up amount chosen on the recharge screen, read back as "amount". */
    @JvmStatic fun saveRechargeAmount(amount: Int) = put(KEY_AMOUNT, amount)

    // Account
    @JvmStatic var transactionId: String
        get() = string(KEY_TX)
        set(value) = put(KEY_TX, value)
    @JvmStatic fun saveTx(tx: String) = put(KEY_TX, tx)

    @JvmStatic var email: String
        get() = string(KEY_EMAIL)
        set(value) = put(KEY_EMAIL, value)
    @JvmStatic fun saveEmail(email: String) = put(KEY_EMAIL, email)

    @JvmStatic var phoneNumber: String
        get() = string(KEY_PHONE)
        set(value) = put(KEY_PHONE, value)

    @JvmStatic var currency: String
        get() = string(KEY_CURRENCY, "USD")
        set(value) = put(KEY_CURRENCY, value)

    @JvmStatic var sipUserName: String
        get() = string(KEY_SIP_USER)
        set(value) = put(KEY_SIP_USER, value)

    @JvmStatic var sipPassword: String
        get() = string(KEY_SIP_PASSWORD)
        set(value) = put(KEY_SIP_PASSWORD, value)

    @JvmStatic fun setSignUpCompleted(completed: Boolean) = put(KEY_SIGN_UP_COMPLETED, completed)

    /** Signed in: the last sign-in or sign-up stored a completed account. */
    @JvmStatic fun isLoggedIn(): Boolean = sharedPreferences.getBoolean(KEY_SIGN_UP_COMPLETED, false)
    @JvmStatic fun isUserLoggedIn(): Boolean = isLoggedIn()
    @JvmStatic fun isOnboarded(): Boolean = isLoggedIn()

    @JvmStatic fun setNotificationOn(on: Boolean) = put(KEY_NOTIFICATION_ON, on)
    @JvmStatic fun setNotificationsEnabled(on: Boolean) = setNotificationOn(on)

    @JvmStatic var firebaseToken: String
        get() = string(KEY_FIREBASE_TOKEN)
        set(value) = put(KEY_FIREBASE_TOKEN, value)

    @JvmStatic var callDuration: Int
        get() = sharedPreferences.getInt(KEY_CALL_DURATION, 0)
        set(value) = put(KEY_CALL_DURATION, value)
    @JvmStatic fun saveCallDuration(seconds: Int) = put(KEY_CALL_DURATION, seconds)

    /** The SIP status code of the last call state, read back as "pjsip_status_code". */
    @JvmStatic fun saveLastStatusCode(code: Int) = put("pjsip_status_code", code)

    /** Free minutes redeemed; the More screen reads the same key as "is_minutes_redeem". */
    @JvmStatic var isMinuteRedeemed: Boolean
        get() = sharedPreferences.getBoolean(KEY_MINUTE_REDEEMED, false)
        @JvmName("putMinuteRedeemed") set(value) = put(KEY_MINUTE_REDEEMED, value)
    @JvmStatic fun setMinuteRedeemed(redeemed: Boolean) = put(KEY_MINUTE_REDEEMED, redeemed)
    @JvmStatic var isFirstMinuteRedeemed: Boolean
        get() = isMinuteRedeemed
        set(value) { isMinuteRedeemed = value }

    // Contacts
    @JvmStatic fun isContactsSynced(): Boolean = sharedPreferences.getBoolean(KEY_CONTACTS_SYNCED, false)
    @JvmStatic fun setContactsSynced(synced: Boolean) = put(KEY_CONTACTS_SYNCED, synced)
    @JvmStatic fun setContactSyncStatus(synced: Boolean) = setContactsSynced(synced)
    @JvmStatic fun isPullToRefreshContacts(): Boolean = sharedPreferences.getBoolean(KEY_PULL_TO_REFRESH, false)
    @JvmStatic fun setPullToRefresh(refresh: Boolean) = put(KEY_PULL_TO_REFRESH, refresh)

    /** Whether the user let the app read the device contacts. */
    @JvmStatic val hasContactsPermission: Boolean
        get() = context().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    @JvmStatic fun setRootCheckDone(done: Boolean) = put(KEY_ROOT_CHECK_DONE, done)

    // Settings from the server. The SIP domain is the server URL (mxcxux), the pin is spbclky1, the
    // Stripe key is the publishable key (sxpxkx); all are stored as sent, still encrypted.
    @JvmStatic fun setMcServerUrl(url: String) = put(KEY_SERVER_URL, url)
    @JvmStatic fun getSipDomain(): String = string(KEY_SERVER_URL)
    @JvmStatic fun getSipServer(): String = getSipDomain()
    @JvmStatic fun getSipProxy(): String = getSipDomain()
    @JvmStatic fun setSslPin(pin: String) = put(KEY_SSL_PIN, pin)
    @JvmStatic fun getSslPin(): String = string(KEY_SSL_PIN)
    @JvmStatic fun setStripePublishableKey(key: String) = put(KEY_STRIPE_KEY, key)
    @JvmStatic fun getStripeKey(): String = string(KEY_STRIPE_KEY)
    @JvmStatic fun setImediateUpdateAndroid(immediate: Boolean) = put(KEY_IMMEDIATE_UPDATE, immediate)
    @JvmStatic fun setDiscountFeatureEnabled(enabled: Boolean) = put("isDiscountFeatureEnabled", enabled)
    @JvmStatic fun setDiscountNotificationMinutes(minutes: Int) = put("discountNotificationMinutes", minutes)
    @JvmStatic fun setDiscountPushNotificationTitle(title: String) = put("discountPushNotificationTitle", title)
    @JvmStatic fun setDiscountPushNotificationBody(body: String) = put("discountPushNotificationBody", body)

    /** Stored as Gson JSON under "rewardSetting", which the referral page reads back. */
    @JvmStatic fun setRewardSettings(settings: Any) = put(KEY_REWARD_SETTING, Gson().toJson(settings))

    /** Drops every stored value (sign-out, account deletion). */
    @JvmStatic fun clearPreferences() = sharedPreferences.edit().clear().apply()
}

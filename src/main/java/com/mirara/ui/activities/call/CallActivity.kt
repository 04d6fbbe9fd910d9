/*
 * Drives the screen for one outgoing SIP call, from reading the dialled contact out of the
 * launching intent to saving a call-history row and closing. onCreate resolves the contact's
 * country, fills a MakeCallRequest and hands it to UserCredentialObserver. placeCall asks
 * sipController to dial and feeds each state event into callingStates. "Connected" starts
 * CallTimerRunnable, which shows the elapsed time once a second and charges each new minute in
 * advance; any unrecognised state builds the history row and calls endCall, which hangs up, tears
 * down the SIP stack and finishes. The callStateLog trail, the timer fields and the callEnding
 * flag are shared by all of these steps, and the pause/resume callbacks hand the live call to a
 * foreground service and back.
 */
package com.mirara.ui.activities.call

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.call.listeners.BaseCallActivity
import app.call.listeners.CallDialogClickListener
import app.call.listeners.ClearNumberLongClickListener
import listeners.FocusChangeListener as PhoneNumberFocusListener
import app.call.listeners.UserCredentialObserver
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.hbb20.CountryCodePicker
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.SipController
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.makeCall.amount.DetectAmount
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest
import com.mirara.models.service.MobiTalkForegroundService
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import app.clicks.ClickHandler
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runBlocking
import app.network2.ResourceStatus as Status
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.CallSendDtmfParam
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsua_call_flag
import org.pjsip.pjsua2.pjsua_call_media_status
import preferences.AppPreferences
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Hilt-injected call screen that also receives the clicks of the dialpad and call controls and the
 * proximity sensor readings; every SIP operation here goes through sipController.
 */
@AndroidEntryPoint
class CallActivity : BaseCallActivity(), View.OnClickListener, SensorEventListener {

    /**
     * Declare CallActivity views and variables
     */

    private val tag2 = "CallActivity"

    /**
     * The three toggle flags mirror the red/grey state of the hold, mute and speaker buttons;
     * setMute changes muted only after the capture device has been started or stopped without an
     * exception.
     */
    var onHold = false
    var muted = false
    var speakerOn = false
    var isFromDialer = false
    /**
     * Set to true as the first step of endCall; onPause, onResume, onDestroy and the delayed
     * end-button action all check it, so the call is not ended twice and the foreground service is
     * not started or stopped while the screen is closing.
     */
    private var callEnding = false
    /**
     * Trail of call states joined with " -> ", for example "buttonClick -> BeforeCall Hit ->
     * Calling... -> Connected -> Disconnected"; it is sent with the call request and each charge
     * request, and stored in the history row.
     */
    @JvmField var callStateLog = "buttonClick"
    /**
     * Set only by the end-call button; each state event afterwards records callDisconnectedBy as
     * "A" when this is true and "B" otherwise.
     */
    var endedByUser = false
    @JvmField var sipRegistered = false
    /**
     * Set by endCall after hangup succeeds; from then on placeCall's collector stops forwarding
     * state events, so the disconnect event that follows a local hang-up does not run the
     * end-of-call path a second time.
     */
    @JvmField var hungUp = false
    @JvmField var isLandline = false
    @JvmField var isCallBlockedFromApp = false
    /**
     * A fresh random UUID is generated each time onCreate receives call extras.
     */
    @JvmField var callSessionId: String? = null
    /**
     * Guards placeCall so that only the first invocation dials; it stays true even when dialling
     * throws, so no second attempt is made from this screen.
     */
    @JvmField var isCallInProgress = false

    /**
     * Filled in onCreate from a parcelled contact or copied from a parcelled call-history entry;
     * if the intent carries neither, it stays an empty Contacts.
     */
    var contact = Contacts()
    var callHistory = CallHistory()
    var numberToCall: String? = ""

    /**
     * Recomputed on every timer tick from the call's connect duration; seconds is also read by the
     * end-call button (under 3 shows the wait dialog) and by the history row's duration text.
     */
    private var seconds = 0
    private var minutes = 0
    private var hours = 0
    private var milliseconds = 0
    /**
     * Index of the last call minute charged in advance; starting at -1 makes the first tick, at
     * minute 0, send a charge.
     */
    private var chargedMinute = -1
    @JvmField var callId = 0
    /**
     * Remaining minutes reported by the last charge response; empty until the first response
     * arrives, and while it is present and at most 1 the timer ends the call at second 59.
     */
    var estimatedMinutes: String = ""
    /**
     * Created only when the call reaches "Connected", so every removal first checks isInitialized.
     */
    lateinit var runnable: Runnable
    /**
     * Bound to the main looper so that timer ticks can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The proximity sensor is null on devices without one; the wake lock is created lazily by
     * onSensorChanged and reused after that.
     */
    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Never added to the layout; it is used only to turn the contact's country name code into a
     * flag drawable, a dialling code with "+" and a selected name code.
     */
    lateinit var codePicker: CountryCodePicker

    /**
     * "A" when the user pressed end-call before the state event arrived, otherwise "B"; copied
     * into the history row.
     */
    @JvmField var callDisconnectedBy = ""
    /**
     * Filled asynchronously by the IP lookup in onCreate; stays empty when the lookup fails or has
     * not finished before it is read.
     */
    private var userIp = ""
    /**
     * Stays 0.0 until the first successful charge response replaces it with rateCharged; the
     * history row's cost is computed from it.
     */
    private var perMinuteRate: Double? = 0.0
    /**
     * Empty until the first successful charge response supplies the bundle name.
     */
    private var bundleName = ""

    val callViewModel by viewModels<CallActivityViewModel>()


    /**
     * Sets up the call screen and, when the intent carries a number, prepares the call request;
     * dialling itself starts later from placeCall.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.iconnect_activity_call)
        findViewById<ImageView>(R.id.imageViewAppIcon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageViewBack).visibility = View.INVISIBLE
        codePicker = CountryCodePicker(this)
        // All three control buttons start grey; red is used throughout to mark an active toggle.
        findViewById<ImageView>(R.id.fabOnSpeaker).backgroundTintList =
            ResourcesCompat.getColorStateList(resources, R.color.colorGrey, null)
        findViewById<ImageView>(R.id.fabOnMic).backgroundTintList =
            ResourcesCompat.getColorStateList(resources, R.color.colorGrey, null)
        findViewById<ImageView>(R.id.fabOnPlayPause).backgroundTintList =
            ResourcesCompat.getColorStateList(resources, R.color.colorGrey, null)

        // Get Audio manager object
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Configure audio routing
        audioManager.isSpeakerphoneOn = false
        // Routes audio to the earpiece in communication mode and turns on Bluetooth SCO; the
        // speaker toggle restores exactly this routing when it is switched off, and onDestroy
        // undoes it.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.startBluetoothSco()
        audioManager.isBluetoothScoOn = true


        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?

        // Register the proximity sensor listener
        proximitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        if (proximitySensor != null) {
            sensorManager!!.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // Clears the stored balance and call duration left by any previous call before this call
        // starts.
        AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext().applicationContext).setBalance(0)
        AppPreferences.getInstance(this).callDuration = 0
        val request = MakeCallRequest()

        // A call is prepared only when the intent has both the number and country code extras, or
        // the dialer flag; otherwise the screen just wires the digit-removal and focus listeners
        // below and nothing is dialled.
        if ((intent.hasExtra("number_to_call") && intent.hasExtra("country_code")) || intent.hasExtra( "isFromDialer")) {
            numberToCall = intent.getStringExtra("number_to_call")
            Log.d(tag2, "isLandLine: $isLandline")

            isFromDialer = intent.getBooleanExtra("isFromDialer", false)
            // A parcelled contact takes precedence; failing that, the call-history entry's fields
            // are copied one by one into the empty contact.
            if (intent.hasExtra("contactObject")) {
                contact = intent.getParcelableExtra("contactObject")!!
            } else if (intent.hasExtra("callHistoryObject")) {
                callHistory = intent.getParcelableExtra("callHistoryObject")!!
                contact.contactId = callHistory.contactId
                contact.contactName = callHistory.contactName
                contact.contactNumber = callHistory.contactNumber
                contact.countryCode = callHistory.countryCode
                contact.countryNameCode = callHistory.countryNameCode
                contact.contactProfileUrl = callHistory.contactProfileUrl
            }

            // Selecting the country by its name code makes the picker's flag and
            // selectedCountryCodeWithPlus follow the contact.
            codePicker.setCountryForNameCode(contact.countryNameCode)
            codePicker.setFlagBorderColor(resources.getColor(R.color.colorGrey))
            findViewById<ImageView>(R.id.imageViewCountryFlag).setImageDrawable(codePicker.imageViewFlag.drawable)
            // Look up the country by its short name
            val country = runBlocking {
                callViewModel.configRepository.getCountryByShortName(contact.countryNameCode.toString()).first()
            }
            // A country found in the repository overrides the contact's code and short name;
            // otherwise the code falls back to the picker's code with a leading "+".
            try {
                if (country.data != null) {
                    contact.countryCode = country.data.code
                    contact.countryNameCode = country.data.shortName
                } else {
                    contact.countryCode = codePicker.selectedCountryCodeWithPlus
                }
            } catch (ex: Exception) {
                Log.d(tag2, "onCreate: ")
            }

            // The profile photo is loaded and cropped to a circle only when a URL is present.
            if (!TextUtils.isEmpty(contact.contactProfileUrl)) {
                Glide.with(this)
                    .load(contact.contactProfileUrl)
                    .circleCrop()
                    .into(findViewById<CircleImageView>(R.id.profile_image))
            }

            // Shows the contact name, or "+" followed by the bare number when the name is empty.
            findViewById<TextView>(R.id.textViewUserName).text =
                if (!TextUtils.isEmpty(contact.contactName)) {
                    contact.contactName
                } else {
                    "+" + contact.contactNumber
                }

            request.toNumber = numberToCall
            request.shortName = codePicker.selectedCountryNameCode
            request.balanceBeforeCall = AppPreferences.getInstance(this).getBalance().toFloat()
            request.buildVersion = "1.5.0-rec"
            request.callState = callStateLog
            request.callBlockedFromApp = isCallBlockedFromApp
            request.callDateTime = CommonFunctions.getCurrentTimestamp()
            request.callHistory = "true"
            request.callPrivate = false
            request.devicePlatForm = "Android"
            request.userLocation = CommonFunctions.getSimCountryCode()
            // The user's own phone number is stored encrypted and decrypted here; the !! throws if
            // decryption yields null.
            request.fromNumber = CommonFunctions.decrypt(AppPreferences.getInstance(this).phoneNumber)
            request.fromCountry = CommonFunctions.getCountryNameCode(CommonFunctions.decrypt(AppPreferences.getInstance(this).phoneNumber)!!)
            // Dialer calls carry a bare number, so "+" is added and an empty name becomes
            // "Unknown"; calls from a contact or history entry pass the stored values unchanged.
            if (isFromDialer) {
                request.countryNameCode = contact.countryNameCode
                request.toCountryCode = contact.countryCode
                request.contactNumber = "+" + contact.contactNumber
                request.contactName = if (!TextUtils.isEmpty(contact.contactName)) {
                    contact.contactName
                } else {
                    "Unknown"
                }
            }else {
                request.toCountryCode = contact.countryCode
                request.contactNumber = contact.contactNumber
                request.contactName = contact.contactName
                request.countryNameCode = contact.countryNameCode
            }
            callStateLog = "$callStateLog -> BeforeCall Hit"
            // A new session id is made for every call set up by this screen.
            callSessionId = UUID.randomUUID().toString()
            // Only a successful response sets userIp, and a null ip field becomes an empty string.
            callViewModel.callRepository.getIpAddress().asLiveData().observe(this) {
                if (it.status == Status.SUCCESS) {
                    this.userIp = it.data!!.ip ?: ""
                }
            }

            // The prepared request travels on to UserCredentialObserver, which receives both this
            // activity and the request as each credential result arrives.
            callViewModel.callRepository.getUserCredentials().asLiveData().observe(
                this,
                UserCredentialObserver(this, request)
            )
        }

        // Long-press on the delete icon goes to ClearNumberLongClickListener and a tap to
        // ClickHandler, each with its own integer code.
        findViewById<ImageView>(R.id.imageViewRemoveDigits)
            .setOnLongClickListener(ClearNumberLongClickListener(this, 0))
        findViewById<ImageView>(R.id.imageViewRemoveDigits).setOnClickListener(ClickHandler(this, 1))
        findViewById<EditText>(R.id.editTextPhoneNumber).onFocusChangeListener =
            PhoneNumberFocusListener(this)
    }


    /**
     * Maps a state label to the screen: the four known labels update the status text and extend
     * the trail, and "Connected" also starts the timer with no delay. Any other label, including
     * the empty string that the end button, the timer and the charge response pass in, is treated
     * as the end of the call: it saves a history row and then calls endCall.
     */
    private fun callingStates(callingState: String) {
        Log.d(tag2, "callingStates: $callingState")
        when (callingState) {
            "Calling..." -> {
                findViewById<TextView>(R.id.textViewCallState).text = callingState
                callStateLog = "$callStateLog -> $callingState"
            }
            "Connected" -> {
                callStateLog = "$callStateLog -> $callingState"
                findViewById<ImageView>(R.id.imageViewShowDialer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtTimer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textViewCallState).text = callingState
                val appStartTime = SystemClock.uptimeMillis()
                runnable = CallTimerRunnable()
                handler.postDelayed(runnable, 0)
            }
            "Ringing..." -> {
                findViewById<TextView>(R.id.textViewCallState).text = callingState
                callStateLog = "$callStateLog -> $callingState"
            }
            "Connecting..." -> {
                findViewById<TextView>(R.id.textViewCallState).text = callingState
                callStateLog = "$callStateLog -> $callingState"
            }
            else -> {
                // The final duration comes from the SIP call's connect time in seconds; when there
                // is no call the exception is logged and the stored duration stays at the 0 set in
                // onCreate.
                try {
                    AppPreferences.getInstance(this).callDuration =
                        sipController.call!!.info.connectDuration.sec
                } catch (ex: Exception) {
                    Log.d(tag2, "onClick: ${ex.message}")
                }
                callStateLog = "$callStateLog -> Disconnected"
                findViewById<TextView>(R.id.textViewCallState).text = "Disconnected"

                // Records in the app's shared preferences that a call has been made.
                val preferences: SharedPreferences = MiraRa.ContextHelper.getAppContainer().sharedPreferences
                val editor: SharedPreferences.Editor = preferences.edit()
                editor.putBoolean("is_call_make", true)
                editor.apply()
                // Stops the timer so that no further ticks or charges run after the call ends.
                if (::runnable.isInitialized) {
                    handler.removeCallbacks(runnable)
                }

                val callingTimestamp = CommonFunctions.getCurrentTimestamp()
                val callingTimestamp2 = CommonFunctions.getCurrentTimestamp()
                Log.d(tag2, "callingStates: $callingTimestamp")

                val callHistoryData= CallHistory()

                callHistoryData.contactId = contact.contactId
                callHistoryData.contactProfileUrl = contact.contactProfileUrl
                callHistoryData.countryNameCode = contact.countryNameCode

                // For dialler calls the number is parsed with libphonenumber using the device's
                // default region and rebuilt as "+" plus country code plus national number, for
                // example "447911123456" becomes "+447911123456"; this parse is not inside a try.
                if (isFromDialer) {
                    val phoneNumberName = "+" + contact.contactNumber
                    val phoneUtil = PhoneNumberUtil.getInstance()
                    val phoneNumber =
                        phoneUtil.parse(phoneNumberName, Locale.getDefault().country)
                    var number = phoneNumber.countryCode.toString() + phoneNumber.nationalNumber
                    callHistoryData.contactNumber = "+$number"
                    callHistoryData.countryNameCode =
                        CommonFunctions.getCountryNameCode("+" + contact.contactNumber)
                    callHistoryData.countryCode = contact.countryCode
                    callHistoryData.contactName =
                        if (TextUtils.isEmpty(contact.contactName)) "Unknown" else contact.contactName
                } else {
                    callHistoryData.contactNumber = contact.contactNumber
                    callHistoryData.countryCode = contact.countryCode
                    callHistoryData.contactName = contact.contactName
                }

                callHistoryData.localDateTime = callingTimestamp
                callHistoryData.callDateTime = callingTimestamp2
                callHistoryData.callHistory = true
                callHistoryData.callState = callStateLog

                callHistoryData.fromCountry = CommonFunctions.getCountryNameCode(CommonFunctions.decrypt(AppPreferences.getInstance(this).phoneNumber)!!)
                callHistoryData.userLocation = CommonFunctions.getSimCountryCode()
                callHistoryData.fromNumber = CommonFunctions.decrypt(AppPreferences.getInstance(this).phoneNumber)
                callHistoryData.devicePlatform = "Android"
                callHistoryData.callDisconnectedBy = callDisconnectedBy
                callHistoryData.callPrivate = false
                callHistoryData.buildVersion = "1.5.0-rec"
                callHistoryData.userIp = userIp
                callHistoryData.balanceBeforeCall = AppPreferences.getInstance(this).getBalance()
                callHistoryData.bundleName = bundleName
                callHistoryData.perMinuteRate = perMinuteRate
                // Charges the started minute as a whole: at 0 h 2 min with a rate of 0.5 the cost
                // is (0 * 60 + 2 + 1) * 0.5 = "1.5".
                callHistoryData.costIn = ((hours * 60 + minutes + 1) * perMinuteRate!!).toString()
                // Reads the SIP status code saved under "pjsip_status_code", or 0 if none was ever
                // written.
                callHistoryData.termCause =
                    AppPreferences.getInstance(this).sharedPreferences.getInt("pjsip_status_code", 0)
                callHistoryData.callId = callId
                callHistoryData.toNumber = numberToCall

                // The minutes come from the stored duration and the seconds from the last timer
                // tick: a stored 125 gives 2 minutes and, with seconds at 5, "2m 5s". A stored
                // duration of 0 leaves both duration fields unset and no "Successfully
                // Disconnected" in the trail.
                try {
                    if (AppPreferences.getInstance(this).callDuration > 0) {
                        minutes = TimeUnit.SECONDS.toMinutes(
                            AppPreferences.getInstance(this).callDuration.toLong())
                            .toInt()
                        if (minutes > 0) {
                            callHistoryData.callDuration =
                                "" + minutes + "m " + seconds.toString() + "s"
                        } else {
                            callHistoryData.callDuration =
                                "" + seconds.toString() + "s"
                        }
                        callHistoryData.duration = AppPreferences.getInstance(this).callDuration
                        callStateLog = "$callStateLog -> Successfully Disconnected"
                        Log.d(tag2, "MyCustomCalling duration: " + AppPreferences.getInstance(this).callDuration)
                    }
                } catch (ex: Exception) {
                    Log.d(tag2, "callingStates Exception: ${ex.message}")
                }
                Log.d(tag2, "callHistoryData: Called")
                // The history row is handed to the repository before endCall starts tearing down
                // the call.
                viewModelInsert(callHistoryData)
                Log.d(tag2, "callHistoryData: Pass")
                endCall()
            }
        }
    }

    /** The view with [id] in this screen's layout, as the listeners look it up. */
    fun findCachedViewById(id: Int): View = findViewById(id)

    /** The call's state trail, as the pre-check's observers extend it. */
    fun updateCallState(state: String) {
        callStateLog = state
    }

    /**
     * Persists the finished call through the config repository.
     */
    private fun viewModelInsert(data: CallHistory) {
        callViewModel.configRepository.insertCallHistory(data)
    }


    /**
     * Hangs up an active call with the SIP 603 Decline status, disables the end button, and after
     * 400 ms tears down the SIP stack and finishes the activity. callEnding is set first so
     * lifecycle callbacks and the delayed end-button action skip their own ending.
     */
    fun endCall() {
        callEnding = true
        try {
            if (sipController.call != null && sipController.call!!.isActive) {
                try {
                    val prm = sipController.callParam!!
                    prm.statusCode = pjsip_status_code.PJSIP_SC_DECLINE
                    sipController.call?.hangup(prm)
                    hungUp = true
                } catch (e: Exception) {
                    Log.d(tag2, "endCallException: ${e.message}")
                    FirebaseCrashlytics.getInstance().log(e.message.toString())
                }
            }
            findViewById<FloatingActionButton>(R.id.fabEndCall).isEnabled = false
            // NonCancellable keeps the teardown running even after lifecycleScope is cancelled,
            // which happens when endCall is reached from onDestroy.
            lifecycleScope.launch(NonCancellable) {
                delay(400)
                try {
                    // Tear down the SIP stack and wait for it before closing the screen
                    launch {
                        try {
                            sipController.myApp?.deInitiate()
                            sipController.myApp = null
                            Log.d(sipController.tag, "disconnectedSipConnection: disconnected")
                        } catch (ex: java.lang.Exception) {
                            Log.d(sipController.tag, "disconnectedSipConnectionException: ${ex.message}")
                        } catch (e: Error){
                            Log.d(sipController.tag, "disconnectedSipConnectionException : ${e.message}")
                        }
                    }.join()
                    this@CallActivity.finish()
                } catch (e: InterruptedException) {
                    Log.d(tag2, "disconnectedSipConnectionException: ${e.message}")
                    FirebaseCrashlytics.getInstance().log(e.message.toString())
                } catch (e: Exception) {
                    // Exceptions other than an interruption are passed to the current thread's
                    // uncaught-exception handler and also logged.
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
                    Log.d(tag2, "disconnectedSipConnectionException: ${e.message}")
                    FirebaseCrashlytics.getInstance().log(e.message.toString())
                }
            }
        } catch (e: Exception) {
            // If anything before the coroutine throws, the screen is closed at once without
            // waiting for the teardown.
            finish()
            e.printStackTrace()
        }
    }


    /**
     * Dials the contact's number with any "+" removed, then follows the call in two ways: the
     * events flow drives callingStates, and the LiveData only mirrors the label into the status
     * text. Both stop with the activity's lifecycle.
     */
    fun placeCall() {
       // A registration refresh reports success again; the call already placed is kept.
       if (isCallInProgress) return
       isCallInProgress = true
       try {
           sipController.placeCall(contact.contactNumber.replace("+", ""))
           lifecycleScope.launch {
               sipController.call?.events?.collect { callingState ->
                   callDisconnectedBy = if (endedByUser) "A" else "B"
                   if (!hungUp) {
                       callingStates(callingState)
                   }
                   Log.d("callingStateLiveData", "State : $callingState")
               }
           }

           sipController.call?.callingStateLiveData?.observe(this) { callingState ->
               findViewById<TextView>(R.id.textViewCallState).text = callingState
           }

       }catch (ex: Exception){
           // A dialling failure is only logged and sent to Crashlytics; the screen stays open with
           // isCallInProgress still true.
           Log.d(tag2, "init: ${ex.message}")
           FirebaseCrashlytics.getInstance().log(ex.message.toString())

       }

    }

    /**
     * Walks every media stream of the current call and, for each active audio stream, stops
     * (enable = true) or restarts (enable = false) sending the sound-capture device into it,
     * recolouring the mute control to match. call!! throws when there is no call; onClick's try
     * catches that.
     */
    private fun setMute(enable: Boolean) {
        val call = sipController.call
        val callInfo = call!!.info
        val media_size = callInfo.media.size()
        var i: Long = 0
        while (i < media_size) {
            val media1 = sipController.call?.getMedia(i)
            val callMediaInfo = callInfo.media[i.toInt()]
            Log.d(tag2, "setMuteType: ${callMediaInfo.type}")
            Log.d(tag2, "setMuteStatus: ${callMediaInfo.status}")
            if (callMediaInfo.type == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
                media1 != null &&
                callMediaInfo.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
            ) {
                val m = AudioMedia.typecastFromMedia(media1)

                try {
                    // connect to sound device
                    val sndDev =
                        sipController.myApp!!.sipEndPoint.audDevManager()
                    if (enable) {
                        sndDev.captureDevMedia.stopTransmit(m)
                        findViewById<ImageView>(R.id.fabOnMic).setColorFilter(
                            ContextCompat.getColor(this, R.color.colorRed),
                            PorterDuff.Mode.SRC_IN
                        );
                        findViewById<TextView>(R.id.textViewMute).setTextColor(ContextCompat.getColor(this, R.color.colorRed))
                        muted = true
                    } else {
                        sndDev.captureDevMedia.startTransmit(m)
                        findViewById<ImageView>(R.id.fabOnMic).setColorFilter(
                            ContextCompat.getColor(this, R.color.colorGrey),
                            PorterDuff.Mode.SRC_IN
                        );
                        findViewById<TextView>(R.id.textViewMute).setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                        muted = false
                    }
                } catch (e: Exception) {
                    Log.d(tag2, "setMute: error while connecting audio media to sound device", e)
                }
            }
            i++
        }
    }

    /**
     * Dialpad buttons are MaterialButtons: their trimmed label is inserted at the cursor and,
     * during a call, sent as DTMF. All other views are told apart by id.
     */
    override fun onClick(v: View) {
        when (v) {
            is MaterialButton -> {
                val cursorPosition = findViewById<EditText>(R.id.editTextPhoneNumber).selectionStart
                var value: String = v.text.toString()
                value = value.trim()
                findViewById<EditText>(R.id.editTextPhoneNumber).text.insert(cursorPosition, value)
                try {
                    if (sipController.call != null) {
                        val dtmfParam = CallSendDtmfParam()
                        dtmfParam.digits = value
                        sipController.call?.sendDtmf(dtmfParam)
                    }
                } catch (ex: java.lang.Exception) {
                    Log.d(tag2, "onClick: ex ${ex.message}")
                }
            }
            else -> {
                when (v.id) {
                    R.id.fabEndCall -> {
                        val t: Int
                        val r: Runnable
                        // Pressing end marks the call as ended by the user and disables the
                        // button. Within the first 3 seconds a wait dialog is shown and the end
                        // runs after 2500 ms, for example when pressed at 00:01; later it runs
                        // after 20 ms. The callEnding check skips it when the call has already
                        // ended by then.
                        endedByUser = true
                        callDisconnectedBy = "A"
                        v.isEnabled = false
                        if (!sipRegistered) {
                            Log.d(tag2, "callEndButtonPress: A")
                            callStateLog = "$callStateLog -> End Call Tapped"
                            if (seconds < 3) {
                                showEndingCallDialog()
                                t = 2500
                            } else {
                                t = 20
                            }
                            r = Runnable {
                                callingStates("")
                            }
                        } else {
                            Log.d(tag2, "callEndButtonPress: B")
                            callStateLog = "$callStateLog -> End Call Tapped"
                            if (seconds < 3) {
                                showEndingCallDialog()
                                t = 2500
                            } else {
                                t = 20
                            }
                            r = Runnable {
                                callingStates("")
                            }
                        }
                        Handler(Looper.getMainLooper()).postDelayed({ if (!callEnding) r.run() }, t.toLong())

                    }

                    R.id.imageViewShowDialer -> {
                    }
                    // Muting also takes a held call off hold through a re-INVITE with the UNHOLD
                    // flag and one audio stream, and resets the hold button; unmuting only
                    // restarts transmission.
                    R.id.fabOnMic -> {
                        try {
                            if (!muted) {
                                setMute(true)
                                if (onHold) {
                                    sipController.callParam!!.opt.audioCount = 1
                                    sipController.callParam!!.opt
                                        .setFlag(pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue().toLong())
                                    sipController.call?.reinvite(sipController.callParam!!)
                                    findViewById<TextView>(R.id.textViewCallState).text = "Connected"
                                    findViewById<ImageView>(R.id.fabOnPlayPause).setColorFilter(
                                        ContextCompat.getColor(this, R.color.colorGrey),
                                        PorterDuff.Mode.SRC_IN
                                    );
                                    findViewById<TextView>(R.id.textViewHold).setTextColor(
                                        ContextCompat.getColor(this, R.color.colorGrey)
                                    )
                                    onHold = false
                                }
                            } else
                                setMute(false)
                        } catch (ex: java.lang.Exception) {
                            Log.d(tag2, "onClick: ${ex.message}")
                            FirebaseCrashlytics.getInstance().log(ex.message.toString())
                        }
                    }
                    // Putting the call on hold first restarts microphone transmission if muted and
                    // clears the mute state, then holds; releasing hold re-INVITEs with the UNHOLD
                    // flag and one audio stream.
                    R.id.fabOnPlayPause -> {
                        try {
                            if (!onHold) {
                                if (muted) {
                                    val call2 = sipController.call
                                    val callInfo2 = call2!!.info
                                    val media_size2 = callInfo2.media.size()
                                    var i: Long = 0
                                    while (i < media_size2) {
                                        val media2 = sipController.call?.getMedia(i)
                                        val callMediaInfo = callInfo2.media[i.toInt()]
                                        if (callMediaInfo.type == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
                                            media2 != null &&
                                            callMediaInfo.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                                        ) {
                                            val m = AudioMedia.typecastFromMedia(media2)
                                            val sndDev =
                                                sipController.myApp!!.sipEndPoint
                                                    .audDevManager()
                                            sndDev.captureDevMedia.startTransmit(m)
                                        }

                                        i++
                                    }
                                    findViewById<ImageView>(R.id.fabOnMic).setColorFilter(
                                        ContextCompat.getColor(this, R.color.colorGrey),
                                        PorterDuff.Mode.SRC_IN
                                    )
                                    findViewById<TextView>(R.id.textViewMute).setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                                    muted = false
                                }
                                sipController.call?.setHold(sipController.callParam!!)

                                findViewById<TextView>(R.id.textViewCallState).text = "On Hold"
                                findViewById<ImageView>(R.id.fabOnPlayPause).setColorFilter(
                                    ContextCompat.getColor(this, R.color.colorRed),
                                    PorterDuff.Mode.SRC_IN
                                );
                                findViewById<TextView>(R.id.textViewHold).setTextColor(ContextCompat.getColor(this, R.color.colorRed))
                                onHold = true
                            } else {
                                sipController.callParam!!.opt.audioCount = 1
                                sipController.callParam!!.opt
                                    .setFlag(pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue().toLong())
                                sipController.call?.reinvite(sipController.callParam!!)
                                findViewById<TextView>(R.id.textViewCallState).text = "Connected"
                                findViewById<ImageView>(R.id.fabOnPlayPause).setColorFilter(
                                    ContextCompat.getColor(this, R.color.colorGrey),
                                    PorterDuff.Mode.SRC_IN
                                );
                                findViewById<TextView>(R.id.textViewHold).setTextColor(ContextCompat.getColor(this, R.color.colorGrey))
                                onHold = false
                            }
                        } catch (ex: java.lang.Exception) {
                            Log.d(tag2, "onClickException: ${ex.message}")
                            FirebaseCrashlytics.getInstance().log(ex.message.toString())
                        }
                    }

                    // Speaker on switches the audio mode to normal with speakerphone; speaker off
                    // restores the earpiece and Bluetooth SCO routing set in onCreate.
                    R.id.fabOnSpeaker -> {
                        // Get Audio manager object
                        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        if (!speakerOn) {
                            audioManager.mode = AudioManager.MODE_NORMAL
                            audioManager.isSpeakerphoneOn = true
                            findViewById<ImageView>(R.id.fabOnSpeaker).setColorFilter(
                                ContextCompat.getColor(this, R.color.colorRed),
                                PorterDuff.Mode.SRC_IN
                            );
                            findViewById<TextView>(R.id.textViewSpeaker).setTextColor(ContextCompat.getColor(this, R.color.colorRed))
                            speakerOn = true
                        } else {
                            // Configure audio routing
                            audioManager.isSpeakerphoneOn = false
                            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                            audioManager.startBluetoothSco()
                            audioManager.isBluetoothScoOn = true
                            findViewById<ImageView>(R.id.fabOnSpeaker).setColorFilter(
                                ContextCompat.getColor(this, R.color.colorGrey),
                                PorterDuff.Mode.SRC_IN
                            );
                            findViewById<TextView>(R.id.textViewSpeaker).setTextColor(
                                ContextCompat.getColor(this, R.color.colorGrey)
                            )
                            speakerOn = false
                        }
                    }

                    // Removes the last character of the typed digits; an empty field is left as it
                    // is.
                    R.id.imageViewRemoveDigits -> {
                        val editText = findViewById<EditText>(R.id.editTextPhoneNumber)
                        val existingValue = editText.text.toString()
                        if (existingValue.isNotEmpty()) {
                            val newValue = existingValue.substring(0, existingValue.length - 1)
                            editText.setText(newValue)
                        }
                    }
                    else -> {
                        // Any other clickable view only shows a not-yet-available message.
                        Toast.makeText(this, getString(R.string.late_feature), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Undoes the audio routing and stops the timer, then stops the foreground service, and ends
     * the call if endCall has not already run.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            wakeLock = null
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
            audioManager.mode = AudioManager.MODE_NORMAL
            if (::runnable.isInitialized) {
                handler.removeCallbacks(runnable)
            }
        } catch (ex: java.lang.Exception) {
            Log.d(tag2, "onDestroy: ${ex.message}")
        }
        unbindAndStopService()

        Log.d(tag2, "onDestroy: Called")
        if (!callEnding) {
            endCall()
        }

    }

    /**
     * Stops proximity handling while the screen is hidden and releases a held wake lock. If the
     * call is still going, it starts the foreground service when it is not already running and
     * binds to it, passing the number and contact.
     */
    override fun onPause() {
        super.onPause()
        Log.d(tag2, "onPause: Called")
        try {

            sensorManager!!.unregisterListener(this)
            if (wakeLock?.isHeld == true) {
                // Release the wake lock
                wakeLock!!.release()
            }
            if (!callEnding) {
                val serviceIntent =
                    Intent(applicationContext, MobiTalkForegroundService::class.java)
                serviceIntent.putExtra("number_to_call", numberToCall)
                serviceIntent.putExtra("contactObject", contact)

                if (!isServiceRunning(MobiTalkForegroundService::class.java)) {
                    startService(serviceIntent)
                }
                bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
            }

        } catch (ex: Exception) {
            Log.d(tag2, "onPause: ${ex.message}")
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Distance 0 means something is close to the sensor: the proximity wake lock is acquired,
     * which turns the screen off; any other distance releases it if held.
     */
    @SuppressLint("InvalidWakeLockTag")
    override fun onSensorChanged(event: SensorEvent?) {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Reuse the same wake lock so a held one can be released later
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "com.mirara.call")
        }
        if (event!!.sensor.type == Sensor.TYPE_PROXIMITY) {
            if (event.values[0] == 0f) {
                Log.d(tag2, "onSensorChanged: 0")
                wakeLock!!.acquire()
            } else {
                try {
                    if (wakeLock!!.isHeld) {
                        // Release the wake lock
                        wakeLock!!.release()
                    }
                } catch (ex: java.lang.Exception) {
                    Log.d(tag2, "onSensorChanged: ${ex.message}")
                }

            }
        }
    }

    /**
     * Back is ignored, so the screen can only be left through the end-of-call path.
     */
    override fun onBackPressed() {
        // Do Nothing
    }


    /** Defines callbacks for service binding, passed to bindService()  */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?,
                                        service: IBinder?) {
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Do Nothing
        }
    }

    /**
     * unbindService throws IllegalArgumentException when nothing is bound, as on the first
     * onResume, and that case is only logged; the service is stopped only when it is found
     * running.
     */
    private fun unbindAndStopService() {
        val serviceIntent = Intent(applicationContext, MobiTalkForegroundService::class.java)
        try {
            unbindService(serviceConnection)
        } catch (ex: IllegalArgumentException) {
            Log.w(tag2, "Error Unbinding Service. ${ex.message}")
        }
        if (isServiceRunning(MobiTalkForegroundService::class.java)) {
            stopService(serviceIntent)
        }
    }

    /**
     * Compares class names against the services that ActivityManager reports as running; on recent
     * Android versions getRunningServices lists only the caller's own services, which is all this
     * check needs.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * OK goes to CallDialogClickListener with code 0; Cancel only dismisses the dialog.
     */
    fun showBlockedDialog() {
        AlertDialog.Builder(this)
            .setTitle("Alert")
            .setMessage(
                "Your calling privileges are temporarily unavailable. Kindly contact us at support@voiceapp.example for further assistance."
            )
            .setPositiveButton("OK", CallDialogClickListener(this, 0))
            .setNegativeButton("Cancel", null)
            .create().show()
    }

    /**
     * Non-cancellable wait dialog dismissed after 2000 ms through its decor view, shortly before
     * the 2500 ms end-call delay fires.
     */
    private fun showEndingCallDialog() {
        val dialog: Dialog = AlertDialog.Builder(this)
            .setTitle("Please Wait!")
            .setMessage("Ending The Call...")
            .setCancelable(false)
            .create()
        dialog.show()
        // To dismiss the dialog
        val window: Window? = dialog.window
        if (window != null) {
            val decorView:View? = window.decorView
            decorView?.postDelayed({
                dialog.dismiss()
            }, 2000)
        }
    }

    /**
     * Re-registers the proximity listener removed in onPause and, unless the call is ending, stops
     * the foreground service started there.
     */
    override fun onResume() {
        super.onResume()
        Log.d(tag2, "onResume: Called")
        sensorManager!!.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        if (!callEnding) {
            unbindAndStopService()
        }
    }

    /**
     * One timer tick: reads the call's connect time, shows it, may end a call that is running out
     * of minutes, charges each new minute, then reposts itself for one second later.
     */
    private inner class CallTimerRunnable : Runnable {
        override fun run() {
            try {
                // The fields are split from the connect seconds, for example 3725 s gives hours 1,
                // minutes 2 and seconds 5; with no call the exception leaves the previous values
                // in place.
                seconds = sipController.call!!.info.connectDuration.sec % 60
                minutes = sipController.call!!.info.connectDuration.sec / 60 % 60
                hours = sipController.call!!.info.connectDuration.sec / 3600

                milliseconds = (0 % 1000).toInt()
            } catch (ex: Exception) {

            }

            Log.d(
                tag2,
                "customRunnableTimer: $hours : $minutes : ${
                    String.format(
                        "%02d",
                        seconds
                    )
                } : ${String.format("%03d", milliseconds)}"
            )

            val timer = findViewById<TextView>(R.id.txtTimer)
            val timerText = StringBuilder()
            // Shows "HH : MM : SS" once an hour has passed, e.g. "01 : 02 : 05", and "MM : SS"
            // before that.
            if (hours > 0) {
                timerText.append(String.format("%02d", hours))
                timerText.append(" : ")
                timerText.append(String.format("%02d", minutes))
                timerText.append(" : ")
                timerText.append(String.format("%02d", seconds))
            } else {
                timerText.append(String.format("%02d", minutes))
                timerText.append(" : ")
                timerText.append(String.format("%02d", seconds))
            }
            timer.text = timerText.toString()
            if (!TextUtils.isEmpty(estimatedMinutes)) {

                // With at most one estimated minute left, for example "1.0", the call ends at
                // second 59 of the current minute; the return skips the repost, so the timer
                // stops.
                if (estimatedMinutes.toDouble().toInt() <= 1) {
                    if (seconds == 59) {
                        Log.d(tag2, "estimatedMinutes: Called")
                        callingStates("")
                        return
                    }
                }

            }
            // The first tick of each new minute, including the one when the call connects,
            // charges that minute in advance before it is used.
            if (hours * 60 + minutes != chargedMinute) {
                // The minute index is hours * 60 + minutes, so 00:00 gives 0 and 01:00 gives 1;
                // the charge sends the connect seconds plus one, for example 60 becomes 61.
                chargedMinute = hours * 60 + minutes
                val detectAmount = DetectAmount()
                detectAmount.toCountryCode = contact.countryCode
                detectAmount.toNumber = numberToCall
                detectAmount.shortName = codePicker.selectedCountryNameCode
                detectAmount.landline = isLandline
                detectAmount.duration = sipController.call!!.info.connectDuration.sec + 1f
                detectAmount.callId = callId
                detectAmount.state = callStateLog
                detectAmount.userIP = this@CallActivity.userIp
                Log.d(tag2, "deductAmountInAdvance_isLandline: ${isLandline}")
                Log.d(tag2, "deductAmountInAdvance: Called")
                // A success response updates the remaining minutes, rate and bundle and ends the
                // call when isCallAllowed is false; an error response ends the call and shows its
                // message. Both remove the timer callback.
                lifecycleScope.launch {
                    callViewModel.deductAmountInAdvance(detectAmount)
                        .collect { res ->
                            if (res.status == Status.SUCCESS) {
                                Log.d(tag2, "deductAmountInAdvance: Amount detected")
                                Log.d(tag2, "reteCharge Before : $perMinuteRate")
                                estimatedMinutes = res.data!!.data.estimatedMinutes!!
                                perMinuteRate = res.data.data.rateCharged!!
                                Log.d(tag2, "reteCharge After: $perMinuteRate")
                                bundleName = res.data.data.bundleName
                                findViewById<TextView>(R.id.textViewRemainMinutes).text =
                                    "${res.data.data.estimatedMinutes} minutes"
                                if (!res.data.data.isCallAllowed!!) {
                                    callingStates("")
                                    handler.removeCallbacks(runnable)
                                }
                            } else if (res.status == Status.ERROR) {
                                callingStates("")
                                Toast.makeText(this@CallActivity, res.message, Toast.LENGTH_SHORT).show()
                                handler.removeCallbacks(runnable)
                            }
                        }
                }
            }
            // Ticks are spaced by the handler rather than the call clock, so the displayed time
            // can trail the call's connect time by up to about a second.
            handler.postDelayed(this, 1000)
        }
    }
}

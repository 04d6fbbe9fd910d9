/*
 * Verifies a one-time code for either sign-up or password reset, chosen by which intent extra
 * started the screen. onCreate reads that extra, sets isForgotPasswordFlow and shows the phone
 * number. It then registers an OTP listener: when the code is complete, it builds a request and an
 * OtpVerification record and observes the matching repository flow as LiveData through an observer
 * class. The verify button's enabled state follows viewModel.otpLengthValid. onResume reports each
 * time the screen is shown, and onBackPressed restarts the screen the user came from in a cleared
 * task.
 */
package com.mirara.ui.activities.signup

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.mirara.R
import com.mirara.commons.CommonFunctions
import com.mirara.models.datamodels.otp.OtpVerification
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordOTPRequest
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity
import app.result.OtpAndSignUpObserver
import app.result.OtpCountDownTimer
import app.result.OtpVerifyActivityBase
import app.result.OtpVerifyAndHomeObserver
import `in`.aabhasjindal.otptextview.OTPListener
import app.ui.listeners.DispatchClickListener
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.lifecycle.asLiveData

class OtpVerifyActivity : OtpVerifyActivityBase() {

    /**
     * Activity-scoped view model; startupViewModel returns this same instance to code outside the
     * class.
     */
    private val viewModel: StartupViewModel by viewModels()
    val startupViewModel: StartupViewModel get() = viewModel

    /**
     * Each getter calls findViewById on every read, so these views can only be used after
     * setContentView in onCreate.
     */
    private val imageViewAppIcon get() = findViewById<android.widget.ImageView>(R.id.imageViewAppIcon)
    private val imageViewBack get() = findViewById<android.widget.ImageView>(R.id.imageViewBack)
    private val textView_otpVerify_number get() = findViewById<android.widget.TextView>(R.id.textView_otpVerify_number)
    private val otpTextView_otpVerify_otpView get() = findViewById<`in`.aabhasjindal.otptextview.OtpTextView>(R.id.otpTextView_otpVerify_otpView)
    private val btnVerifyOtp get() = findViewById<android.widget.Button>(R.id.btnVerifyOtp)
    private val textViewResendOTPAgain get() = findViewById<android.widget.TextView>(R.id.textViewResendOTPAgain)

    /**
     * In the password-reset flow startUpData keeps this default, which is why onResume picks its
     * fields by flag.
     */
    var startUpData : StartupResponse.DataClass = StartupResponse.DataClass()
    @JvmField var signupJourney : String = ""
    var isForgotPasswordFlow: Boolean = false
    /**
     * Nullable because getStringExtra returns null when an extra is absent.
     */
    var phoneNumber : String? = ""
    var countryCode : String? = ""

    @Override
    /** The view with [id] in this screen's layout, as the listeners look it up. */
    fun findCachedViewById(id: Int): android.view.View = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verify)
        imageViewAppIcon.visibility = View.VISIBLE

        imageViewAppIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
        imageViewBack.setColorFilter(ContextCompat.getColor(this,R.color.white), PorterDuff.Mode.SRC_IN)
        OtpCountDownTimer(this).start()

        if (intent.hasExtra("start_up_object")){
            isForgotPasswordFlow= false
            // The extra must hold a StartupResponse.DataClass; a null value or another type throws
            // here.
            startUpData = intent.getParcelableExtra<Parcelable>("start_up_object")!! as StartupResponse.DataClass

            // If the extra is missing, toString() on null gives the text "null", and the trail
            // starts with it.
            signupJourney = intent.getStringExtra("signupJourney").toString()
            signupJourney += "-> Verify OTP Screen loaded -> User Entered"

            // With code "+1" and number "5550100" this shows "Your Phone Number : +1 5550100".
            textView_otpVerify_number.text = StringBuilder().append("Your Phone Number : ")
                .append(this.startUpData.code).append(" ")
                .append(this.startUpData.number).toString()

        }
        else if (intent.hasExtra("forgot_password_object")){
            // The reset flow reads the phone and country code from separate string extras; a null
            // value is appended as "null" in the label below.
            isForgotPasswordFlow = true

            intent.getStringExtra("forgot_password_object")
            phoneNumber = intent.getStringExtra("phone_number")
            countryCode = intent.getStringExtra("country_code")

            textView_otpVerify_number.text = StringBuilder().append("Your Phone Number : ")
                .append(this.countryCode).append(" ")
                .append(this.phoneNumber).toString()
        }

        otpTextView_otpVerify_otpView.setOtpListener(object : OTPListener {
            override fun onInteractionListener() {
                // Keeps viewModel.otp in step with the field on every edit.
                viewModel.otp.value = otpTextView_otpVerify_otpView.otp.toString()
            }

            override fun onOTPComplete(otp: String) {
                // The finished code and a comma are added to the trail before the flag picks which
                // request to send.
                signupJourney += "$otp,"
                if (!isForgotPasswordFlow) {
                    signupJourney += "-> Verify Button Tapped With Code: ${otpTextView_otpVerify_otpView.otp} -> Verify OTP API Called"

                    val startupRequest = StartupRequest()

                    startupRequest.code = startUpData.code
                    startupRequest.number = startUpData.number
                    startupRequest.verificationCode = otpTextView_otpVerify_otpView.otp
                    startupRequest.UDID = CommonFunctions.getAndroidId()
                    // The trail sent here already includes the entered code and the API-call note.
                    startupRequest.signupState = signupJourney

                    val otpVerifyModel = OtpVerification()
                    otpVerifyModel.countryCode = startUpData.code
                    otpVerifyModel.phoneNumber = startUpData.number
                    // screenPresented and verifyTapped are both true for a submitted code, while
                    // the onResume record sets verifyTapped false.
                    otpVerifyModel.screenPresented = true
                    otpVerifyModel.verificationCode = otpTextView_otpVerify_otpView.otp
                    otpVerifyModel.verifyTapped = true
                    otpVerifyModel.platform = "Android"
                    otpVerifyModel.date = CommonFunctions.getCurrentTimestamp()
                    // asLiveData ties collection to this activity's lifecycle. Each completed
                    // entry adds a new observer and a new request.
                    viewModel.repository.verifyOTP(startupRequest).asLiveData().observe(this@OtpVerifyActivity,OtpVerifyAndHomeObserver(0,this@OtpVerifyActivity,otpVerifyModel))
                } else {
                    // The reset request puts the code in smsCode and carries no journey trail.
                    val forgetPasswordOTPRequestModel = ForgetPasswordOTPRequest()
                    forgetPasswordOTPRequestModel.code = countryCode
                    forgetPasswordOTPRequestModel.number = phoneNumber
                    forgetPasswordOTPRequestModel.smsCode = otpTextView_otpVerify_otpView.otp
                    forgetPasswordOTPRequestModel.UDID = CommonFunctions.getAndroidId()

                    val otpVerifyModel = OtpVerification()
                    otpVerifyModel.countryCode = countryCode
                    otpVerifyModel.phoneNumber = phoneNumber
                    otpVerifyModel.screenPresented = true
                    otpVerifyModel.verificationCode = otpTextView_otpVerify_otpView.otp
                    otpVerifyModel.verifyTapped = true
                    otpVerifyModel.platform = "Android"
                    otpVerifyModel.date = CommonFunctions.getCurrentTimestamp()

                    // OtpAndSignUpObserver takes its arguments in a different order from
                    // OtpVerifyAndHomeObserver: activity, record, then 0.
                    viewModel.repository.forgetPasswordOTPRequest(forgetPasswordOTPRequestModel).asLiveData().observe(this@OtpVerifyActivity, OtpAndSignUpObserver(this@OtpVerifyActivity,otpVerifyModel,0))
                }
            }
        })

        // Collection runs in lifecycleScope until the activity is destroyed, so the button
        // reflects the latest validity value.
        lifecycleScope.launch {
            viewModel.otpLengthValid.collect { isValid ->
                btnVerifyOtp.isEnabled = isValid
            }
        }


        btnVerifyOtp.setOnClickListener {
        }


        // The back arrow only finishes the activity and skips the relaunch done in onBackPressed.
        imageViewBack.setOnClickListener(View.OnClickListener { finish() })
        textViewResendOTPAgain.setOnClickListener(DispatchClickListener(17, this))
    }

    @Override
    override fun onBackPressed() {
        // super finishes this screen first. The branches then test the extras in the same order as
        // onCreate, so only one origin screen is started.
        super.onBackPressed()
        if (intent.hasExtra("start_up_object")){
            CommonFunctions.getProgressDialog()?.run {  }
            val signUpIntent = Intent(this, SignUpActivity::class.java)
            // These flags clear the existing task, leaving the started screen as its only
            // activity.
            signUpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(signUpIntent)
        }
        else if (intent.hasExtra("forgot_password_object")){
            CommonFunctions.getProgressDialog()?.run {  }
            val forgetPasswordIntent = Intent(this, ForgetPasswordActivity::class.java)
            forgetPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(forgetPasswordIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a record with verifyTapped false is sent each time the screen
        // returns to the front, holding whatever code the field has then.
        val otpVerifyModel = OtpVerification()
        otpVerifyModel.countryCode = if (isForgotPasswordFlow) countryCode else startUpData.code
        otpVerifyModel.phoneNumber = if (isForgotPasswordFlow) phoneNumber else startUpData.number
        otpVerifyModel.screenPresented = true
        otpVerifyModel.verificationCode = otpTextView_otpVerify_otpView.otp
        otpVerifyModel.verifyTapped = false
        otpVerifyModel.platform = "Android"
        otpVerifyModel.date = CommonFunctions.getCurrentTimestamp()
        viewModel.verifyOtp(otpVerifyModel)
    }
    override fun onStart() {
        super.onStart()


    }

    override fun onStop() {
        super.onStop()
    }
}

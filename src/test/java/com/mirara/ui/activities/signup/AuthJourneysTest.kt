/*
 * Drives the sign-up, sign-in and forgot-password screens under Robolectric. Each step opens an
 * activity, types into its fields by view id and clicks its buttons, then opens the next activity
 * from the intent that screen started, so extras pass along as they do on a device. nextScreen is
 * the one wait, and a null from it is how a test asserts that a screen refused its input. One-time
 * codes are read back from Backend.server by the full number, dialling code plus digits. account
 * builds a finished account through the API clients directly, so sign-in and forgot-password start
 * without the sign-up screens. Each test uses its own number, because the server's Register
 * refuses a number whose sign-up is complete.
 */
package com.mirara.ui.activities.signup

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.integrity.IntegrityTaskListener
import backend.Backend
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.hbb20.CountryCodePicker
import com.mirara.AppMain
import com.mirara.R
import com.mirara.models.adapter.SlidingAdapter
import com.mirara.models.datamodels.sliding.SlidingObject
import com.mirara.models.datamodels.password.Password
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.ui.activities.forgotPassword.ForgetPasswordActivity
import com.mirara.ui.activities.gettingStarted.GettingStartedActivity
import com.mirara.ui.activities.main.MainActivity
import com.mirara.ui.activities.favorite.TopDestinationActivity
import com.mirara.ui.activities.signin.SignInActivity
import com.mirara.ui.activities.splash.SplashActivity
import com.mirara.ui.activities.userpermission.UserPermissionActivity
import `in`.aabhasjindal.otptextview.OtpTextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferences

/** The sign-up, sign-in and forgot-password jobs from their screens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AuthJourneysTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { Backend.server }
    }

    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume, so its views exist. With no
     * intent it gets a plain explicit one for the type; with an intent from nextScreen it gets the
     * extras the earlier screen put there.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    /** Runs the main looper while the app's requests answer; the next screen started, if any. */
    private fun nextScreen(): Intent? {
        // Up to 500 rounds with a 10 ms sleep each, so roughly five seconds of waiting before it
        // gives up with null. The sleep gives the threads answering requests time to post their
        // results to the main looper, and idle() then runs them.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the intent off Robolectric's queue of started activities,
            // so each started screen is returned once. The return leaves nextScreen itself,
            // because repeat and let are inline.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * The name code "GB" selects the +44 dialling code, which matches the "+44" that account() and
     * the otp lookups use.
     */
    private fun Activity.country(id: Int, nameCode: String) = findViewById<CountryCodePicker>(id).setCountryForNameCode(nameCode)
    /**
     * The whole code goes into the view's child at index 1, cast to EditText; the cast throws if
     * that child is another kind of view.
     */
    private fun OtpVerifyActivity.enter(otp: String) =
        (findViewById<OtpTextView>(R.id.otpTextView_otpVerify_otpView).getChildAt(1) as EditText).setText(otp)

    /** An account made as the server's own clients make it, with the code the screens send. */
    private fun account(number: String, password: String) = runBlocking {
        // Register gives the number a fresh code. verifyOtp then sends that code, read back from
        // the server, and its reply carries the session token in tx.
        Backend.account.register(StartupRequest(code = "+44", number = number))
        val verified = Backend.account.verifyOtp(StartupRequest(code = "+44", number = number, verificationCode = Backend.server.otp("+44$number")))
        // Stored before createPassword, which the server answers only for a live session. Setting
        // the password also marks the sign-up complete, which both password sign-in and
        // ForgotPassword need.
        AppPreferences.transactionId = verified.body()!!.data.tx!!
        Backend.web.createPassword(Password(password, "Completed"))
    }

    /**
     * Fills the sign-in form for a GB number and returns the screen it started, or null when a
     * refusal started none.
     */
    private fun signIn(number: String, password: String): Intent? = open(SignInActivity::class.java).run {
        country(R.id.countryCodePicker, "GB")
        type(R.id.editTextPhoneNumber, number)
        type(R.id.editTextPassword, password)
        click(R.id.btnLogin)
        nextScreen()
    }

    @Test
    fun welcomeGetStartedPagesTheSlidesThenOpensSignUp() {
        AppMain.launch()
        // Waits for the splash to hand over, with at most 100 calls of AppMain.idle(100); once
        // another screen is on top, the remaining rounds do nothing.
        repeat(100) { if (AppMain.top() is SplashActivity) AppMain.idle(100) }
        AppMain.top().click(R.id.btnGetStarted)
        AppMain.idle(100)
        val slides = AppMain.top() as GettingStartedActivity
        // The first tap pages within the same activity, which the next assertion checks, and the
        // second tap opens sign-up.
        slides.click(R.id.fabOnNextScreen)
        AppMain.idle(100)
        assertEquals(slides, AppMain.top())
        slides.click(R.id.fabOnNextScreen)
        AppMain.idle(100)
        assertEquals(SignUpActivity::class.java, AppMain.top().javaClass)
    }

    @Test
    fun aSlidePastTheFourthGetsItsPageToo() {
        // Five slides, so index 4 is the fifth, one past a fourth. Its page must still carry its
        // slide under the "slidingObject" argument.
        val slides = List(5) { SlidingObject("Slide $it", "", R.drawable.free_call) }
        val page = SlidingAdapter(open(GettingStartedActivity::class.java).supportFragmentManager, slides).getItem(4)
        assertEquals(slides[4], page.requireArguments().getSerializable("slidingObject"))
    }

    @Test
    fun signUpFromTheIntegrityTokenThroughOtpPasswordAndPermissionsToMain() {
        val signUp = open(SignUpActivity::class.java)
        signUp.country(R.id.countryCodePicker, "GB")
        signUp.type(R.id.editTextPhoneNumber, "7700900101")
        signUp.click(R.id.btnSignUp)
        // Accepts the dialog the sign-up tap raised; the refusal checked below follows from
        // accepting it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Play Integrity needs Google Play, which this host lacks: the check refuses...
        assertNull(nextScreen())
        assertEquals("This device could not be verified, please try again later", ShadowToast.getTextOfLatestToast())
        // ...so the test goes on behind it, with a token
        IntegrityTaskListener(1, signUp).onComplete(Tasks.forResult(object : IntegrityTokenResponse() {
            override fun token() = "token"
            override fun showDialog(activity: Activity?, requestCode: Int): Task<Int> = Tasks.forResult(0)
        }))
        val toOtp = nextScreen()!!

        val otp = open(OtpVerifyActivity::class.java, toOtp)
        otp.enter(Backend.server.otp("+447700900101"))
        val toPassword = nextScreen()!!
        // The default passed is true, so the check fails both when the extra says change-password
        // and when the extra is missing.
        assertFalse(toPassword.getBooleanExtra("isChangePassword", true))

        val password = open(CreatePasswordActivity::class.java, toPassword)
        password.type(R.id.editTextPassword, "secret123")
        password.type(R.id.editTextConfirmPassword, "secret123")
        password.click(R.id.btnProceed)
        val toPermissions = nextScreen()!!
        assertEquals(UserPermissionActivity::class.java.name, toPermissions.component!!.className)

        // Granted before the screen opens, so both permissions already count as held when the
        // screen checks them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS)
        val permissions = open(UserPermissionActivity::class.java, toPermissions)
        permissions.click(R.id.continueBtn)
        permissions.click(R.id.continueBtn)
        val toCountry = nextScreen()!!
        open(TopDestinationActivity::class.java, toCountry).click(R.id.textViewSkip)
        assertEquals(MainActivity::class.java.name, nextScreen()!!.component!!.className)
        // Stored as dialling code plus number: "+44" followed by "7700900101".
        assertEquals("+447700900101", AppPreferences.phoneNumber)
    }

    @Test
    fun signInOpensMainWithTheRightPasswordOnly() {
        account("7700900102", "secret123")
        // A wrong password gets the server's "Invalid phone number or password" reply, which the
        // toast below shows, and no screen opens.
        assertNull(signIn("7700900102", "wrong-one"))
        assertEquals("Invalid phone number or password", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, signIn("7700900102", "secret123")!!.component!!.className)
    }

    @Test
    fun forgotPasswordSendsACodeThenTheNewPasswordSignsIn() {
        account("7700900103", "secret123")
        val forgot = open(ForgetPasswordActivity::class.java)
        forgot.country(R.id.countryCodePicker, "GB")
        forgot.type(R.id.editTextPhoneNumber, "7700900103")
        // The server sends a code on ForgotPassword only for an account whose sign-up is complete,
        // which account() gave this one.
        forgot.click(R.id.btnForgetPassword)
        val otp = open(OtpVerifyActivity::class.java, nextScreen()!!)
        otp.enter(Backend.server.otp("+447700900103"))
        val toPassword = nextScreen()!!
        // The default here is false, so a missing extra also fails the check.
        assertEquals(true, toPassword.getBooleanExtra("isChangePassword", false))

        val password = open(CreatePasswordActivity::class.java, toPassword)
        password.type(R.id.editTextPassword, "newsecret1")
        password.type(R.id.editTextConfirmPassword, "newsecret1")
        password.click(R.id.btnProceed)
        // After a change the flow returns to sign-in rather than main, and the new password must
        // then open main.
        assertEquals(SignInActivity::class.java.name, nextScreen()!!.component!!.className)
        assertEquals(MainActivity::class.java.name, signIn("7700900103", "newsecret1")!!.component!!.className)
    }

    @Test
    fun emptyNumberShortPasswordAndWrongOtpAreRefused() {
        assertNull(signIn("", "secret123"))
        assertEquals("Enter phone number", ShadowToast.getTextOfLatestToast())

        // The extra false selects the sign-up form. "short" has 5 characters, below the 8 the
        // toast asks for.
        val password = open(CreatePasswordActivity::class.java, Intent(app, CreatePasswordActivity::class.java).putExtra("isChangePassword", false))
        password.type(R.id.editTextPassword, "short")
        password.type(R.id.editTextConfirmPassword, "short")
        password.click(R.id.btnProceed)
        assertNull(nextScreen())
        assertEquals("Password should be at least 8 digits long.", ShadowToast.getTextOfLatestToast())

        // Registering first gives the number a current code, so the entered one is compared
        // against a real code.
        runBlocking { Backend.account.register(StartupRequest(code = "+44", number = "7700900104")) }
        // The screen is opened with its extras set by hand: an empty forgot-password object, the
        // number and the dialling code.
        val otp = open(OtpVerifyActivity::class.java, Intent(app, OtpVerifyActivity::class.java).putExtra("forgot_password_object", "")
            .putExtra("phone_number", "7700900104").putExtra("country_code", "+44"))
        // Codes are four digits, so "1111" when the real code is "0000" and "0000" otherwise
        // always differs from it. For a real code of "4821", the test enters "0000".
        val wrong = if (Backend.server.otp("+447700900104") == "0000") "1111" else "0000"
        otp.enter(wrong)
        assertNull(nextScreen())
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())
    }
}

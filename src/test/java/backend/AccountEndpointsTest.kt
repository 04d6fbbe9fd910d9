package backend

import android.app.Application
import backend.Backend.account
import backend.Backend.config
import backend.Backend.server
import backend.Backend.signUp
import backend.Backend.web
import com.mirara.models.datamodels.delete.DeleteRequest
import com.mirara.models.datamodels.email.UpdateEmailRequest
import com.mirara.models.datamodels.notification.SetNotificationOff
import com.mirara.models.datamodels.otp.redeemMinutes.RedeemFirstMinute
import com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest
import com.mirara.models.datamodels.password.Password
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.forgotPassword.ForgetPasswordOTPRequest
import com.mirara.models.datamodels.startup.preferredCountry.PreferredCountryRequest
import com.mirara.models.datamodels.support.CustomerSupportRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountEndpointsTest {
    @Test
    fun settingsCarryCountriesAndAUsablePin() = runBlocking {
        val settings = config.getAppSettings().body()!!
        assertEquals(200, settings.code)
        assertTrue(settings.data.countries.size > 1)
        assertEquals(32, java.util.Base64.getDecoder().decode(settings.data.spbclky1).size)
    }

    @Test
    fun signUpSignInAndForgotPasswordKeepTheirRules() = runBlocking {
        account.register(StartupRequest(code = "44", number = "7000000001"))
        val wrongOtp = account.verifyOtp(StartupRequest(code = "44", number = "7000000001", verificationCode = "x"))
        assertEquals("Invalid OTP", wrongOtp.body()!!.message)
        signUp("7000000002", "first-pass")
        val wrongPassword = account.login(StartupRequest(code = "44", number = "7000000002", password = "nope"))
        assertNotEquals(200, wrongPassword.body()!!.code)

        account.forgotPassword(StartupRequest(code = "44", number = "7000000002"))
        val reset = account.verifyForgotPasswordCode(ForgetPasswordOTPRequest("44", "7000000002", server.otp("447000000002")))
        AppPreferences.transactionId = reset.body()!!.data.tx!!
        assertEquals(200, web.changePassword(Password("second-pass")).body()!!.code)
        val login = account.login(StartupRequest(code = "44", number = "7000000002", password = "second-pass")).body()!!
        assertEquals(200, login.code)
        assertTrue(login.data.sxuxnx!!.isNotEmpty())
    }

    @Test
    fun accountSettingsRedeemAndDeletion() = runBlocking {
        signUp("7000000003", "pass-three")
        assertEquals(200, web.setPreferredCountry(PreferredCountryRequest(1, "Completed")).body()!!.code)
        assertEquals(200, web.setNotificationOnOff(SetNotificationOff(false)).body()!!.code)
        assertEquals(false, web.getUser().body()!!.data.isNotificationOn)
        assertEquals(200, web.contactUs(CustomerSupportRequest("Hello", "A question")).body()!!.code)

        web.updateEmail(UpdateEmailRequest("a@example.org", "Completed", "d1"))
        web.sendEmailOtp(EmailOTPRequest("d1", "a@example.org"))
        val redeem = RedeemFirstMinute(server.otp("a@example.org"), "d1")
        assertEquals(200, web.redeemFirstMinute(redeem).body()!!.code)
        assertNotEquals(200, web.redeemFirstMinute(redeem).body()!!.code)

        assertNotEquals(200, web.deleteAccount(DeleteRequest("bye", 1, "wrong")).body()!!.code)
        assertEquals(200, web.deleteAccount(DeleteRequest("bye", 1, "pass-three")).body()!!.code)
        assertEquals(401, web.getUser().code())
    }
}

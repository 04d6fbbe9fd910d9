package backend

import api.AccountApi
import api.AppConfigApi
import api.BasicAuthApi
import api.WebApi
import app.network.ConnectivityInterceptor
import com.mirara.di.AppConfigModule
import com.mirara.di.ApplicationModule
import com.mirara.models.datamodels.password.Password
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datamodels.makeCall.amount.DetectAmount
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest
import modules.DnsWrapper
import network.HeaderInterceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import preferences.AppPreferences

/** The stand-in server and the app's own API clients, built by its modules through the keys stand-in. */
object Backend {
    val server: BackendServer by lazy { BackendServer.start(0) }

    val config: AppConfigApi by lazy { server; AppConfigModule().run { buildRetrofit(buildHttpClient()) }.create(AppConfigApi::class.java) }

    // BasicAuthModule (which builds the same basic-auth client) waits for MiraRa; AppConfigModule's client stands in.
    val account: AccountApi by lazy { server; AppConfigModule().run { buildRetrofit(buildHttpClient()) }.create(BasicAuthApi::class.java) }

    /** As AppComponent.provideWebApi builds it (the pin applies to TLS only, so it is left out here). */
    val web: WebApi by lazy {
        server
        val client = OkHttpClient.Builder().addNetworkInterceptor(HeaderInterceptor())
            .addNetworkInterceptor(ConnectivityInterceptor()).dns(DnsWrapper()).build()
        ApplicationModule().provideRetrofit(client).create(WebApi::class.java)
    }

    /** Signs up [number] as the app does and keeps its token as the app keeps it. */
    suspend fun signUp(number: String, password: String = "secret12"): StartupResponse.DataClass {
        account.register(StartupRequest(code = "44", number = number))
        val verified = account.verifyOtp(StartupRequest(code = "44", number = number, verificationCode = server.otp("44$number")))
        AppPreferences.transactionId = verified.body()!!.data.tx!!
        val created = web.createPassword(Password(password, "Completed")).body()!!
        assertEquals(200, created.code)
        return verified.body()!!.data
    }

    /** Spends the free minutes a completed sign-up comes with but [left], as a call does minute by minute. */
    suspend fun spendFreeMinutes(left: Int = 0) {
        val id = web.callPreReq(MakeCallRequest(toCountryCode = "1", toNumber = "2025550100", shortName = "US")).body()!!.data.callId
        repeat(BackendServer.FREE_MINUTES - left) { web.deductAmountInAdvance(DetectAmount(toCountryCode = "1", toNumber = "2025550100", shortName = "US", callId = id)) }
    }
}

/*
 * Runs StartupRepository and CallRepository against a MockWebServer whose dispatcher picks a
 * canned response by request path. A path with no canned response gets a body with code 200. Each
 * flow is collected into a list so the test sees every status it emits: loading first, then
 * success or error chosen from the body's code, or nothing more when that code ends the session.
 * Sign-in is checked for what it writes to AppPreferences and the Room tables. Blocked and expired
 * sessions are checked for resetting preferences and removing the stored user. A last test goes
 * through Backend's client instead, with the device offline.
 */
package com.mirara.models.repository

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import api.AccountApi
import api.ApiService
import api.AppConfigApi
import app.network2.ResourceStatus
import backend.Backend
import com.google.firebase.firestore.FirebaseFirestore
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException

/** Repository flows against a local HTTP server: loading first, then the outcome the body's code picks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoryFlowTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val db = Room.inMemoryDatabaseBuilder(context, MobiTalkDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The keys are request paths without the leading slash, such as "Account/Login". The test
     * fills them before each repository call, and the server thread reads them.
     */
    private val answers = mutableMapOf<String, MockResponse>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The path keeps any query string, so a request with parameters only matches a key
            // that includes them. Anything unmatched gets HTTP 200 with body code 200, so a test
            // scripts only the calls it checks.
            override fun dispatch(request: RecordedRequest) =
                answers[request.path!!.substringAfter('/')] ?: MockResponse().setBody("{\"code\":200}")
        }
        // The server is started at construction so that server.url can give Retrofit its port. It
        // is shut down in tearDown.
        start()
    }
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()
    private val startupRepository = StartupRepository(retrofit.create(ApiService::class.java),
        retrofit.create(AccountApi::class.java), retrofit.create(AppConfigApi::class.java), db.loginUserDao(),
        db.userBundleDao(), db.contactDao(), db.callHistoryDao(), db.notificationDao(), db.countryDao(),
        FirebaseFirestore.getInstance(), db)

    init {
        AppPreferences.getInstance(context)
    }

    @After
    fun tearDown() {
        server.shutdown()
        db.close()
    }

    private fun answer(path: String, body: String, status: Int = 200) {
        answers[path] = MockResponse().setResponseCode(status).setBody(body)
    }

    @Test
    fun signInStoresTheUserThenEmitsSuccess() = runBlocking {
        // The body has a user id, a balance, a currency, the sxuxnx and sxpx fields, and one
        // activated bundle. The assertions below check where each of these is stored.
        answer("Account/Login", """{"code":200,"message":"ok","data":{"id":5,"number":"7700900123","balance":3.5,
            "currency":"GBP","isSignUpCompleted":true,"tx":"tx1","sxuxnx":"sipuser","sxpx":"sippass",
            "activatedBundles":[{"bundleId":9,"name":"UK 100","remainingMinutes":100}]}}""")

        val states = startupRepository.loginUser(StartupRequest(number = "7700900123", password = "secret1")).toList()

        // There are exactly two states, so nothing is emitted after SUCCESS.
        assertEquals(listOf(ResourceStatus.LOADING, ResourceStatus.SUCCESS), states.map { it.status })
        assertEquals(5, (states[1].data as StartupResponse).data.id)
        assertEquals("GBP", AppPreferences.currency)
        assertEquals("sipuser", AppPreferences.sipUserName)
        // The balance 3.5 from the body is kept as text and read back as "3.5".
        assertEquals("3.5", AppPreferences.getBalance())
        assertEquals(5, db.loginUserDao().getUser()!!.id)
        // The activatedBundles list from the login body is stored in the user-bundle table, here
        // just bundle 9.
        assertEquals(listOf(9), db.userBundleDao().getActivatedBundles().map { it.bundleId })
    }

    @Test
    fun refusedAndFailedRequestsEmitAnError() = runBlocking {
        // The HTTP status is 200 here, so the error comes from the body's code 400, and the body's
        // message is passed on as the error message.
        answer("Account/Login", """{"code":400,"message":"Wrong password"}""")
        val refused = startupRepository.loginUser(StartupRequest()).toList()
        assertEquals(listOf(ResourceStatus.LOADING, ResourceStatus.ERROR), refused.map { it.status })
        assertEquals("Wrong password", refused[1].message)

        // Here the HTTP status itself is 500 and the body is not JSON, so the repository gives its
        // generic message instead of one from the server.
        answer("Account/ChangePassword", "oops", 500)
        val failed = startupRepository.changePassword(com.mirara.models.datamodels.password.Password()).toList()
        assertEquals("something went wrong please try again later", failed[1].message)
    }

    @Test
    fun blockedAndExpiredSessionsLogTheUserOut() = runBlocking {
        // The currency is set to something other than USD, so that the reset done on logout can be
        // seen.
        AppPreferences.currency = "EUR"
        answer("Account/Login", """{"code":403,"message":"blocked"}""")
        // A 403 body code ends the flow after LOADING, with no ERROR state, and the preferences
        // are reset, so the currency goes back to USD.
        assertEquals(listOf(ResourceStatus.LOADING), startupRepository.loginUser(StartupRequest()).toList().map { it.status })
        assertEquals("USD", AppPreferences.currency)

        AppPreferences.currency = "EUR"
        // A stored user is needed so that the null check below can show that the logout removed
        // it.
        db.loginUserDao().insertLoginUser(StartupResponse.DataClass(id = 1))
        answer("Account/CallPreReq", """{"code":401,"message":"expired"}""")
        val callRepository = CallRepository(retrofit.create(ApiService::class.java), db)
        assertEquals(listOf(ResourceStatus.LOADING), callRepository.checkingCallPermission(MakeCallRequest()).toList().map { it.status })
        assertEquals("USD", AppPreferences.currency)
        // Removing the user is not seen at once, so the test polls up to 50 times at 20 ms
        // intervals, about one second, before asserting.
        repeat(50) { if (db.loginUserDao().getUser() != null) Thread.sleep(20) }
        assertNull(db.loginUserDao().getUser())
    }

    @Test
    fun requestsAreRefusedWhileOffline() {
        // the app's own client (AppConfigModule's, with its connectivity interceptor)
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // With no active network the call fails with an IOException instead of returning a
        // response. runBlocking rethrows it so that assertThrows can catch it.
        val error = assertThrows(IOException::class.java) { runBlocking { Backend.config.getAppSettings() } }
        assertEquals("No internet connection", error.message)
    }
}

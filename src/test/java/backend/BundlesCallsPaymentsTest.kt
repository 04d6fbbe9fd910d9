package backend

import android.app.Application
import androidx.room.Room
import app.network2.ResourceStatus
import com.google.firebase.firestore.FirebaseFirestore
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.mirara.models.repository.BundleRepository
import com.mirara.models.repository.StartupRepository
import kotlinx.coroutines.flow.toList
import backend.Backend.server
import backend.Backend.signUp
import backend.Backend.spendFreeMinutes
import backend.Backend.web
import com.mirara.models.datamodels.bundle.request.BuyBundleRequest
import com.mirara.models.datamodels.bundle.request.GetBundleHistory
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.makeCall.amount.DetectAmount
import com.mirara.models.datamodels.makeCall.request.MakeCallRequest
import com.mirara.models.datamodels.payments.paypal.PayPalStartRequest
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import com.mirara.models.datamodels.registerDevice.RegisterDeviceRequest
import com.mirara.models.datamodels.topup.request.TopUpRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences

/** A second Robolectric class: it shares the sandbox, so the keys library is not loaded in a second class loader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundlesCallsPaymentsTest {
    @Before
    fun bindPreferences() { AppPreferences.getInstance(RuntimeEnvironment.getApplication()) }

    @Test
    fun paymentsStayUnpaidAndBundlesNeedBalance() = runBlocking {
        signUp("7100000001")
        assertTrue(web.fetchBundles(1).body()!!.data!!.isNotEmpty())
        assertTrue(web.getAppBundleScreenData().body()!!.data.topBundles.isNotEmpty())
        assertEquals(listOf(5, 10, 20, 50), web.getTopUpOptions().body()!!.data.amounts)
        val bundle = web.getBundlesAgainstCountry(1).body()!!.data.bundles.first()
        assertEquals("Insufficient Balance", web.buyBundle(BuyBundleRequest(bundle.id)).body()!!.message)

        val intent = web.createPaymentIntent(StripePaymentIntentRequest(20, "")).body()!!.data
        assertEquals(4, web.verifyPayment(intent.transactionId!!).body()!!.data.status)
        assertTrue(web.payPalStartPayment(PayPalStartRequest(10)).body()!!.data.url.href!!.isNotEmpty())
        assertTrue(web.getEphemeralKey("2020-08-27").body()!!.data.ephermalKey.contains("ephemeral_key"))
        server.setPaid(intent.transactionId!!)
        assertEquals(2, web.verifyPayment(intent.transactionId!!).body()!!.data.status)

        repeat(3) { assertEquals(200, web.buyBundle(BuyBundleRequest(bundle.id)).body()!!.code) }
        val page2 = web.getBundlesHistory(GetBundleHistory(2, "", 2)).body()!!.data
        assertEquals(3, page2.count)
        assertEquals(1, page2.pagedData.size)
        assertEquals(1, web.getTopUpsHistory(TopUpRequest(1, "", 10)).body()!!.data.count)
        val receipt = web.getInvoiceReceipt(page2.pagedData[0].id!!, true, false).body()!!
        assertEquals(bundle.price!!.toFloat(), receipt.data.price)
        val home = web.getHomeScreenData(false).body()!!.data!!
        assertEquals(1, home.activatedBundles!!.size)
        assertEquals("5.00", home.balance)
    }

    @Test
    fun repositoriesGetRealAnswers() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MobiTalkDatabase::class.java)
            .allowMainThreadQueries().build()
        val startup = StartupRepository(web, Backend.account, Backend.config, db.loginUserDao(), db.userBundleDao(),
            db.contactDao(), db.callHistoryDao(), db.notificationDao(), db.countryDao(), FirebaseFirestore.getInstance(), db)
        assertEquals(ResourceStatus.SUCCESS, startup.getAppSettings().toList().last().status)
        assertTrue(AppPreferences.getSslPin().isNotEmpty())

        signUp("7100000003")
        val bought = BundleRepository(web, db.bundleDao(), db.loginUserDao(), db).buyBundle(BuyBundleRequest(2)).toList()
        assertEquals(listOf(ResourceStatus.LOADING, ResourceStatus.ERROR), bought.map { it.status })
        assertEquals("Insufficient Balance", bought[1].message)
        db.close()
    }

    @Test
    fun callsAreChargedPerMinuteWhileTheBalanceLasts() = runBlocking {
        signUp("7100000002")
        assertTrue(web.getSipCredentials().body()!!.data.sipUserName!!.isNotEmpty())
        val call = MakeCallRequest(toCountryCode = "92", toNumber = "3001234567", shortName = "PK")
        assertEquals("5", web.callPreReq(call).body()!!.data.estimatedMinutes)
        spendFreeMinutes()
        assertEquals(false, web.callPreReq(call).body()!!.data.isCallAllowed)
        val payment = web.createPaymentIntent(StripePaymentIntentRequest(5, "")).body()!!.data.transactionId!!
        server.setPaid(payment)
        val allowed = web.callPreReq(call).body()!!.data
        assertEquals(true, allowed.isCallAllowed)
        assertEquals("41", allowed.estimatedMinutes)
        val minute = DetectAmount(toCountryCode = "92", toNumber = "3001234567", shortName = "PK", callId = allowed.callId)
        assertEquals("40", web.deductAmountInAdvance(minute).body()!!.data.estimatedMinutes)
        assertEquals(200, web.addCallHistory(CallHistory(contactNumber = "+923001234567", callState = "Ended")).body()!!.code)
        assertEquals(200, web.registerDevice(RegisterDeviceRequest("Robolectric", "d1", true, "t")).body()!!.code)
        assertEquals(5, web.getAllRates(1).body()!!.data.rates.count { it.attributeControlTypeId == 1 })
        assertEquals(200, web.logout().body()!!.code)
        assertEquals(401, web.getUser().body()!!.code)
    }
}

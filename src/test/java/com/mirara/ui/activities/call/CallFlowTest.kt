/*
 * Places calls from DialerActivity into CallActivity and checks charging per started minute,
 * ending at the last covered minute, a double end tap and refusal without balance. Call history is
 * read through the database from the app's generated component, so it is the same instance the app
 * writes to. Fake main-looper time is advanced with idleFor so the ringing delay and the call
 * timer run. waitFor meanwhile polls the server balance and history rows, which change off the
 * main thread.
 */
package com.mirara.ui.activities.call

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.base2.AppComponent
import backend.Backend
import backend.Backend.web
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import com.mirara.ui.activities.dialer.DialerActivity
import com.mirara.ui.activities.recharge.RechargeActivity
import com.mirara.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import preferences.AppPreferences
import java.time.Duration

/** Calls through the app's own component, the stand-in server and the pjsua2 stand-in. */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {
    companion object {
        /**
         * Evaluates Backend.server once for the class, before any test signs up.
         */
        @BeforeClass @JvmStatic fun startServer() { Backend.server }
    }

    private val app = RuntimeEnvironment.getApplication() as MiraRa
    private val db = (app.generatedComponent() as AppComponent).databaseProvider.get()

    /**
     * The number of free minutes to keep is passed to spendFreeMinutes. The tests expect 0 to
     * leave calls paid from balance, and 2 to cover two minutes.
     */
    private fun signUp(number: String, freeMinutesLeft: Int = 0) = runBlocking {
        Backend.signUp(number)
        Backend.spendFreeMinutes(freeMinutesLeft)
        // The account number gets a +44 prefix, and the server address is set to localhost for the
        // call setup.
        AppPreferences.phoneNumber = "+44$number"
        AppPreferences.setMcServerUrl("localhost")
    }

    /**
     * Room rejects queries on the main thread, which under Robolectric is the test thread, so the
     * dao runs on Dispatchers.IO.
     */
    private fun rows() = runBlocking(Dispatchers.IO) { db.callHistoryDao().getRecentCallHistory(true) }

    private fun balance() = runBlocking { web.getHomeScreenData(false).body()!!.data!!.balance!!.toDouble() }

    /**
     * Audio permissions are granted before every test so the call screen can start without asking.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS)

    /** Dials the number from the dialer and waits until the call is connected and its first minute charged. */
    private fun connectedCall(): CallActivity {
        // The dialer gets the country code as an extra and the national number typed in; the fab
        // must start CallActivity.
        val dialer = Robolectric.buildActivity(DialerActivity::class.java, Intent().putExtra("country_code", "+1")).setup().get()
        dialer.findViewById<EditText>(R.id.editTextPhoneNumber).setText("2025550123")
        dialer.findViewById<View>(R.id.fabMakeCall).performClick()
        val next = waitFor("the call screen") { shadowOf(dialer).nextStartedActivity }
        assertEquals(CallActivity::class.java.name, next.component!!.className)

        val call = Robolectric.buildActivity(CallActivity::class.java, next).setup().get()
        val state = call.findViewById<TextView>(R.id.textViewCallState)
        // the callee answers after ringing: the clock moves on until then
        waitFor("the call connected") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); state.text == "Connected" && call.findViewById<TextView>(R.id.textViewRemainMinutes).text.isNotEmpty() }
        return call
    }

    @Test
    fun dialledCallConnectsChargesEachStartedMinuteAndWritesOneHistoryRow() {
        signUp("7100000031")
        runBlocking { Backend.server.setPaid(web.createPaymentIntent(StripePaymentIntentRequest(5, "")).body()!!.data.transactionId!!) }
        val call = connectedCall()
        // One minute's price is measured as 5 minus the balance after the first charge. For 0.1
        // per minute, the second charge is detected below 4.85, which avoids comparing doubles for
        // equality.
        waitFor("the first minute's charge") { balance() < 5.0 }
        val minute = 5.0 - balance()
        // 64 s past connection moves the timer into the second minute, which must be charged at
        // its start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64))
        waitFor("the second minute's charge") { balance() < 5.0 - 1.5 * minute }
        assertTrue(call.findViewById<TextView>(R.id.txtTimer).text.startsWith("01 : "))
        call.findViewById<View>(R.id.fabEndCall).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("the history row") { rows().isNotEmpty() }
        waitFor("the call screen closed") { call.isFinishing }
        val rows = rows()
        assertEquals(1, rows.size)
        // The duration equals the 64 s advanced between connection and the end tap.
        assertEquals(64, rows[0]!!.duration)
        // Two started minutes are charged in all; for 0.1 per minute, 4.8 is left.
        assertEquals(5.0 - 2 * minute, balance(), 0.005)
        assertTrue(call.isFinishing)
    }

    @Test
    fun callEndsAtTheEndOfItsLastCoveredMinute() {
        // With two free minutes, the call must survive the second minute's charge and end only
        // once both are used.
        signUp("7100000033", freeMinutesLeft = 2)
        val call = connectedCall()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62))
        waitFor("the second minute's charge") { runBlocking { web.getHomeScreenData(false).body()!!.data!!.freeMinutes } == 0 }
        assertFalse(call.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        waitFor("the call ended") { call.isFinishing }
        waitFor("the history row") { rows().isNotEmpty() }
        // Two covered minutes are 120 s, and the call ends when the 119th second is recorded.
        assertEquals(119, rows()[0]!!.duration)
    }

    @Test
    fun aMinuteIsChargedWhenTheTimerMissesItsFirstSecond() {
        signUp("7100000034")
        runBlocking { Backend.server.setPaid(web.createPaymentIntent(StripePaymentIntentRequest(5, "")).body()!!.data.transactionId!!) }
        connectedCall()
        waitFor("the first minute's charge") { balance() < 5.0 }
        val minute = 5.0 - balance()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58))
        // a busy main thread: the next tick comes at 1:01, not at 1:00
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        // The second minute must still be charged even though no timer tick fell on exactly 60
        // seconds.
        waitFor("the second minute's charge") { balance() < 5.0 - 1.5 * minute }
    }

    @Test
    fun endTappedTwiceEndsTheCallOnce() {
        signUp("7100000035", freeMinutesLeft = 2)
        val call = connectedCall()
        val end = call.findViewById<View>(R.id.fabEndCall)
        // Both taps happen before the looper runs, so the second lands while the first end is
        // still pending.
        end.performClick()
        end.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor("the call screen closed") { call.isFinishing }
        waitFor("the history row") { rows().isNotEmpty() }
        // Waits longer before counting, so that a duplicate write would have had time to show up.
        Thread.sleep(300) // a second row would be stored by now
        assertEquals(1, rows().size)
    }

    @Test
    fun callWithTooLittleBalanceIsRefusedAndLeadsToRecharge() {
        signUp("7100000032")
        // Opened directly, without the dialer, for a user with no balance and no free minutes. The
        // screen must send the user to recharge and charge nothing.
        val intent = Intent(app, CallActivity::class.java).putExtra("number_to_call", "2025550123").putExtra("country_code", "+1")
            .putExtra("contactObject", Contacts(contactNumber = "+12025550123", countryCode = "+1", countryNameCode = "US", contactName = "Ann"))
        val call = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        waitFor("Recharge") { shadowOf(call).nextStartedActivity?.component?.className == RechargeActivity::class.java.name }
        assertEquals(0.0, balance(), 0.0)
    }
}

/*
 * Covers MainActivity for a signed-in user: the Home balance and bundles, the e-mail prompt and
 * the free-minutes offer. Before each test, WorkManager is made available, a random number is
 * signed up and sign-up is marked complete. home() then finds the HomeFragment in the main
 * container. Each test polls with waitFor until the screen reflects what was set up on the server
 * or in preferences.
 */
package com.mirara.ui.activities.main

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import app.ui.redeem.RedeemMinutesDialog
import backend.Backend
import com.mirara.R
import com.mirara.models.datamodels.bundle.request.BuyBundleRequest
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.otp.resend_otp.request.EmailOTPRequest
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.mirara.ui.fragments.home.HomeFragment
import com.mirara.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import unnamed.NotificationWorker

/** The signed-in user's Main screen: Home filled from the stand-in server, the e-mail prompt and the free minutes offered. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Eight random digits after 71, so repeated runs against the same server don't reuse a number.
     */
    private val number = "71" + (10000000..99999999).random()

    @Before
    fun signIn() = runBlocking<Unit> {
        // WorkManager.getInstance throws IllegalStateException when WorkManager has not been set
        // up, and in that case it is initialised here with a default Configuration.
        try { WorkManager.getInstance(context) } catch (e: IllegalStateException) { WorkManager.initialize(context, Configuration.Builder().build()) }
        AppPreferences.getInstance(context)
        Backend.signUp(number)
        AppPreferences.setSignUpCompleted(true)
    }

    private fun home(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as HomeFragment

    @Test
    fun homeShowsTheBalanceAndBundlesTheServerHolds() = runBlocking {
        val intent = Backend.web.createPaymentIntent(StripePaymentIntentRequest(20, "")).body()!!.data
        Backend.server.setPaid(intent.transactionId!!)
        val bundle = Backend.web.getBundlesAgainstCountry(1).body()!!.data.bundles.first()
        // The purchase must succeed before the screen opens, so Home has an activated bundle to
        // show.
        assertEquals(200, Backend.web.buyBundle(BuyBundleRequest(bundle.id)).body()!!.code)
        // Read after the purchase, so it is the figure Home should show. The expected text is "$"
        // plus the double's toString, so 7.5 shows as $7.5.
        val balance = Backend.web.getHomeScreenData(false).body()!!.data!!.balance!!.toDouble()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = home(activity).rootView!!
        // takeIf yields null until the text matches, which keeps waitFor polling.
        waitFor("the balance") { root.findViewById<TextView>(R.id.textViewCreditAmount).text.toString().takeIf { it == "$$balance" } }
        waitFor("the activated bundle") { root.findViewById<RecyclerView>(R.id.recyclerViewGenericOne).adapter?.itemCount?.takeIf { it == 1 } }
        assertEquals("Activated Bundles", root.findViewById<TextView>(R.id.textViewGenericOne).text.toString())
    }

    @Test
    fun emailPromptUpdatesTheAddress() = runBlocking {
        // A recent call brings the prompt up for a user without an address.
        val db = Room.databaseBuilder(context, MobiTalkDatabase::class.java, MobiTalkDatabase.DATABASE_NAME).allowMainThreadQueries().build()
        db.callHistoryDao().insertCallHistory(CallHistory(contactNumber = "447700900123", countryCode = "44", countryNameCode = "GB",
            localDateTime = "2026-01-01 10:00", callHistory = true))
        // The handle is closed once the row is written, leaving the app's own connection to read
        // it.
        db.close()
        // Empty address, so the user has none.
        AppPreferences.email = ""

        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Only a showing dialog that holds the e-mail field counts, so any other dialog does not
        // satisfy the wait.
        val prompt = waitFor("the e-mail prompt") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.editTextEmail) != null } }
        prompt.findViewById<EditText>(R.id.editTextEmail).setText("ada@example.com")
        prompt.findViewById<View>(R.id.btnProceedEmail).performClick()

        waitFor("the stored address") { AppPreferences.email.takeIf { it == "ada@example.com" } }
        waitFor("the prompt closed") { true.takeIf { !prompt.isShowing } }
        // The server now holds the address: an e-mail OTP goes to it.
        assertEquals(200, Backend.web.sendEmailOtp(EmailOTPRequest("udid", "", "test")).body()!!.code)
        // The server must hold an OTP for the new address, which shows the update reached the
        // server and not just local preferences.
        assertNotNull(Backend.server.otp("ada@example.com"))
    }

    @Test
    fun newAccountIsOfferedItsFreeMinutesAndTheReminderIsScheduled() = runBlocking {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = home(activity)
        // Written to the "AppPreferences" file with mode 0 and committed synchronously before
        // handleNewAccount(5) runs.
        context.getSharedPreferences("AppPreferences", 0).edit().putBoolean("userCreatedNewAccount", true).commit()
        home.handleNewAccount(5)
        val dialog = waitFor("the redeem dialog") { home.childFragmentManager.findFragmentByTag("redeemMin") as RedeemMinutesDialog? }
        // The binding is only set once the dialog's view exists, so this wait comes after the
        // fragment is found.
        val binding = waitFor("the dialog's views") { dialog.binding }
        assertEquals(View.VISIBLE, binding.congratulationLayout.visibility)
        // Reminder work is looked up by the tag equal to NotificationWorker's class name; at least
        // one entry must exist.
        assertFalse(WorkManager.getInstance(context).getWorkInfosByTag(NotificationWorker::class.java.name).get().isEmpty())
    }
}

/*
 * Drives the support, invoice, account deletion and logout screens as Robolectric activities
 * against Backend. Each test first signs up its own number, so the account exists before any
 * screen is built and tests don't share one. After every click, idle() pumps the main looper so
 * that posted work and server replies land before anything is asserted. Outcomes are read from the
 * latest toast, the latest dialog, or the next activity the screen started.
 */
package com.mirara.ui

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.mirara.R
import com.mirara.ui.activities.deletionExplanation.DeletionExplanationActivity
import com.mirara.ui.activities.invoice.InvoiceActivity
import com.mirara.ui.activities.signin.SignInActivity
import com.mirara.ui.activities.support.CustomerSupportActivity
import com.mirara.models.datamodels.bundle.request.BuyBundleRequest
import com.mirara.models.datamodels.bundle.request.GetBundleHistory
import com.mirara.models.datamodels.startup.StartupRequest
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferences

/** Contact us, receipt and PDF, and account deletion, through the real screens, component and stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    /**
     * Runs the main looper 40 times with a 25 ms sleep between runs, about a second in all. This
     * lets replies that finish on background threads post their callbacks and have them run; one
     * idle alone could return before a response arrives.
     */
    private fun idle() = repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }

    @Test
    fun contactUs() = runBlocking {
        Backend.signUp("7100000201")
        val a = Robolectric.buildActivity(CustomerSupportActivity::class.java).setup().get()
        // Both fields are still empty, so this click is expected to stop at validation: the latest
        // toast must be the prompt, not a server reply.
        a.findViewById<android.view.View>(R.id.btnSendMessage).performClick(); idle()
        assertEquals("please write subject and message", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.editTextSubject).setText("Hello")
        a.findViewById<EditText>(R.id.editTextMessage).setText("World")
        // Same button once both fields hold text. ShadowToast only reports the newest toast, so it
        // must now be the server's reply.
        a.findViewById<android.view.View>(R.id.btnSendMessage).performClick(); idle()
        assertEquals("Message received", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun invoice() = runBlocking {
        Backend.signUp("7100000202")
        // Credits 20 by creating a payment intent and marking its transaction paid on the server
        // directly, without going through any card flow.
        val intent = Backend.web.createPaymentIntent(StripePaymentIntentRequest(20, "")).body()!!.data
        Backend.server.setPaid(intent.transactionId!!)
        // Picks the cheapest bundle of country 1 by parsing each price as a double, so the
        // purchase needs the least balance. An empty list gives null, and the !! then fails the
        // test.
        val bundle = Backend.web.getBundlesAgainstCountry(1).body()!!.data.bundles.minByOrNull { it.price!!.toDouble() }!!
        Backend.web.buyBundle(BuyBundleRequest(bundle.id))
        // The first row of history page 1, with page size 10, is the bundle just bought; its id is
        // what InvoiceActivity is opened with.
        val id = Backend.web.getBundlesHistory(GetBundleHistory(1, "", 10)).body()!!.data.pagedData[0].id!!
        val app = RuntimeEnvironment.getApplication()
        // Both storage permissions are granted up front so the PDF save below is not held up by a
        // permission request.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        val a = Robolectric.buildActivity(InvoiceActivity::class.java, Intent(app, InvoiceActivity::class.java).putExtra("id", id).putExtra("isBundle", true)).setup().get()
        idle()
        assertTrue(a.findViewById<TextView>(R.id.textViewInvoiceNumber).text.contains(id.toString()))
        a.findViewById<android.view.View>(R.id.btnSavePdf).performClick(); idle()
        // Expected PDF path under the app's external files dir, named after the bundle id. A
        // length over 100 bytes shows more than an empty file was written, and the path doubles as
        // the failure message.
        val f = java.io.File(app.getExternalFilesDir(null), "Documents/Vocalink/Bundle-$id.pdf")
        assertTrue(f.toString(), f.length() > 100)
    }

    @Test
    fun deletion() = runBlocking {
        Backend.signUp("7100000203", "secret12")
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(DeletionExplanationActivity::class.java, Intent(app, DeletionExplanationActivity::class.java).putExtra("reason", 2)).setup().get()
        a.findViewById<android.view.View>(R.id.btnDeleteAccount).performClick(); idle()
        // The delete button opens a dialog; the same dialog is used for both the wrong and the
        // right password below.
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.editTextPasswordDelete).setText("wrongpass")
        d.findViewById<android.view.View>(R.id.btnProceedDelete).performClick(); idle()
        // A wrong password leaves the account in place and the dialog reusable; only the toast
        // reports it.
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast())
        d.findViewById<EditText>(R.id.editTextPasswordDelete).setText("secret12")
        d.findViewById<android.view.View>(R.id.btnProceedDelete).performClick(); idle()
        // Success ends at SignInActivity with the stored transaction id cleared to an empty
        // string.
        assertEquals(SignInActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("", AppPreferences.transactionId)
        // Logging in again with the same number and password must fail, either through the HTTP
        // status or through the body's code. That shows the account is gone on the server, not
        // just signed out locally.
        val login = Backend.account.login(StartupRequest(code = "44", number = "7100000203", password = "secret12"))
        assertTrue(login.code() != 200 || login.body()?.code != 200)
    }

    @Test
    fun logout() = runBlocking {
        Backend.signUp("7100000204")
        val a = Robolectric.buildActivity(com.mirara.ui.activities.main.MainActivity::class.java).setup().get()
        // Switches to the More tab before the logout icon is clicked.
        a.findViewById<android.view.View>(R.id.navMore).performClick(); idle()
        a.findViewById<android.view.View>(R.id.imageViewLogout).performClick(); idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // Confirming the dialog's positive button must reach the same end state as deletion:
        // SignInActivity started and the transaction id emptied.
        assertEquals(SignInActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("", AppPreferences.transactionId)
    }
}

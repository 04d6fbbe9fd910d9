/*
 * Exercises buying bundles, listing and searching rates, and recharging by card or Google Pay from
 * their real activities. Before each test, Backend.server is touched, AppPreferences is created
 * and Stripe's PaymentConfiguration is initialised, as recharge screens need it. user() signs up a
 * unique number and optionally credits it through server.setPaid, while balance() reads the
 * server's own balance, so assertions check what the server charged. started() waits for the next
 * activity intent, because screens start activities only after asynchronous calls return.
 */
package com.mirara.ui.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import backend.Backend.server
import backend.Backend.web
import com.mirara.R
import com.mirara.models.datamodels.payments.stripe.StripePaymentIntentRequest
import com.mirara.ui.activities.bundles.BundleActivity
import com.mirara.ui.activities.filter.FilterActivity
import com.mirara.ui.activities.main.MainActivity
import com.mirara.ui.activities.payments.stripe.VerifyPaymentActivity
import com.mirara.ui.activities.rates.RatesActivity
import com.mirara.ui.activities.recharge.RechargeActivity
import com.mirara.ui.activities.recharge.RechargeState
import com.mirara.waitFor
import com.stripe.android.PaymentConfiguration
import com.stripe.android.exception.APIConnectionException
import com.stripe.android.exception.StripeException
import com.stripe.android.model.Source
import com.stripe.android.view.PaymentMethodsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferences

/** Bundles, rates and recharge, each from its screen against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ShopScreensTest {
    /**
     * A getter, so each use returns the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server
        // Created before any test reads or writes AppPreferences.
        AppPreferences.getInstance(app)
        // as the splash does once the app settings have come
        PaymentConfiguration.init(app, "pk_test_standin")
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so successive calls yield
     * successive starts. waitFor polls until one is there.
     */
    private fun started(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    /**
     * The server returns the balance as text; it is parsed to a double for comparison with a
     * tolerance.
     */
    private fun balance() = runBlocking { web.getHomeScreenData(false).body()!!.data!!.balance!!.toDouble() }

    /** Signs up a user and, if [credit] > 0, pays that much in through the stand-in (as test code may). */
    private fun user(number: String, credit: Int = 0) = runBlocking {
        Backend.signUp(number)
        // Credits by creating a payment intent for the amount and marking its transaction paid on
        // the server, skipping any payment UI.
        if (credit > 0) server.setPaid(web.createPaymentIntent(StripePaymentIntentRequest(credit, "")).body()!!.data.transactionId!!)
    }

    private fun buyFirstBundle(): BundleActivity {
        val activity = Robolectric.buildActivity(BundleActivity::class.java).setup().get()
        // Waits until the total list has more than one item and the country list at least one, so
        // the screen has loaded before a selection is made.
        waitFor { activity.totalBundlesAdapter.itemCount > 1 && activity.countryBundlesAdapter.itemCount > 0 }
        // The first bundle of the first group from fetchBundles(1); the purchase test reads its
        // price from the same position.
        val bundle = runBlocking { web.fetchBundles(1).body()!!.data!![0].bundles!![0] }
        // Setting selectedItem stands in for a tap. The activity is expected to answer with a
        // confirmation dialog, whose positive button the next line presses.
        activity.totalBundlesAdapter.selectedItem.value = bundle
        waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return activity
    }

    @Test
    fun buyingABundleDebitsTheBalanceAndActivatesIt() {
        user("7300000001", credit = 50)
        // Price read before buying, from the same list buyFirstBundle picks from, so the expected
        // balance is 50 minus it; a price of 12 would leave 38.
        val price = runBlocking { web.fetchBundles(1).body()!!.data!![0].bundles!![0] }.price!!
        val activity = buyFirstBundle()
        assertEquals(MainActivity::class.java.name, started(activity).component!!.className)
        assertEquals("Bundle has been activated", ShadowToast.getTextOfLatestToast())
        assertEquals(50 - price, balance(), 0.001)
        val activated = runBlocking { web.getHomeScreenData(false).body()!!.data!!.activatedBundles!! }
        assertEquals(1, activated.size)
    }

    @Test
    fun buyingABundleWithTooLittleBalanceLeadsToRecharge() {
        // No credit, so the balance is 0 and the purchase can't be covered.
        user("7300000002")
        val activity = buyFirstBundle()
        assertEquals(RechargeActivity::class.java.name, started(activity).component!!.className)
        assertEquals("Insufficient Balance", ShadowToast.getTextOfLatestToast())
        assertEquals(0.0, balance(), 0.001)
    }

    @Test
    fun ratesAreListedUnderTheirHeaderAndSearchedByCountry() {
        user("7300000003")
        val activity = Robolectric.buildActivity(RatesActivity::class.java).setup().get()
        // Six rows: position 0 has view type 0 and comes ahead of the rates; the search adapter
        // later shows 5 entries.
        waitFor { activity.ratesAdapter.itemCount == 6 }
        assertEquals(0, activity.ratesAdapter.getItemViewType(0))
        activity.findViewById<View>(R.id.imageViewSearch).performClick()
        activity.findViewById<EditText>(R.id.editText_contacts_search).setText("ger")
        // Asserted right after setText, so the filtering has to run inside the text change itself,
        // with no waiting.
        assertEquals(1, activity.searchAdapter.itemCount)
        activity.findViewById<View>(R.id.imageViewCloseSearch).performClick()
        assertEquals(5, activity.searchAdapter.itemCount)

        val germany = runBlocking { web.getAllRates(1).body()!!.data.rates.first { it.country?.name == "Germany" } }
        // Setting selectedCountry stands in for picking Germany. The intent that follows must
        // carry its short name and dial code.
        activity.searchAdapter.selectedCountry.value = germany
        val intent = started(activity)
        assertEquals(FilterActivity::class.java.name, intent.component!!.className)
        assertEquals("DE", intent.getStringExtra("countryShortName"))
        assertEquals("+49", intent.getStringExtra("country_code"))
    }

    /**
     * Waits for the four amount rows, taps one and waits until selectedAmount is non-zero. Only
     * then does it press the payment method button, since the method handlers read the chosen
     * amount.
     */
    private fun rechargeWith(amountRow: Int, method: Int = R.id.creditCardLayout): RechargeActivity {
        val activity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        waitFor { activity.rechargeAdapter.itemCount == 4 }
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewRecharge)
        // Without an explicit measure and layout, the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(amountRow)!!.itemView.performClick()
        waitFor { activity.selectedAmount != 0 }
        activity.findViewById<ImageButton>(method).performClick()
        return activity
    }

    @Test
    fun aCardPaymentEndsUnpaidAtVerificationUntilTheServerHasItPaid() {
        user("7300000004")
        val activity = rechargeWith(1) // 10
        val picker = started(activity)
        assertEquals(PaymentMethodsActivity::class.java.name, picker.component!!.className)
        // The chosen amount is also kept in shared preferences under "amount", which the later
        // steps of the card flow read.
        assertEquals(10, AppPreferences.sharedPreferences.getInt("amount", 0))

        // Stripe's servers can't be had here: its confirmation comes back failed, as without a connection
        val result = Class.forName("com.stripe.android.payments.PaymentFlowResult\$Unvalidated")
        // Builds the result class by reflection with an APIConnectionException and otherwise empty
        // values. It turns that into a Bundle with toBundle and hands it to onActivityResult with
        // request code 50000, the way the payment sheet's reply arrives.
        val failed = result.getConstructor(String::class.java, Int::class.javaPrimitiveType, StripeException::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, Source::class.java, String::class.java)
            .newInstance(null, 0, APIConnectionException("no connection", null), false, null, null, null)
        activity.onActivityResult(50000, Activity.RESULT_OK, Intent().putExtras(result.getMethod("toBundle").invoke(failed) as android.os.Bundle))
        val verification = started(activity)
        assertEquals(VerifyPaymentActivity::class.java.name, verification.component!!.className)

        // The first verification screen runs before the server marks the transaction paid, so it
        // must report failure and leave the balance at 0.
        val unpaid = Robolectric.buildActivity(VerifyPaymentActivity::class.java, verification).setup().get()
        val text = unpaid.findViewById<TextView>(R.id.txtPayment)
        waitFor { text.text.contains("could not be made") }
        assertEquals(0.0, balance(), 0.001)

        // The transaction id travels in the verification intent. After marking it paid, a new
        // screen built from the same intent must report the 10 as added.
        server.setPaid(verification.getIntExtra("transactionId", 0))
        val paid = Robolectric.buildActivity(VerifyPaymentActivity::class.java, verification).setup().get()
        waitFor { paid.findViewById<TextView>(R.id.txtPayment).text.contains("has been added") }
        assertEquals(10.0, balance(), 0.001)
    }

    @Test
    fun anAmountOverTheBalanceLimitShowsTheLimitDialog() {
        user("7300000005")
        // Limit 30 and balance 15: adding row 2, which is 20, would reach 35, so the limit dialog
        // must show and no activity may start. commit writes synchronously, before the screen
        // reads the value.
        AppPreferences.sharedPreferences.edit().putInt("maxBalanceLimit", 30).commit()
        AppPreferences.setBalance("15")
        val activity = rechargeWith(2) // 20
        val dialog = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val googlePay = rechargeWith(2, R.id.googlePayLayout)
        // Waiting for a dialog other than the first one proves the Google Pay path checks the
        // limit too.
        waitFor("the limit dialog for Google Pay") { ShadowDialog.getLatestDialog() !== dialog }
        assertEquals(null, shadowOf(googlePay).nextStartedActivity)
    }

    @Test
    fun googlePayEndsOnTheUnpaidResultScreen() {
        user("7300000006")
        val activity = rechargeWith(0, R.id.googlePayLayout)
        val result = started(activity)
        assertEquals(RechargeState::class.java.name, result.component!!.className)
        // The default passed is true, so a false result can only come from the extra itself.
        assertEquals(false, result.getBooleanExtra("isSuccess", true))
    }
}

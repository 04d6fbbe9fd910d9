/*
 * Checks contacts that have two numbers, both in MainActivity's contacts tab and in FilterActivity
 * opened for one country. Contacts come either from rows written through the app component's
 * database or from a device-contacts provider registered under the contacts authority. tapRow lays
 * the list out by hand so view holders exist, then taps a row's outerLayout. Each test ends by
 * checking the extras of the activity the pick starts.
 */
package com.mirara.ui.activities.call

import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base2.AppComponent
import backend.Backend
import com.hbb20.CountryCodePicker
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.repository.ContactsSyncTest
import com.mirara.ui.activities.dialer.DialerActivity
import com.mirara.ui.activities.filter.FilterActivity
import com.mirara.ui.activities.main.MainActivity
import com.mirara.ui.fragments.contacts.ContactsFragment
import com.mirara.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences

/** Contacts screen in MainActivity, through the app's own component: two numbers open the sheet, a pick starts the call. */
@RunWith(RobolectricTestRunner::class)
class ContactsScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { Backend.server }
    }

    /** Lays [list] out as the screen would and taps the first row [pick] accepts, on its outerLayout as a finger does. */
    private fun tapRow(list: RecyclerView, pick: (View) -> Boolean = { true }) {
        // measure(0, 0) passes unspecified specs for both sides, and layout then gives the list
        // 1000 by 2000 so rows are bound. !! fails the test if a position has no holder, and first
        // throws if no row matches pick.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first(pick).findViewById<View>(R.id.outerLayout).performClick()
    }

    /** Taps the number in the contact's sheet that contains [digits]. */
    private fun tapNumber(sheet: RecyclerView, digits: String) =
        tapRow(sheet) { it.findViewById<TextView>(R.id.textViewContactNumber).text.contains(digits) }

    @Test
    fun contactWithTwoNumbersOpensTheSheetAndThePickedNumberIsCalled() {
        val app = RuntimeEnvironment.getApplication() as MiraRa
        val db = (app.generatedComponent() as AppComponent).databaseProvider.get()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 40 rounds of idling with 50 ms sleeps, about 2 seconds, so database writes and fragment
        // loading can finish.
        fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        settle()
        runBlocking(Dispatchers.IO) {
            // Two rows with the same name and country but different numbers; the list is expected
            // to merge them into one row.
            db.contactDao().insertUserContact(Contacts(0, "+447700900123", 1, 0, "Anna", "+44", "GB", null))
            db.contactDao().insertUserContact(Contacts(0, "+447911123456", 1, 0, "Anna", "+44", "GB", null))
        }
        // Marked as synced before the tab opens, so the fragment works from the rows inserted
        // here.
        AppPreferences.setContactsSynced(true)
        main.findViewById<View>(R.id.navContacts).performClick()
        settle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as ContactsFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_contacts)
        assertEquals(1, list.adapter!!.itemCount)
        tapRow(list)
        settle()
        assertTrue(fragment.bottomSheetDialog!!.isShowing)
        assertEquals(2, fragment.bottomSheetAdapter.itemCount)
        tapNumber(fragment.bottomSheetDialog!!.findViewById(R.id.recyclerViewContactNumbers)!!, "7911")
        settle()
        // Pops started intents until it reaches the CallActivity one, skipping any other start. If
        // none is found, the sequence ends at null and first throws.
        val next = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == CallActivity::class.java.name }
        // The number is passed without its country code, which travels in a separate extra.
        assertEquals("7911123456", next.getStringExtra("number_to_call"))
        assertEquals("+44", next.getStringExtra("country_code"))
    }

    @Test
    fun aCountrysContactsAreListedOnTheFirstVisitAndANumberOpensTheDialerOnItsCountry() {
        val app = RuntimeEnvironment.getApplication() as MiraRa
        // Registers the device-contacts provider under ContactsContract.AUTHORITY, so the screen's
        // contact queries are answered by it.
        Robolectric.buildContentProvider(ContactsSyncTest.DeviceContacts::class.java).create(ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        // The filter screen gets the country's short name and dial code, and fromRateActivity set
        // to true.
        val intent = Intent(app, FilterActivity::class.java).putExtra("countryShortName", "GB")
            .putExtra("country_code", "+44").putExtra("fromRateActivity", true)
        val filter = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        waitFor("Anna listed") { filter.contactsAdapter.itemCount == 1 }
        // Listing must not start any activity on the first visit.
        assertNull(shadowOf(filter).nextStartedActivity)

        tapRow(filter.findViewById(R.id.recyclerView_contact_contacts))
        waitFor("Anna's numbers") { filter.bottomSheetAdapter.itemCount == 2 }
        // +44 7700 900124 is no valid UK number: the dialer opens with it
        tapNumber(filter.bottomSheetDialog.findViewById(R.id.recyclerViewContactNumbers)!!, "0124")
        val next = waitFor("the dialer") { shadowOf(filter).nextStartedActivity }
        assertEquals(DialerActivity::class.java.name, next.component!!.className)
        val dialer = Robolectric.buildActivity(DialerActivity::class.java, next).setup().get()
        // The dialer must take over the country from the intent: dial code, picker country and the
        // national digits all match the tapped number.
        assertEquals("+44", dialer.findViewById<TextView>(R.id.txtCountryCode).text.toString())
        assertEquals("GB", dialer.findViewById<CountryCodePicker>(R.id.countryCodePicker).selectedCountryNameCode)
        assertEquals("7700900124", dialer.findViewById<EditText>(R.id.editTextPhoneNumber).text.toString())
    }
}

package com.mirara.ui.activities.call

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.AppComponent
import backend.Backend
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.ui.activities.main.MainActivity
import com.mirara.ui.fragments.contacts.ContactsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

    @Test
    fun contactWithTwoNumbersOpensTheSheetAndThePickedNumberIsCalled() {
        val app = RuntimeEnvironment.getApplication() as MiraRa
        val db = (app.generatedComponent() as AppComponent).databaseProvider.get()
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        settle()
        runBlocking(Dispatchers.IO) {
            db.contactDao().insertUserContact(Contacts(0, "+447700900123", 1, 0, "Anna", "+44", "GB", null))
            db.contactDao().insertUserContact(Contacts(0, "+447911123456", 1, 0, "Anna", "+44", "GB", null))
        }
        AppPreferences.setContactsSynced(true)
        main.findViewById<View>(R.id.navContacts).performClick()
        settle()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.mainFragmentContainer) as ContactsFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_contacts)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.outerLayout).performClick()
        settle()
        assertTrue(fragment.bottomSheetDialog!!.isShowing)
        assertEquals(2, fragment.bottomSheetAdapter.itemCount)
        val sheet = fragment.bottomSheetDialog!!.findViewById<RecyclerView>(R.id.recyclerViewContactNumbers)!!
        sheet.measure(0, 0); sheet.layout(0, 0, 1000, 1000)
        val row = (0..1).map { sheet.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<android.widget.TextView>(R.id.textViewContactNumber).text.contains("7911") }
        row.findViewById<View>(R.id.outerLayout).performClick()
        settle()
        val next = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == CallActivity::class.java.name }
        assertEquals("7911123456", next.getStringExtra("number_to_call"))
        assertEquals("+44", next.getStringExtra("country_code"))
    }
}

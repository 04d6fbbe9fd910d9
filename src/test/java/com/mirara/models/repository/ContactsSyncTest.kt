/*
 * Registers a fake contacts provider under the contacts authority and runs StartupRepository's
 * contact import against an in-memory Room database. The provider answers phone-number queries
 * with three rows keyed by contact id, and every other query with two named contacts. The
 * repository therefore has to join numbers to names through that id. The test then checks that the
 * listing has one row per contact with its count of numbers, and that lookup by name and search by
 * a name fragment both read the stored rows.
 */
package com.mirara.models.repository

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.room.Room
import api.AccountApi
import api.ApiService
import api.AppConfigApi
import com.google.firebase.firestore.FirebaseFirestore
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.AppPreferences
import retrofit2.Retrofit

/** The device's contacts are read into ContactTable, listed one row a contact, and searched. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactsSyncTest {
    /** The device's contacts provider: Anna with two numbers, Bob with one. */
    class DeviceContacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Only the phone-data URI gets number rows, and any other URI gets id, name and photo
         * columns. Projection, selection, arguments and sort order are all ignored, so every query
         * returns every row.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            if (uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                MatrixCursor(arrayOf("contact_id", ContactsContract.CommonDataKinds.Phone.NUMBER)).apply {
                    // Contact 1 has two numbers and contact 2 has one, which gives the counts 2
                    // and 1 asserted below.
                    addRow(arrayOf("1", "+447400123456")); addRow(arrayOf("1", "+447700900124")); addRow(arrayOf("2", "+14155550100"))
                }
            else MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI)).apply {
                // Both photo URIs are null, so the import runs on contacts that have no picture.
                addRow(arrayOf("1", "Anna", null)); addRow(arrayOf("2", "Bob", null))
            }
        override fun getType(uri: Uri): String? = null
        /**
         * Every write method is a no-op that returns null or zero rows, because the test only
         * reads from the provider.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, MobiTalkDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Retrofit.Builder needs a base URL before build, so a local one is given to create the API
     * services the repository constructor takes.
     */
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
    private val repository = StartupRepository(retrofit.create(ApiService::class.java),
        retrofit.create(AccountApi::class.java), retrofit.create(AppConfigApi::class.java), db.loginUserDao(),
        db.userBundleDao(), db.contactDao(), db.callHistoryDao(), db.notificationDao(), db.countryDao(),
        FirebaseFirestore.getInstance(), db)

    @After
    fun tearDown() = db.close()

    @Test
    fun deviceContactsAreStoredListedAndSearched() = runBlocking {
        // Attaching the provider to ContactsContract.AUTHORITY routes the app's ContentResolver
        // queries on contact URIs to DeviceContacts.
        Robolectric.buildContentProvider(DeviceContacts::class.java).create(ContactsContract.AUTHORITY)
        // AppPreferences is initialised with the application before any repository call that may
        // read it.
        AppPreferences.getInstance(context)

        // fetchContacts emits several states, so toList collects all of them and last() takes the
        // final one, whose data is the listed rows.
        val listed = repository.fetchContacts().toList().last().data!!

        // There is one row per contact, and contactCount equals the number of phone rows for that
        // contact: Anna 2, Bob 1.
        assertEquals(listOf("Anna" to 2, "Bob" to 1), listed.map { it.contactName to it.contactCount })
        // The numbers are sorted first because the order of a contact's numbers is not what is
        // being checked.
        assertEquals(listOf("+447400123456", "+447700900124"),
            repository.getContactByContactName("Anna").first().data!!.map { it.contactNumber }.sorted())
        // "ob" sits inside "Bob" rather than at its start, so the search matches within names, and
        // Anna is left out.
        assertEquals(listOf("Bob"), repository.getSearchedContacts("ob").first().data!!.map { it!!.contactName })
    }
}

/*
 * Opens the app's Room database on disk, with the eight migrations taken from DatabaseModule. It
 * writes a login user, a contact and two call-history rows through the DAOs and reads them back.
 * It then calls deleteTables and checks which tables that call empties: the user row is removed
 * and the flagged call-history row stays.
 */
package com.mirara.models.datasource

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.models.datamodels.history.CallHistory
import com.mirara.models.datamodels.startup.StartupResponse
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import modules.DatabaseModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The database opens at version 15 as AppComponent builds it, and rows go through the DAO impls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MobiTalkDatabaseTest {
    private val module = DatabaseModule()
    /**
     * This uses databaseBuilder rather than the in-memory builder, so the file named by
     * DATABASE_NAME is opened. allowMainThreadQueries lets the DAO calls run directly inside
     * runBlocking on the test thread.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MobiTalkDatabase::class.java,
        MobiTalkDatabase.DATABASE_NAME)
        .addMigrations(module.migration1, module.migration2, module.migration3, module.migration4,
            module.migration5, module.migration6, module.migration7, module.migration8)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun rowsRoundTripAndLogoutTablesAreCleared() = runBlocking {
        // The version is read from the open SQLite database, so it is the schema version the built
        // database actually reached.
        assertEquals(15, db.openHelper.writableDatabase.version)

        db.loginUserDao().insertLoginUser(StartupResponse.DataClass(id = 7, code = "+44", number = "7700900123",
            balance = 12.5, isSignUpCompleted = true, isNotificationOn = false))
        val user = db.loginUserDao().getUser()!!
        assertEquals(12.5, user.balance!!, 0.0)
        assertEquals(true, user.isSignUpCompleted)
        assertEquals(false, user.isNotificationOn)

        db.contactDao().insertUserContact(Contacts(0, "+447700900001", 3, 0, "Ada", "+44", "GB", "content://a"))
        val contact = db.contactDao().getNumberFromContacts("+447700900001")
        // The contact is inserted with id 0 and read back with id 1, so an id of 0 lets Room
        // assign the key, and the first row gets 1.
        assertEquals(Contacts(1, "+447700900001", 3, 0, "Ada", "+44", "GB", "content://a"), contact)

        db.callHistoryDao().insertCallHistory(CallHistory(contactNumber = "+447700900001", contactName = "Ada",
            localDateTime = "2026-12-16 09:00", callHistory = true, callPrivate = false, duration = 61))
        db.callHistoryDao().insertCallHistory(CallHistory(contactNumber = "+15550100", callHistory = false))
        // The second row has callHistory = false, so passing true filters on that flag and only
        // Ada's call comes back.
        val calls = db.callHistoryDao().getShowDistinctUntilChanged(true).first()
        assertEquals(listOf("Ada"), calls.map { it.contactName })
        assertEquals(false, calls[0].callPrivate)
        assertEquals(61, calls[0].duration)

        db.deleteTables()
        assertNull(db.loginUserDao().getUser())
        // After deleteTables the user row is gone but the flagged call is still there, so call
        // history lies outside what deleteTables clears.
        assertEquals(1, db.callHistoryDao().getRecentCallHistory(true).size)
    }
}

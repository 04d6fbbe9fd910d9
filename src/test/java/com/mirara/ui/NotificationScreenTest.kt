/*
 * Stores one notification straight into Room and pushes a second one through
 * MobiTalkMessageService.onMessageReceived. It then opens NotificationHistoryActivity and checks
 * that both are listed and that none is left unread. The test opens its own Room handle on the
 * app's database name, so it reads the same rows the app writes. Polling loops pump the main
 * looper between checks, because the push write and the screen's read-marking finish
 * asynchronously.
 */
package com.mirara.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.mirara.models.service.MobiTalkMessageService
import com.google.firebase.messaging.RemoteMessage
import com.mirara.ui.activities.notificationHistory.NotificationHistoryActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Notification history through the real screen: a stored and a pushed message are listed, then marked read. */
@RunWith(RobolectricTestRunner::class)
class NotificationScreenTest {
    @Test
    fun pushedAndStoredMessagesAreListedAndMarkedRead() = runBlocking {
        // Evaluated only for its side effect, so Backend.server is initialised before the app does
        // anything.
        backend.Backend.server
        val app = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the dao be called from the test thread, which under
        // Robolectric is the main thread.
        val db = (app as com.mirara.MiraRa).let { Room.databaseBuilder(it, MobiTalkDatabase::class.java, MobiTalkDatabase.DATABASE_NAME).allowMainThreadQueries().build() }
        db.notificationDao().insert(NotificationHistoryModel("Offer", "Half price", "", false))
        Robolectric.setupService(MobiTalkMessageService::class.java)
            .onMessageReceived(RemoteMessage.Builder("x@fcm").addData("key1", "Promo").addData("key2", "Free minutes").build())
        // Up to 100 rounds of 20 ms each. Once two rows exist, the remaining rounds do nothing.
        repeat(100) { if (db.notificationDao().getAllNotifications().first().size < 2) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        val activity = Robolectric.buildActivity(NotificationHistoryActivity::class.java).setup().get()
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val list = activity.findViewById<RecyclerView>(com.mirara.R.id.recyclerViewNotifications)
        assertEquals(2, list.adapter!!.itemCount)
        // Sorted so the check doesn't depend on the order in which the dao returns rows.
        assertEquals(listOf("Offer", "Promo"), db.notificationDao().getAllNotifications().first().map { it.notiTitle }.sorted())
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        // After more idling, opening the screen must have left an unread count of zero.
        assertEquals(0, db.notificationDao().getNotificationUnreadCount().first())
    }
}

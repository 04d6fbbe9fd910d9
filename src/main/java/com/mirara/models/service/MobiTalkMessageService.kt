/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a local notification
 * plus a stored history row. onMessageReceived opens the Room database, then, in a main-thread
 * coroutine, reads the unread count on the IO dispatcher, optionally downloads a picture through
 * Glide, shows the notification and inserts the history record. The database is closed at the end.
 * The channel used by showNotification is created in onCreate, so it exists before any message
 * arrives. Token refreshes are written to the app container.
 */
package com.mirara.models.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.room.Room
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.models.datamodels.notification.NotificationHistoryModel
import com.mirara.models.datasource.local.database.MobiTalkDatabase
import com.mirara.ui.activities.notificationHistory.NotificationHistoryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@Suppress("DEPRECATION")
class MobiTalkMessageService : FirebaseMessagingService() {

    private val TAG = "MobiTalkMessageService"
    private val CHANNEL_ID = "my_channel_id"

    // Function to fetch bitmap from a URL
    private suspend fun getBitmapFromUrl(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        val futureTarget = Glide.with(applicationContext)
            .asBitmap()
            .load(imageUrl)
            .submit()
        futureTarget.get() // This will block until the image is fully downloaded
    }

    // Function to show notification
    private fun showNotification(title: String, message: String,history:Int, bigBitmap: Bitmap?) {
        // NEW_TASK plus CLEAR_TASK opens the history screen in a fresh task and discards whatever
        // activities the app had open.
        val intent = Intent(this, NotificationHistoryActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("fromNotification", true)
        }

        // Every message uses request code 0, so with FLAG_UPDATE_CURRENT all posted notifications
        // point at one pending intent whose extras the latest call overwrites.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // history becomes the badge number. PRIORITY_HIGH only takes effect below API 26, where
        // channels do not set importance.
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.mobitalk_pay)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setNumber(history)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // If a big picture was loaded, set it as the notification style
        bigBitmap?.let {
            notificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(it)
            )
        }

        with(NotificationManagerCompat.from(this)) {
            // The id is the current time cut to 32 bits, so separate messages get separate ids and
            // stack instead of replacing one another.
            notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // A database instance is built for each message and closed in the finally block once the
        // coroutine finishes. allowMainThreadQueries lets DAO calls be issued from the
        // main-dispatcher coroutine below.
        val db = Room.databaseBuilder(
            this,
            MobiTalkDatabase::class.java,
            MobiTalkDatabase.DATABASE_NAME
        ).apply {
            allowMainThreadQueries()
            fallbackToDestructiveMigration()
        }.build()
        val notifDao = db.notificationDao()

        val data = remoteMessage.data
        val title = data["key1"].toString()
        val message = data["key2"].toString()
        // Null when the payload has no "image" entry, which skips the download further on.
        val imageUrl = data["image"] as? String

        // Use coroutines for loading the unread count and the image in the background
        CoroutineScope(Dispatchers.Main).launch {
            try {
            // Get the unread notification count
            val unreadCount = withContext(Dispatchers.IO) {
                // first() takes the current value of the count flow and stops collecting, so the
                // coroutine does not stay subscribed.
                notifDao.getNotificationUnreadCount().first() // Fetch the current unread count
            }

            // Load the big image if available, otherwise pass null
            val bigBitmap: Bitmap? = try {
                imageUrl?.let { getBitmapFromUrl(it) }
            } catch (e: Exception) {
                Log.e(TAG, "Error downloading image: $e")
                null
            }

            // Show the notification (only when the bitmap is fully loaded or without image)
            showNotification(title, message,unreadCount + 1, bigBitmap)

            // Insert the notification history into the database after showing the notification
            notifDao.insert(
                NotificationHistoryModel(
                    title = title,
                    description = message,
                    image = imageUrl.orEmpty(),
                    isRead = false
                )
            )
            } finally {
                // Runs after the insert on both success and failure, so the database is not closed
                // while this message still uses it.
                db.close()
            }
        }
    }

    override fun onNewToken(firebaseToken: String) {
        super.onNewToken(firebaseToken)
        // Only the fact of a refresh is logged, not the token value.
        MiraRa.ContextHelper.getAppContainer().firebaseToken = firebaseToken
        Log.d(TAG, "onNewToken: token refreshed")
    }

    private fun createNotificationChannel() {
        // IMPORTANCE_HIGH sets how notifications on CHANNEL_ID alert on API 26 and later. Older
        // versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "MobiTalk Notifications",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Notifications for MobiTalk App"
            }
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }
}

/*
 * Runs an ongoing foreground call notification for a contact passed in by the starting intent.
 * onStartCommand reads the Contacts object and the number into fields, then
 * showForegroundNotification builds a custom RemoteViews layout with the caller name and a profile
 * bitmap, creates the channel and promotes the service with startForeground. The contact fields
 * must be set before the notification is built, so the order of steps in onStartCommand matters.
 * The notification goes away when the service is destroyed, and the service stops itself if it is
 * started without an intent or when the app's task is removed.
 */
package com.mirara.models.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.mirara.MiraRa.ContextHelper as contextHelper
import com.mirara.R
import com.mirara.models.datamodels.contacts.Contacts
import com.mirara.ui.activities.call.CallActivity

class MobiTalkForegroundService : Service() {
    private var isNotificationShowing: Boolean = false
    private val TAG = "MobiTalkForegroundServi"
    private lateinit var notificationManager: NotificationManager
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private var mNotification: Notification? = null
    private lateinit var contacts: Contacts
    private lateinit var numberToCall: String
    private var contactName: String? = null
    private var callState: String = "Calling"


    /**
     * Must run after contacts and numberToCall are assigned. Tapping the notification opens
     * CallActivity through an immutable pending intent with request code 0.
     */
    private fun showForegroundNotification() {
        isNotificationShowing = true
        val intent = Intent(contextHelper.getAppContext(), CallActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            contextHelper.getAppContext(),
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val packageName = this.packageName
        val remoteViews = RemoteViews(packageName, R.layout.call_notification_layout)

        // Shows the contact's name when it is non-empty, otherwise the number with a leading plus:
        // numberToCall "441234" displays "+441234". Either way the shown text is also kept in the
        // contactName field.
        val contactName = if (contacts.contactName != null && contacts.contactName!!.isNotEmpty()) {
            this.contactName = contacts.contactName
            contacts.contactName
        } else {
            "+$numberToCall".also { this.contactName = "+$numberToCall" }
        }

        remoteViews.setTextViewText(R.id.textViewCallerName, contactName)

        // Loads the profile picture from the contact's URI through the content resolver. A null or
        // empty URI, or any thrown exception, falls back to dummy_user, while a null stream gives
        // a null large icon.
        val bitmap: Bitmap? = try {
            if (contacts.contactProfileUrl != null && contacts.contactProfileUrl!!.isNotEmpty()) {
                val input = contextHelper.getAppContext().contentResolver.openInputStream(
                    Uri.parse(contacts.contactProfileUrl)
                )
                input?.use { BitmapFactory.decodeStream(it) }
            } else {
                BitmapFactory.decodeResource(this.resources, R.drawable.dummy_user)
            }
        } catch (e: Exception) {
            BitmapFactory.decodeResource(this.resources, R.drawable.dummy_user)
        }

        notificationBuilder = NotificationCompat.Builder(contextHelper.getAppContext(), "foreground-service-notification_channel").apply {
            setSmallIcon(R.drawable.ic_baseline_call_24)
            setOngoing(true) // Make the notification ongoing
            setLargeIcon(bitmap)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
            setCustomContentView(remoteViews)
            setSilent(true)
            setContentIntent(pendingIntent)
        }

        notificationManager = contextHelper.getAppContext().getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26. Creating the channel before build and startForeground
        // lets the notification post on those versions, and repeating the call with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "foreground-service-notification_channel",
                "MobiTalk-Foreground-Service-Notification-Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        try {
            val notification = notificationBuilder.build()
            mNotification = notification
            // Promotes the service to the foreground under the fixed id 999. Failures are only
            // logged and not rethrown.
            startForeground(999, notification)
        } catch (error: Exception) {
            Log.e(TAG, "showForegroundNotification: $error")
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return Binder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the ongoing notification.
        stopForeground(true)
        isNotificationShowing = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY lets the system recreate the service with a null intent. That case lands
        // here and stops the service instead of building a notification without contact data.
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Receive the call information from the intent
        contacts = intent.getParcelableExtra("contactObject")!!
        numberToCall = intent.getStringExtra("number_to_call").toString()

        showForegroundNotification()
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Stops the call notification when the user removes the app's task.
        stopSelf()
    }
}

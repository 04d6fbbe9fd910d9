/*
 * Posts a single general notification whose tap target depends on whether the user is logged in.
 * sendNotification builds the intent and pending intent and configures the builder with sound,
 * colour and a badge number. It then creates the channel and posts under the fixed id 0, so each
 * call replaces the notification shown before it.
 */
package com.mirara.models.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.mirara.MiraRa
import com.mirara.R
import com.mirara.ui.activities.notificationHistory.NotificationHistoryActivity
import com.mirara.ui.activities.welcome.WelcomeActivity
import preferences.AppPreferences

class NotificationUtil {

    fun sendNotification(messageTitle: String, messageBody: String, number: Int) {
        val intent = Intent()
        // Logged-in users land on the notification history, and others go to the welcome screen.
        // Both targets get the same extras.
        if (AppPreferences.getInstance(MiraRa.ContextHelper.getAppContext()).isLoggedIn()) {
            intent.setClass(MiraRa.ContextHelper.getAppContext(), NotificationHistoryActivity::class.java)
        } else {
            intent.setClass(MiraRa.ContextHelper.getAppContext(), WelcomeActivity::class.java)
        }
        // CLEAR_TOP reuses an existing instance of the target activity in the task and finishes
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("openScreen", "notification")
        intent.putExtra("fromNotification", true)
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call for the same target activity
        // replaces the extras of the existing pending intent.
        val pendingIntent = PendingIntent.getActivity(
            MiraRa.ContextHelper.getAppContext(),
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(MiraRa.ContextHelper.getAppContext(), "notification_channel")
                .setSmallIcon(R.drawable.ic_icon_red)
                .setColor(
                    ContextCompat.getColor(
                        MiraRa.ContextHelper.getAppContext(),
                        R.color.colorRed
                    )
                )
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setNumber(number)
        val notificationManager =
            MiraRa.ContextHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and later the channel must exist before notify. Recreating an existing id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "notification_channel",
                    "MobiTalk-Notification-Channel",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // The fixed id 0 means a newer notification replaces the one already shown.
        notificationManager.notify(0, notificationBuilder.build())
    }
}

/*
 * Runs as a WorkManager task that posts one notification. Tapping it opens RechargeActivity in a
 * fresh task. The title and text come from the work's input data and fall back to fixed defaults
 * when a key is missing or is not a string. On Android O and later the channel is registered
 * before the builder uses its id, because notifications on an unregistered channel are not shown
 * there. The task returns success once the notification is posted.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mirara.R
import com.mirara.ui.activities.recharge.RechargeActivity

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        // Handle the notification logic here
        val title = inputData.keyValueMap["notification_title"] as? String ?: "Default Title"
        val message = inputData.keyValueMap["notification_text"] as? String ?: "Default Text"

        val intent = Intent(applicationContext, RechargeActivity::class.java)
        // NEW_TASK allows starting an activity from the application context, and CLEAR_TASK clears
        // any existing task so the recharge screen opens alone.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates one pending intent across
        // runs, and FLAG_IMMUTABLE stops other apps from changing it.
        val pendingIntent =
            PendingIntent.getActivity(
                applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
            )

        // Create a notification channel for Android Oreo and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "new_account_channel",
                "New Account Notification",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Notifications for new account creations"
            }
            // Register the channel with the system
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists does not create a duplicate, so repeating
            // this on every run is harmless.
            notificationManager.createNotificationChannel(channel)
        }

        val largeIcon: Bitmap = BitmapFactory.decodeResource(
            applicationContext.resources,
            R.drawable.mobitalk_pay
        )

        // Create notification builder
        val notificationBuilder =
            NotificationCompat.Builder(applicationContext, "new_account_channel").apply {
                setSmallIcon(R.drawable.mobitalk_pay)
                setLargeIcon(largeIcon)
                setContentTitle(title)
                setContentText(message)
                setPriority(NotificationCompat.PRIORITY_DEFAULT)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
            }
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        val notification = notificationBuilder.build()
        // The notification id is fixed at 0, so each run replaces the previous notification
        // instead of adding another.
        notificationManager.notify(0, notification)

        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }
}

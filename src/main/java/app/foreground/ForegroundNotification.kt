/*
 * Builds the ongoing notification, first creating its low-importance channel on Android 8.0 and
 * newer, where a notification needs a channel; older versions ignore the channel id.
 */
package app.foreground

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R

/**
 * The notification shown while the mobile-keys SDK scans for lock readers from a foreground
 * service (ScanController).
 */
object ForegroundNotification {

    private const val CHANNEL_ID = "lock_scanning"

    fun createNotification(context: Context): Notification? {
        val name = context.getString(R.string.appName)
        // This runs on every call; creating a channel whose id already exists does not add a
        // second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_icon_keycard_notification)
            .setContentTitle(name)
            .setOngoing(true)
            .build()
    }
}

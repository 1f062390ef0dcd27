/*
 * Wraps the NotificationChannel constructor, which exists only from Android 8 (API 26), so callers
 * must check the API level first.
 */
package app.notification;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}

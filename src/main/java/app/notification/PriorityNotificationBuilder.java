/*
 * Builds a default-priority notification whose title and big text both come from
 * NotificationTextResolver.getTitle for the set type; no content value is used. It applies the
 * same icon, lights, sound, group, ticker and color as ContentNotificationBuilder, then delegates
 * to NotificationCompat.Builder.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.access.ResourceUtils;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class PriorityNotificationBuilder extends NotificationCompat.Builder {
    Context context;

    private NotificationType notificationType;
    private final NotificationTextResolver textResolver = new NotificationTextResolver();

    public PriorityNotificationBuilder(Context context, String channelId) {
        super(context, channelId);
        this.context = context;
    }

    public PriorityNotificationBuilder setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    @Override
    public Notification build() {
        setContentTitle(textResolver.getTitle(notificationType, ResourceUtils.getResources(context)));
        String message = textResolver.getTitle(notificationType, ResourceUtils.getResources(context));
        setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        setAutoCancel(true);

        setPriority(Notification.PRIORITY_DEFAULT);

        // Lights blink in the red color, 500 ms on and 500 ms off. From Android 8, devices take
        // light settings from the channel instead.
        setLights(ContextCompat.getColor(context, R.color.delivery_red), 500, 500);
        setSmallIcon(R.drawable.ic_icon_keycard_notification);
        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        setGroup(context.getString(R.string.notification_channel_id));
        // Group and ticker both use the channel id string, so these notifications bundle with
        // ContentNotificationBuilder's under one group key.
        setTicker(context.getString(R.string.notification_channel_id));
        setColor(ContextCompat.getColor(context, R.color.white));

        return super.build();
    }
}

/*
 * Builds a high-priority notification whose title and body text come from NotificationTextResolver
 * for the set type, with the content string formatted into the body. Callers set the type and
 * content, then call build. build applies them with a fixed style and then delegates to
 * NotificationCompat.Builder.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.access.ResourceUtils;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ContentNotificationBuilder extends NotificationCompat.Builder {
    Context context;

    private NotificationType notificationType;
    private String content;

    private final NotificationTextResolver textResolver = new NotificationTextResolver();

    public ContentNotificationBuilder(Context context, String channelId) {
        super(context, channelId);
        this.context = context;
    }

    public ContentNotificationBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ContentNotificationBuilder setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    @Override
    public Notification build() {
        // An unset type makes the map lookup return null, so title and message both fall back to
        // the generic short text.
        setContentTitle(textResolver.getTitle(notificationType, ResourceUtils.getResources(context)));
        String message = textResolver.getMessage(notificationType, content, ResourceUtils.getResources(context));
        setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        setAutoCancel(true);

        // Priority only takes effect before Android 8; from Android 8 on, the channel's importance
        // decides.
        setPriority(Notification.PRIORITY_HIGH);

        setLights(ContextCompat.getColor(context, R.color.delivery_red), 500, 500);
        setSmallIcon(R.drawable.ic_icon_keycard_notification);
        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        setGroup(context.getString(R.string.notification_channel_id));
        setTicker(context.getString(R.string.notification_channel_id));
        setColor(ContextCompat.getColor(context, R.color.white));
        return super.build();
    }
}

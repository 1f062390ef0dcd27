/*
 * Builds notifications with ContentNotificationBuilder and PriorityNotificationBuilder on one
 * channel id, then checks the channel and the texts in the notification extras. Expected texts
 * come from the app's string resources, so the tests follow wording changes. For reservation
 * types, the content is formatted into a type-specific template. An unmapped type gets the
 * fallback title.
 */
package app.notification;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push notifications: posted on the channel they are built for, texts by type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBuilderTest {

    /**
     * The tests only check that this id is carried onto the notification. No channel is created
     * for it.
     */
    private static final String CHANNEL = "CHANNEL_ID_SERVICE_REQUEST";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aReservationNotificationKeepsItsChannelAndFormatsTheHotelIntoTheText() {
        Notification notification = new ContentNotificationBuilder(context, CHANNEL)
                .setNotificationType(NotificationType.RESERVATION_UPDATED)
                .setContent("Harbour Hotel")
                .build();

        assertEquals(CHANNEL, notification.getChannelId());
        // The title is the short string for the type. The big text is the long template with the
        // content put into its placeholder by String.format.
        assertEquals(context.getString(R.string.reservation_updated_short),
                notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(String.format(context.getString(R.string.reservation_updated), "Harbour Hotel"),
                notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());

        Notification created = new ContentNotificationBuilder(context, CHANNEL)
                .setNotificationType(NotificationType.RESERVATION_CREATED)
                .setContent("Harbour Hotel")
                .build();
        // A created reservation uses a different template from an updated one, with the same
        // content.
        assertEquals(String.format(context.getString(R.string.new_reservation_at), "Harbour Hotel"),
                created.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void aChatNotificationKeepsItsChannelAndAnUnmappedTypeFallsBack() {
        Notification chat = new PriorityNotificationBuilder(context, CHANNEL)
                .setNotificationType(NotificationType.MESSAGE_ADDED)
                .build();
        // UNKNOWN has no text of its own and no content is set. The expected title is the fallback
        // short string.
        Notification unknown = new PriorityNotificationBuilder(context, CHANNEL)
                .setNotificationType(NotificationType.UNKNOWN)
                .build();

        assertEquals(CHANNEL, chat.getChannelId());
        assertEquals(context.getString(R.string.new_message), chat.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(context.getString(R.string.notification_fallback_short),
                unknown.extras.getString(NotificationCompat.EXTRA_TITLE));
    }
}

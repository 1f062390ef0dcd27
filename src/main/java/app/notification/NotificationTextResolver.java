/*
 * Maps a NotificationType to two string resources: a short title and a format for the message
 * body. Both lookups go through the same per-instance map. Types with no entry, such as UNKNOWN
 * and CHECK_IN_UPDATED, fall back to notification_fallback_short for both title and message.
 * Resources are passed in on each call, so the resolver holds no Context.
 */
package app.notification;

import static app.notification.NotificationType.*;

import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationTextResolver {

    /**
     * The constructor takes the format id first and the title id second, the reverse of the field
     * order below, so new entries must follow the constructor's order.
     */
    private static class TextResource {
        public TextResource(@StringRes int formatResId, @StringRes int resId) {
            this.formatResId = formatResId;
            this.resId = resId;
        }

        @StringRes final int resId;
        @StringRes final int formatResId;
    }

    /**
     * Built anew for each resolver instance; each notification builder creates its own resolver.
     */
    private final Map<NotificationType, TextResource> textsByType = buildTextMap();

    private static Map<NotificationType, TextResource> buildTextMap() {
        Map<NotificationType, TextResource> textsByNotificationType = new HashMap<>();
        textsByNotificationType.put(RESERVATION_CREATED, new TextResource(R.string.new_reservation_at, R.string.new_reservation));
        textsByNotificationType.put(RESERVATION_UPDATED, new TextResource(R.string.reservation_updated, R.string.reservation_updated_short));
        textsByNotificationType.put(RESERVATION_DELETED, new TextResource(R.string.reservation_deleted, R.string.reservation_deleted_short));
        textsByNotificationType.put(RESERVATION_CHECK_IN_READY, new TextResource(R.string.should_now_check_in, R.string.check_in_now));
        textsByNotificationType.put(DEVICE_BLOCKED, new TextResource(R.string.device_blocked, R.string.device_blocked));
        textsByNotificationType.put(CREDENTIAL_READY, new TextResource(R.string.ready_to_download, R.string.ready_to_download_short));
        // CREDENTIAL_UPDATED reuses the reservation-updated texts, so the two types read the same.
        textsByNotificationType.put(CREDENTIAL_UPDATED, new TextResource(R.string.reservation_updated, R.string.reservation_updated_short));
        textsByNotificationType.put(ADDITIONAL_DEVICE_REMOVED, new TextResource(R.string.removed_from, R.string.removed_from_short));
        textsByNotificationType.put(ASSIGNMENT_CREATED, new TextResource(R.string.new_assignment, R.string.new_assignment));
        textsByNotificationType.put(ASSIGNMENT_DELETED, new TextResource(R.string.was_unassigned_from_reservation, R.string.you_have_been_unassigned_short));
        textsByNotificationType.put(ASSIGNMENT_UPDATED, new TextResource(R.string.reservation_details_updated, R.string.reservation_details_updated_short));
        textsByNotificationType.put(MESSAGE_ADDED, new TextResource(R.string.new_message, R.string.new_message));
        textsByNotificationType.put(CONVERSATION_STARTED, new TextResource(R.string.chat_created, R.string.chat_created));
        return textsByNotificationType;
    }

    private String resolveTitle(NotificationType notificationType, Resources resources) {
        TextResource textResource = textsByType.get(notificationType);
        if (textResource != null) {
            return resources.getString(textResource.resId);
        }

        return resources.getString(R.string.notification_fallback_short);
    }

    private String resolveFormattedMessage(NotificationType notificationType, String value, Resources resources) {
        TextResource textResource = textsByType.get(notificationType);
        if (textResource != null) {
            // String.format puts value into the format's specifier using the default locale. A
            // null value prints as the text null, and a format with no specifier ignores the
            // value.
            return String.format(resources.getString(textResource.formatResId), value);
        }

        return resources.getString(R.string.notification_fallback_short);
    }

    public String getMessage(NotificationType notificationType, String value, Resources resources) {
        return resolveFormattedMessage(notificationType, value, resources);
    }

    public String getTitle(NotificationType notificationType, Resources resources) {
        return resolveTitle(notificationType, resources);
    }
}

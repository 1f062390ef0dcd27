/*
 * Maps server notification type names to constants. fromValue lowercases the input with Locale.US
 * and checks every constant, returning UNKNOWN when nothing matches or the input is null. Constant
 * order matters outside this file, because CheckInNotifier uses an ordinal as an alarm request
 * code.
 */
package app.notification;

import androidx.annotation.Nullable;

import java.util.Locale;

public enum NotificationType {
    RESERVATION_CREATED("reservation-created"),
    RESERVATION_UPDATED("reservation-updated"),
    RESERVATION_DELETED("reservation-deleted"),
    RESERVATION_CHECK_IN_READY("reservation-check-in-ready"),
    CREDENTIAL_READY("credential-ready"),
    CREDENTIAL_UPDATED("credential-updated"),
    DEVICE_BLOCKED("device-blocked"),
    UNKNOWN("Unknown"),
    ADDITIONAL_DEVICE_REMOVED("additional-device-removed"),
    CHECK_IN_UPDATED("checkin-updated"),
    ASSIGNMENT_CREATED("assignment-created"),
    ASSIGNMENT_UPDATED("assignment-updated"),
    ASSIGNMENT_DELETED("assignment-deleted"),
    CONVERSATION_STARTED("conversation-started"),
    MESSAGE_ADDED("message-added");

    private final String value;

    public static NotificationType fromValue(@Nullable String value) {
        if (value != null) {
            // Example: "Reservation-Created" becomes "reservation-created" and matches. "Unknown"
            // lowercases to "unknown", which no value equals, yet it still ends as UNKNOWN through
            // the fallback.
            value = value.toLowerCase(Locale.US);
            for (NotificationType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    NotificationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

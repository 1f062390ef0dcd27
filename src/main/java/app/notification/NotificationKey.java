/*
 * String keys for push payload fields and intent extras. The _V2 entries give alternative names
 * for the type and the reservation id. KEY_CONTENT_* name keys inside the JSON content string;
 * CheckInNotifier writes hotelName and reservationId this way.
 */
package app.notification;

public enum NotificationKey {
    KEY_NOTIFICATION_VERSION("version"),

    KEY_NOTIFICATION_TYPE("type"),
    KEY_NOTIFICATION_TYPE_V2("notification_type"),

    KEY_NOTIFICATION_CONTENT("content"),

    KEY_NOTIFICATION_RESERVATION_ID_V2("reservation_id"),
    KEY_NOTIFICATION_HOTEL_NAME("property_name"),

    KEY_CONTENT_HOTEL_NAME("hotelName"),
    KEY_CONTENT_RESERVATION_ID("reservationId"),
    KEY_CONTENT_ASSIGNMENT_ID("staffAssignmentId"),
    KEY_CONTENT_APP_INSTANCE_ID("appInstanceId"),
    KEY_CONTENT_HOTEL_ID("hotelId"),
    KEY_CONTENT_PHYSICAL_CHECKIN("physicalCheckin"),
    KEY_HANDOUT_ENABLED("handoutEnabled");

    private final String value;

    NotificationKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

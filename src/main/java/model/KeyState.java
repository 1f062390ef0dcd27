package model;

/**
 * State of a staff assignment's key on this device, worked out from the backend's key state
 * (the names of api.rest.response.KeyState) and whether the key is on the device.
 */
public enum KeyState {
    WITHOUT_ACCESS_POINT,
    CHECKIN_NOT_REQUESTED,
    KEY_NOT_REQUESTED,
    KEY_NOT_ALLOWED,
    KEY_AWAITING,
    KEY_ARRIVED,
    CHECKED_IN_ON_OTHER_DEVICE,
    KEY_REVOKED,
    ERROR_IN_ISSUE_KEY;

    /**
     * An issued key counts as arrived only when it is on this device; a delivered or used key that
     * is not here was taken by another device. Staff go straight to the key request, so for them
     * NOT_REQUESTED is KEY_NOT_REQUESTED, for others CHECKIN_NOT_REQUESTED. A null or unknown
     * backend state gives ERROR_IN_ISSUE_KEY.
     */
    public static KeyState create(boolean hasKey, String keyState, boolean staff) {
        if (keyState == null) {
            return ERROR_IN_ISSUE_KEY;
        }
        switch (keyState) {
            case "ACCESS_POINT_NOT_ALLOCATED":
                return WITHOUT_ACCESS_POINT;
            case "NOT_REQUESTED":
                return staff ? KEY_NOT_REQUESTED : CHECKIN_NOT_REQUESTED;
            case "NOT_ALLOWED":
                return KEY_NOT_ALLOWED;
            case "CHECKIN_REQUESTED":
            case "INITIATED":
            case "REQUESTED":
                return KEY_AWAITING;
            case "ISSUED":
                return hasKey ? KEY_ARRIVED : KEY_AWAITING;
            case "DELIVERED":
            case "USED":
                return hasKey ? KEY_ARRIVED : CHECKED_IN_ON_OTHER_DEVICE;
            case "REVOKED":
                return KEY_REVOKED;
            default:
                return ERROR_IN_ISSUE_KEY;
        }
    }
}

/*
 * Tags list items with integer codes and maps a code back to its constant.
 */
package app.holders;

import androidx.annotation.NonNull;

/**
 * Enumeration representing the different types of Reservations and Assignments.
 */
public enum ItemType {
    ONGOING_RESERVATION(1291502723),
    UPCOMING_RESERVATION(1967887630),
    ONGOING_ASSIGNMENT(-1098411210),
    UPCOMING_ASSIGNMENT(31786315);

    public final int code;

    ItemType(int code) {
        this.code = code;
    }

    @NonNull
    public static ItemType fromCode(int code) {
        // Linear search over the four constants. An unmatched code, such as 0, falls back to
        // UPCOMING_RESERVATION instead of failing.
        for (ItemType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UPCOMING_RESERVATION;
    }
}

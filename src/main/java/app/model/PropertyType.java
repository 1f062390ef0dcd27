package app.model;

/**
 * Represents property type.
 */

public enum PropertyType {
    /**
     * Constant names are compared as strings in DateFormatter.formatDateForUser.
     */
    HOTEL,
    STUDENT_LIVING
}

package app.access;

/**
 * formatDateForUser checks for GUEST; STAFF takes its other branch.
 */
public enum UserRole {

    /**
     * Defines a guest user.
     */
    GUEST,

    /**
     * Defines a staff user.
     */
    STAFF

}

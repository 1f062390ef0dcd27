package app.model;

/**
 * Defines types of lock feedback.
 */
public enum FeedbackType {
    /**
     * Feedback has not been received.
     */
    NO_FEEDBACK,

    /**
     * Feedback data has a non-standard format.
     */
    NON_STANDARD_DATA_FORMAT,

    /**
     * Access to room has been granted.
     */
    ROOM_ACCESS_ALLOWED,

    /**
     * Access to a wrong room was attempted.
     */
    WRONG_ROOM_ACCESS
}

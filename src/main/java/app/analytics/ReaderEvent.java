package app.analytics;

/**
 * These wrap events for reader connections allowing said events to be tracked.
 */
public enum ReaderEvent {
    /**
     * Names are tracked in lowercase, so renaming a constant changes the reported action.
     */
    CONNECTION_COMPLETED,
    CONNECTION_FAILED
}

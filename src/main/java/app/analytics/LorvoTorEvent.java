package app.analytics;

/**
 * These wrap events regarding Mobile Keys allowing said events to be tracked.
 */
public enum LorvoTorEvent {
    /**
     * Names are tracked in lowercase, so renaming a constant changes the reported action.
     */
    APPLICATION_STARTUP,
    GET_KEYS,
    UNINSTALL_ENDPOINT
}

package app.sync;

/**
 * Sticky event-bus events of the reservation and assignment syncs (posted by the push handler,
 * taken by the reservation screens and the awaiting-confirmation screen).
 */
public enum SyncEvent {
    START_RESERVATION,
    RESERVATION_SYNC_COMPLETED,
    ASSIGNMENT_STARTED,
    ASSIGNMENT_SYNC_COMPLETED
}

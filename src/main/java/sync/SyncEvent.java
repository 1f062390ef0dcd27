package sync;

/**
 * Sticky bus events about the reservation and assignment sync, posted by the push handler and read
 * by ReservationSyncActivity and AwaitingConfirmationActivity.
 */
public enum SyncEvent {
    START_RESERVATION,
    ASSIGNMENT_STARTED,
    RESERVATION_SYNC_COMPLETED,
    ASSIGNMENT_SYNC_COMPLETED
}

package sync;

/**
 * Stage of a key request shown in the progress dialog: enrolling the endpoint, then updating the
 * reservation.
 */
public enum ProgressState {
    ENROLLING,
    UPDATING_RESERVATION
}

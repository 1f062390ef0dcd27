package app.events;

/**
 * Sticky bus event: a staff key request finished; ReservationListActivity counts it down like an
 * assignment result.
 */
public class ReservationSyncEvent {
}

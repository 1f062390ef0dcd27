/*
 * Helpers that search and sort lists of Reservation. findCheckInReservation sorts the caller's
 * list in place through the shared ReservationComparator before scanning it, so its answer depends
 * on comparator order. The other lookups scan in the list's existing order.
 */
package app.access

import app.comparator.ReservationComparator
import model.ReservationState
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation
import java.util.Collections

object ReservationUtils {
  private val RESERVATION_COMPARATOR: Comparator<Reservation?> = ReservationComparator()

  /**
   * The caller's list is reordered as a side effect. The result is the earliest reservation in
   * comparator order whose state is either waiting-for-check-in value, or null if none is.
   */
  fun findCheckInReservation(reservations: ArrayList<Reservation?>): Reservation? {
    sortReservations(reservations)
    for (reservation in reservations) {
      if (reservation!!.stateEnum == ReservationState.WAITING_FOR_CHECK_IN || reservation.stateEnum == ReservationState.WAITING_FOR_CHECK_IN_SCANDIC) {
        return reservation
      }
    }
    return null
  }

  /**
   * A null id returns null at once instead of comparing against reservation ids.
   */
  fun findReservationById(id: String?, reservations: ArrayList<Reservation?>): Reservation? {
    if (id == null) {
      return null
    }
    for (reservation in reservations) {
      if (reservation!!.reservationId == id) {
        return reservation
      }
    }
    return null
  }

  fun hasIssuedKey(reservations: ArrayList<Reservation?>): Boolean {
    for (reservation in reservations) {
      // Both conditions must hold; a key that exists but is not issued does not count.
      if (reservation!!.hasKey() && reservation.isKeyIssued) {
        return true
      }
    }
    return false
  }

  fun sortReservations(reservations: ArrayList<Reservation?>) {
    Collections.sort<Reservation?>(reservations, RESERVATION_COMPARATOR)
  }
}

package app.comparator;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

import java.util.Comparator;

/**
 * Earliest check-in first; the same check-in puts the earlier check-out first.
 */
public class ReservationComparator implements Comparator<Reservation> {

    @Override
    public int compare(Reservation first, Reservation second) {
        int byCheckIn = first.getCheckIn().compareTo(second.getCheckIn());
        return byCheckIn != 0 ? byCheckIn : first.getCheckOut().compareTo(second.getCheckOut());
    }
}

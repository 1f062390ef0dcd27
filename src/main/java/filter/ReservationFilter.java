package filter;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

import org.joda.time.LocalDate;

/**
 * Matches the ongoing reservations: those whose stay starts today or has started. The others are
 * upcoming.
 */
public class ReservationFilter {

    public boolean matches(Reservation reservation) {
        return !reservation.getCheckIn().toLocalDate().isAfter(LocalDate.now());
    }
}

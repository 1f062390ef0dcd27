/*
 * Carries a guest id and a reservation id; with no constructor arguments or setters, both stay
 * null unless set reflectively.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

@SuppressWarnings("unused")
public class ReservationUpdate {

    private String guestId;
    private String reservationId;

    public String getGuestId() {
        return guestId;
    }

    public String getReservationId() {
        return reservationId;
    }
}

/*
 * Reads and writes the reservation id and user type under two fixed keys, across argument bundles,
 * saved instance state and intent extras; when reading, saved state takes priority over the
 * intent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Intent;
import android.os.Bundle;

import model.Assignment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

public abstract class ReservationBundleHelper {
    private static final String EXTRA_ID = "bundle_key_reservation_id";
    private static final String EXTRA_TYPE = "bundle_key_type";

    public static Bundle createArguments(final String reservationId, final String userType) {
        final Bundle arguments = new Bundle();
        arguments.putString(EXTRA_ID, reservationId);
        arguments.putString(EXTRA_TYPE, userType);
        return arguments;
    }

    /**
     * Returns the saved-state value if the key is present there, even when that value is null;
     * otherwise it returns the intent extra, or null when neither has the key.
     */
    private static Object readExtra(final Intent intent, final Bundle savedInstanceState, final String key) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.get(key);
        }
        return intent.hasExtra(key) ? intent.getExtras().get(key) : null;
    }

    static String readUserType(final Intent intent, final Bundle savedInstanceState) {
        // The cast throws if something other than a String was stored under the key.
        return (String) readExtra(intent, savedInstanceState, EXTRA_TYPE);
    }

    public static String readReservationId(final Intent intent, final Bundle savedInstanceState) {
        return (String) readExtra(intent, savedInstanceState, EXTRA_ID);
    }

    static void putAssignment(final Bundle outState, final Assignment assignment, final String userType) {
        // A null record leaves the bundle untouched; because putReservation shares these keys,
        // whichever writes last decides the saved id and type.
        if (assignment == null) {
            return;
        }
        outState.putString(EXTRA_ID, assignment.getId());
        outState.putString(EXTRA_TYPE, userType);
    }

    public static void putReservationId(final Bundle outState, final String reservationId) {
        if (reservationId == null) {
            return;
        }
        outState.putString(EXTRA_ID, reservationId);
    }

    static void putReservation(final Bundle outState, final Reservation reservation, final String userType) {
        if (reservation == null) {
            return;
        }
        outState.putString(EXTRA_ID, reservation.getReservationId());
        outState.putString(EXTRA_TYPE, userType);
    }
}

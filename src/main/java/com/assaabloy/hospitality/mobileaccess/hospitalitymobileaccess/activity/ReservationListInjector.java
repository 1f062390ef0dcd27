/*
 * Static setters that write a view-model factory into a ReservationListActivity's helper field and
 * a reservation storage into its reservationRepository field; both fields are reachable because
 * the classes share this package.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ViewModelFactory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;

public abstract class ReservationListInjector {

    public static void injectViewModelFactory(ReservationListActivity activity, ViewModelFactory viewModelFactory) {
        activity.helper = viewModelFactory;
    }

    public static void injectReservationRepository(ReservationListActivity activity, ReservationStorage reservationRepository) {
        activity.reservationRepository = reservationRepository;
    }
}

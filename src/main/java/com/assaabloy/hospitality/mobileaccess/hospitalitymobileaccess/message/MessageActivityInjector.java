/*
 * Sets MessageActivity's package-private dependency fields from outside the class; each static
 * method assigns one dependency to the given activity. It must stay in MessageActivity's package
 * to reach those fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import app.access.ViewModelFactory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

public abstract class MessageActivityInjector {

    /**
     * Plain field writes: the activity needs these set before onCreate reads reservationStore.
     */
    public static void injectReservationStore(MessageActivity activity, ReservationStorage reservationStore) {
        activity.reservationStore = reservationStore;
    }

    public static void injectSessionPreferences(MessageActivity activity, SessionPreferences sessionPreferences) {
        activity.sessionPreferences = sessionPreferences;
    }

    public static void injectViewModelFactory(MessageActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}

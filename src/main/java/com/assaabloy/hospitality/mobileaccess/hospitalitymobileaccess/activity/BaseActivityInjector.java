/*
 * Static setters that hand storage objects and the view-model factory to an
 * AbstractReservationActivity by writing its package-private fields. Each must run before that
 * activity's onCreate reads the field, and any value, including null, is stored as given.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ViewModelFactory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;

public abstract class BaseActivityInjector {

    public static void injectAssignmentRepository(AbstractReservationActivity activity, AssignmentStorage assignmentRepository) {
        activity.assignmentRepository = assignmentRepository;
    }

    public static void injectViewModelFactory(AbstractReservationActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory2 = viewModelFactory;
    }

    public static void injectReservationRepository(AbstractReservationActivity activity, ReservationStorage reservationRepository) {
        activity.reservationRepository = reservationRepository;
    }
}

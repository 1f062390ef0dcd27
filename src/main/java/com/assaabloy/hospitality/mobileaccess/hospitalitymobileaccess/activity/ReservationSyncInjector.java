/*
 * Static setters that store two storages, a lock handler and a view-model factory directly into a
 * ReservationSyncActivity's fields, which must be package-visible for this to compile. Each setter
 * stores its argument as given, including null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ViewModelFactory;
import app.ble.LockHandler;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;

public abstract class ReservationSyncInjector {

    public static void injectReservationRepository(ReservationSyncActivity activity, ReservationStorage reservationRepository) {
        activity.reservationStorage = reservationRepository;
    }

    public static void injectAssignmentRepository(ReservationSyncActivity activity, AssignmentStorage assignmentRepository) {
        activity.assignmentStorage = assignmentRepository;
    }

    /**
     * Writes the given LockHandler into the lockHandler field and touches nothing else.
     */
    public static void injectSyncManager(ReservationSyncActivity activity, LockHandler lockHandler) {
        activity.lockHandler = lockHandler;
    }

    public static void injectViewModelFactory(ReservationSyncActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}

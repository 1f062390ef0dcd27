/*
 * Assigns the given view-model factory, as is, to a ReservationDetailActivity's viewModelFactory4
 * field.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ViewModelFactory;

public abstract class ReservationDetailInjector {

    public static void injectViewModelFactory(ReservationDetailActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory4 = viewModelFactory;
    }
}

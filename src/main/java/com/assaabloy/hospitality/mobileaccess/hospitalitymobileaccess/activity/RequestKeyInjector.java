/*
 * Assigns the given ViewModelFactory to the package-visible viewModelFactory3 field of a
 * RequestKeyActivity, so the activity can build its view models.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ViewModelFactory;

public abstract class RequestKeyInjector {

    public static void injectRepository(RequestKeyActivity requestKeyActivity, ViewModelFactory viewModelFactory) {

        requestKeyActivity.viewModelFactory3 = viewModelFactory;
    }
}

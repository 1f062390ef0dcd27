/*
 * Assigns the given ViewModelFactory to the package-visible field of an ApplicationSyncActivity,
 * so the activity can build its view models.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import app.access.ViewModelFactory;

public abstract class ApplicationSyncInjector {

    public static void injectRepository(ApplicationSyncActivity syncActivity, ViewModelFactory viewModelFactory) {

        syncActivity.viewModelFactory = viewModelFactory;
    }
}

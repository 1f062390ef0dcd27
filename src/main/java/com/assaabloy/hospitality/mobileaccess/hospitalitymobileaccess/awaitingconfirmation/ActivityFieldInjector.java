/*
 * Static setters that write AwaitingConfirmationActivity's two package-private fields from outside
 * an instance, which works because both classes share a package.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation;

import app.access.ViewModelFactory;

import app.notification.AwaitingRouter;

public abstract class ActivityFieldInjector
{
    /**
     * Assigns the factory the activity later hands to ViewModelProvider.
     */
    public static void injectViewModelFactory( final AwaitingConfirmationActivity activity,
                                               final ViewModelFactory viewModelFactory )
    {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void injectFlowController( final AwaitingConfirmationActivity activity,
                                             final AwaitingRouter flowController )
    {
        activity.flowController = flowController;
    }
}

package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.view.View;

import hotel.backend.InProcessBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Test helper: the list test's registration steps, for job tests in other packages. */
public final class RegisteredGuest {

    private RegisteredGuest() {
    }

    /** Registers and confirms the guest, then opens the screen the launch routes a registered guest to (the list). */
    public static ActivityController<?> openList(InProcessBackend backend, String email) throws Exception {
        ActivityController<?> list = Robolectric.buildActivity(ReservationListActivity.class,
                new ReservationStateRouter(RuntimeEnvironment.getApplication())
                        .createLaunchIntent(ReservationListActivityTest.registerAndConfirm(backend, email).getState())).setup();
        settle();
        return list;
    }

    public static void settle() throws Exception {
        ReservationListActivityTest.settle();
    }

    public static List<String> shownTexts(View view, List<String> into) {
        return ReservationListActivityTest.shownTexts(view, into);
    }
}

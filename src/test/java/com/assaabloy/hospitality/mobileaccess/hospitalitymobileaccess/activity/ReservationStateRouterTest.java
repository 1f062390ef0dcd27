/*
 * Checks the Intents built by ReservationStateRouter and DeviceStateRouter by comparing each
 * Intent's component class name with the expected activity. Guest reservation states and staff key
 * states each map to a screen, and ReservationListActivity is expected for the other states
 * tested, including a null state. The registration state picks the launch screen. Only the
 * application context is used; no activity is started.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;

import model.KeyState;
import model.ReservationState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which screen a reservation state, a staff key state and the registration state open; the list is the fallback. */
@RunWith(RobolectricTestRunner.class)
public class ReservationStateRouterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the target class of an explicit Intent; an Intent without a component would throw
     * here.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void guestStatesOpenCheckInKeyRequestDetailOrTheList() {
        ReservationStateRouter router = new ReservationStateRouter(context);

        Intent checkIn = router.createStateIntent(ReservationState.WAITING_FOR_CHECK_IN, "HB-1001", "GUEST");
        assertEquals(CheckInActivity.class.getName(), target(checkIn));
        // The check-in Intent also carries the reservation id, read back through
        // ReservationBundleHelper with null as the second argument.
        assertEquals("HB-1001", ReservationBundleHelper.readReservationId(checkIn, null));
        assertEquals(RequestKeyActivity.class.getName(),
                target(router.createStateIntent(ReservationState.NOT_READY_FOR_CHECK_IN, "ML-2001", "GUEST")));
        assertEquals(ReservationDetailActivity.class.getName(),
                target(router.createStateIntent(ReservationState.KEY_ISSUED, "HB-1001", "GUEST")));
        // WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY is expected to fall back to the list.
        assertEquals(ReservationListActivity.class.getName(),
                target(router.createStateIntent(ReservationState.WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY, "HB-1001", "GUEST")));
        // A null state with a null id must still give the list and must not throw.
        assertEquals(ReservationListActivity.class.getName(), target(router.createStateIntent(null, null, "GUEST")));
    }

    @Test
    public void staffKeyStatesOpenTheirScreens() {
        DeviceStateRouter router = new DeviceStateRouter(context);

        // Staff routing takes KeyState values; the id and role are the same in every call, so only
        // the state decides the screen.
        assertEquals(RequestKeyActivity.class.getName(), target(router.createDeviceIntent(KeyState.KEY_NOT_ALLOWED, "A-1", "STAFF")));
        assertEquals(CheckInActivity.class.getName(), target(router.createDeviceIntent(KeyState.CHECKIN_NOT_REQUESTED, "A-1", "STAFF")));
        assertEquals(ReservationDetailActivity.class.getName(), target(router.createDeviceIntent(KeyState.KEY_ARRIVED, "A-1", "STAFF")));
        assertEquals(ReservationListActivity.class.getName(), target(router.createDeviceIntent(KeyState.KEY_NOT_REQUESTED, "A-1", "STAFF")));
    }

    @Test
    public void registrationStateChoosesTheLaunchScreen() {
        ReservationStateRouter router = new ReservationStateRouter(context);

        assertEquals(RegisterActivity.class.getName(), target(router.createLaunchIntent(ApplicationStateStore.RegistrationState.UNREGISTERED)));
        assertEquals(AwaitingConfirmationActivity.class.getName(),
                target(router.createLaunchIntent(ApplicationStateStore.RegistrationState.AWAITING_CONFIRMATION)));
        assertEquals(ReservationListActivity.class.getName(), target(router.createLaunchIntent(ApplicationStateStore.RegistrationState.REGISTERED)));
    }
}

/*
 * Maps a KeyState to the activity class that should display it and builds an Intent for that
 * screen carrying the reservation arguments. A static table filled once at class load holds the
 * routes, and any state not in it, including null, falls back to ReservationListActivity.
 * isActivityForDevice uses the same lookup, so a caller can check whether the current screen
 * already matches the state.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import model.KeyState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

public class DeviceStateRouter {

    private static final String TAG = "b";
    private static Map ROUTES = new HashMap();

    static {

        ROUTES.put(KeyState.WITHOUT_ACCESS_POINT, ReservationDetailActivity.class);
        ROUTES.put(KeyState.CHECKIN_NOT_REQUESTED, CheckInActivity.class);
        ROUTES.put(KeyState.KEY_NOT_ALLOWED, RequestKeyActivity.class);
        ROUTES.put(KeyState.CHECKED_IN_ON_OTHER_DEVICE, ReservationDetailActivity.class);
        ROUTES.put(KeyState.KEY_ARRIVED, ReservationDetailActivity.class);
        ROUTES.put(KeyState.KEY_AWAITING, ReservationDetailActivity.class);
        ROUTES.put(KeyState.KEY_REVOKED, ReservationDetailActivity.class);
        ROUTES.put(KeyState.ERROR_IN_ISSUE_KEY, ReservationDetailActivity.class);
    }

    private static Class getTargetForDevice(KeyState keyState) {

        // ROUTES is a raw Map, so the value needs a cast. For example, KEY_NOT_ALLOWED yields
        // RequestKeyActivity, while a state absent from the table yields ReservationListActivity.
        return ROUTES.get(keyState) != null ? (Class) ROUTES.get(keyState) : ReservationListActivity.class;
    }

    private final Context context;

    public DeviceStateRouter(Context context) {
        this.context = context;
    }

    public Intent createDeviceIntent(KeyState keyState, String state, String userType) {

        Timber.tag(TAG).d(": %s", keyState);

        Intent intent = new Intent(this.context, getTargetForDevice(keyState));

        intent.putExtras(ReservationBundleHelper.createArguments(state, userType));

        return intent;
    }

    boolean isActivityForDevice(KeyState keyState, Activity activity) {

        // Compares exact classes, so a subclass of the target activity does not count as a match.
        return activity.getClass() == getTargetForDevice(keyState);
    }
}

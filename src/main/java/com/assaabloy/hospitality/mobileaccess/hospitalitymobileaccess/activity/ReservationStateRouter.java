/*
 * Chooses which activity to open for either a reservation's state or the account's registration
 * state, and builds the matching Intent. A static table filled at class load maps ReservationState
 * values to activities, most of them to ReservationDetailActivity, and unmapped states fall back
 * to ReservationListActivity. createStateIntent attaches the reservation arguments from
 * ReservationBundleHelper, while createLaunchIntent carries no extras and depends only on the
 * registration state. isActivityForState reuses the same lookup, so a caller can tell whether the
 * activity on screen already fits a state.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import model.ReservationState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

public class ReservationStateRouter {

    private final Context context;
    /**
     * Raw map from ReservationState to activity Class, filled once in the static block and only
     * read afterwards.
     */
    private static Map ROUTES = new HashMap();

    static {

        ROUTES.put(ReservationState.NOT_READY_FOR_KEY_ISSUING, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.WAITING_FOR_CHECK_IN, CheckInActivity.class);
        ROUTES.put(ReservationState.WAITING_FOR_CHECK_IN_SCANDIC, CheckInActivity.class);
        ROUTES.put(ReservationState.WAITING_FOR_KEY_TRANSFER_REQUEST, CheckInActivity.class);
        ROUTES.put(ReservationState.NOT_READY_FOR_CHECK_IN, RequestKeyActivity.class);
        ROUTES.put(ReservationState.KEY_ISSUED, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.WAITING_FOR_BACKEND_TO_ISSUE_KEY, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.KEY_REVOKED, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.ERROR_WHILE_ISSUING_KEY, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.REQUESTED, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.ISSUING, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.ISSUED, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.ISSUED_FAILED, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.REVOKING, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.REVOKED, ReservationDetailActivity.class);
        ROUTES.put(ReservationState.REVOKING_FAILED, ReservationDetailActivity.class);
    }

    private static Class getTargetForState(ReservationState reservationState) {

        // For example, WAITING_FOR_KEY_TRANSFER_REQUEST maps to CheckInActivity and
        // NOT_READY_FOR_CHECK_IN maps to RequestKeyActivity, while a state not in the table, or
        // null, maps to ReservationListActivity.
        return ROUTES.get(reservationState) != null ? (Class) ROUTES.get(reservationState) : ReservationListActivity.class;
    }

    private Class getTargetForAccountState(ApplicationStateStore.RegistrationState registrationState) {

        // Switching on a null registrationState throws NullPointerException, so callers must pass
        // a value.
        switch (registrationState) {
            case UNREGISTERED:
                return RegisterActivity.class;
            case AWAITING_CONFIRMATION:
                return AwaitingConfirmationActivity.class;
            // Every registration state other than the two above goes to the reservation list.
            default:
                return ReservationListActivity.class;
        }
    }

    public ReservationStateRouter(Context context) {
        this.context = context;
    }

    public Intent createStateIntent(ReservationState reservationState, String state, String userType) {

        Intent intent = new Intent(this.context, getTargetForState(reservationState));

        // The state and userType strings travel as extras so the target activity can read them;
        // ReservationBundleHelper decides the keys.
        intent.putExtras(ReservationBundleHelper.createArguments(state, userType));

        return intent;
    }

    public Intent createLaunchIntent(ApplicationStateStore.RegistrationState registrationState) {

        // No reservation arguments are attached here; the target depends only on the registration
        // state.
        return new Intent(this.context, getTargetForAccountState(registrationState));
    }

    boolean isActivityForState(ReservationState reservationState, Activity activity) {

        // Exact class comparison with the routed target, so a subclass of the target activity does
        // not match.
        return activity.getClass() == getTargetForState(reservationState);
    }
}

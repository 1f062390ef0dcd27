/*
 * Rewrites the "state" property of a reservation's JSON object in the base factory's afterRead
 * hook, turning legacy state names into current ones. afterRead reads the old name and the hotel's
 * physicalCheckIn and handoutEnabled flags from the same object, passes them to mapStateName, and
 * puts the returned name back under "state".
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import model.ReservationState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Gson adapter that maps the legacy reservation state names in the JSON to the current ones.
 * */
public class ReservationStateTypeAdapter extends CustomizedTypeAdapterFactory<ReservationState> {
    public ReservationStateTypeAdapter() {
        super(ReservationState.class);
    }

    @Override
    protected void afterRead(JsonElement json) {
        JsonObject root = json.getAsJsonObject();
        JsonObject hotel = root.getAsJsonObject("hotel");
        // The rewrite only happens when the hotel has a handoutEnabled entry and the reservation
        // has a state; physicalCheckIn is then read too, so it must be present alongside them.
        if (hotel.get("handoutEnabled") != null && root.get("state") != null) {
            String stateName = root.get("state").getAsString();
            boolean physicalCheckIn = hotel.get("physicalCheckIn").getAsBoolean();
            boolean handoutEnabled = hotel.get("handoutEnabled").getAsBoolean();
            root.remove("state");
            root.add("state", new JsonPrimitive(mapStateName(stateName, physicalCheckIn, handoutEnabled)));
        }
    }

    private String mapStateName(String stateName, boolean physicalCheckIn, boolean handoutEnabled) {
        switch (stateName) {
            //states without preconditions
            case "KEY_NOT_REQUESTED":
                return "WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY";
            case "ERROR_IN_ISSUE_KEY":
                return "ERROR_WHILE_ISSUING_KEY";
            case "WITHOUT_ACCESS_POINT":
                return "NOT_READY_FOR_KEY_ISSUING";
            case "CHECKIN_NOT_REQUESTED":
                return "CHECK_IN_NOT_REQUESTED";
            case "KEY_REVOKED":
                return "KEY_REVOKED";
            // State change for key issued
            case "KEY_ARRIVED":
                return "KEY_ISSUED";
            //states with preconditions
            case "KEY_NOT_ALLOWED":
                return "NOT_READY_FOR_CHECK_IN";
            // physicalCheckIn takes precedence over handoutEnabled, so with both true the result
            // is the in-person front desk state, and with both false it is the plain front desk
            // state.
            case "KEY_AWAITING":
                if (physicalCheckIn) {
                    return "WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON";
                } else if (handoutEnabled) {
                    return "WAITING_FOR_BACKEND_TO_ISSUE_KEY";
                } else {
                    return "WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY";
                }
            // Names not listed, including ones already in the current form, pass through
            // unchanged.
            default:
                return stateName;
        }
    }
}

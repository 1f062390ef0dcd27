/*
 * Plain JVM tests, with no Robolectric runner, of how the Reservation constructor turns the
 * backend's state string into a ReservationState according to the key-issuing system passed in.
 * The helper fixes every other constructor argument, so only the state and the system vary. The
 * checks read getStateEnum, isKeyIssued and performRequestKey.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import model.ReservationState;

import org.joda.time.DateTime;
import org.junit.Test;

/** The reservation state the list, the routers and the key request read from the backend's string. */
public class ReservationStateTest {

    private static Reservation reservation(String state, KeyIssuingSystem system) {
        return new Reservation(DateTime.now(), DateTime.now().plusDays(2), "R-1", null, true, state, null, null,
                Collections.emptyList(), null, Collections.emptyList(), null, system);
    }

    @Test
    public void visionlineKeyTransferRequestCollapsesToWaitingForCheckIn() {
        // For VISIONLINE the key-transfer-request state is not kept as a value of its own but
        // reported as WAITING_FOR_CHECK_IN. A name like NOT_READY_FOR_CHECK_IN maps one to one.
        assertEquals(ReservationState.WAITING_FOR_CHECK_IN,
                reservation("WAITING_FOR_KEY_TRANSFER_REQUEST", KeyIssuingSystem.VISIONLINE).getStateEnum());
        assertEquals(ReservationState.NOT_READY_FOR_CHECK_IN,
                reservation("NOT_READY_FOR_CHECK_IN", KeyIssuingSystem.VISIONLINE).getStateEnum());
    }

    @Test
    public void vostioKeyStatesAreReadByName() {
        for (String keyState : new String[] {"REQUESTED", "ISSUING", "ISSUED", "ISSUED_FAILED", "REVOKING", "REVOKED",
                "REVOKING_FAILED"}) {
            // ReservationState also has constants with these exact names, so valueOf gives the
            // expected value for each VOSTIO key state.
            assertEquals(ReservationState.valueOf(keyState), reservation(keyState, KeyIssuingSystem.VOSTIO).getStateEnum());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownStateIsRefused() {
        // An unrecognised state string is rejected while the reservation is being built, not when
        // its state is read later.
        reservation("CHECKED_OUT", KeyIssuingSystem.VISIONLINE);
    }

    @Test
    public void bothIssuedStatesCountAsAKeyAndOnlyPendingStatesAskForOne() {
        assertTrue(reservation("KEY_ISSUED", KeyIssuingSystem.VISIONLINE).isKeyIssued());
        assertTrue(reservation("ISSUED", KeyIssuingSystem.VOSTIO).isKeyIssued());
        // Each key-issuing system has its own pending state that asks for a key:
        // WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY for VISIONLINE and REQUESTED for VOSTIO.
        assertTrue(reservation("WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY", KeyIssuingSystem.VISIONLINE).performRequestKey());
        assertTrue(reservation("REQUESTED", KeyIssuingSystem.VOSTIO).performRequestKey());
        assertFalse(reservation("WAITING_FOR_CHECK_IN", KeyIssuingSystem.VISIONLINE).performRequestKey());
    }
}

/*
 * Plain JVM tests of KeyState.create, which maps whether the key is on this device, the backend
 * status string and a third flag to a KeyState. They also test an Assignment built with status
 * ISSUED. It reads as awaiting and inactive until a matching Key is assigned and its state is
 * recomputed with the key on the device.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import keys.Key;

import org.joda.time.DateTime;
import org.junit.Test;

/** How a staff assignment's backend key state becomes the state the device router and list use. */
public class KeyStateTest {

    @Test
    public void notRequestedGoesStraightToTheKeyRequestForStaffOnly() {
        // Only the third argument differs: true gives KEY_NOT_REQUESTED and false gives
        // CHECKIN_NOT_REQUESTED.
        assertEquals(KeyState.KEY_NOT_REQUESTED, KeyState.create(false, "NOT_REQUESTED", true));
        assertEquals(KeyState.CHECKIN_NOT_REQUESTED, KeyState.create(false, "NOT_REQUESTED", false));
    }

    @Test
    public void anIssuedKeyHasArrivedOnlyWhenItIsOnThisDevice() {
        assertEquals(KeyState.KEY_ARRIVED, KeyState.create(true, "ISSUED", true));
        // For the same ISSUED status, the first argument alone decides between ARRIVED and
        // AWAITING.
        assertEquals(KeyState.KEY_AWAITING, KeyState.create(false, "ISSUED", true));
        assertEquals(KeyState.CHECKED_IN_ON_OTHER_DEVICE, KeyState.create(false, "DELIVERED", true));
    }

    @Test
    public void unknownOrMissingStatesAreIssueErrors() {
        assertEquals(KeyState.ERROR_IN_ISSUE_KEY, KeyState.create(false, "INTERIM_ERROR", true));
        // A null status falls into the same error as an unrecognised one instead of failing.
        assertEquals(KeyState.ERROR_IN_ISSUE_KEY, KeyState.create(false, null, true));
        assertEquals(KeyState.WITHOUT_ACCESS_POINT, KeyState.create(false, "ACCESS_POINT_NOT_ALLOCATED", true));
    }

    @Test
    public void anAssignmentFollowsTheBackendUntilAKeyIsMatched() {
        Assignment assignment = new Assignment(DateTime.now(), DateTime.now().plusDays(1), "g", "AS-1", null, "CRED-1",
                Collections.singletonList("Gym"), Collections.singletonList("101"), "ISSUED");
        assertEquals(KeyState.KEY_AWAITING, assignment.getKeyStateEnum());
        // Issued: the key is fetched from the endpoint, not requested again.
        assertFalse(assignment.shouldRequestKey());
        // An awaiting assignment is not active.
        assertFalse(assignment.isActive());

        // The key's third argument matches the assignment id "AS-1".
        assignment.assignKey(new Key("101", "101", "AS-1"));
        // Recomputing from the stored ISSUED status with the key on the device gives KEY_ARRIVED,
        // and that makes the assignment active.
        assignment.applyKeyState(KeyState.create(true, assignment.getKeyState(), true));
        assertTrue(assignment.isActive());
    }
}

/*
 * Builds a KeyStateView inside a plain AppCompatActivity and binds its layout. It calls
 * updateKeyState or updateKeyArrival and checks which child of the flipper is shown and the text
 * in that child's bound views. Across the tests, child 0 holds the key card, 1 the waiting
 * message, 2 the other-device warning, 3 the revoked message, 4 the access card lists and 5 the
 * reissue view. The staff case also shows that the list of available doors is sorted by name in
 * place and that the two card lists split available from assigned doors.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.AssignedAccessPoint;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.access.UserRole;
import app.binding.KeyStateViewBinding;
import model.KeyState;
import model.ReservationState;

/** The detail's key state flipper shows the child that belongs to each reservation and key state. */
@RunWith(RobolectricTestRunner.class)
public class KeyStateViewTest {
    private AppCompatActivity activity;
    private KeyStateView view;
    private KeyStateViewBinding binding;

    @Before
    public void setUp() {
        // A set-up activity supplies the context the view is created with; the view is never
        // attached to it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        view = new KeyStateView(activity, null);
        // bind() over the view itself gives typed access to the children the view holds.
        binding = KeyStateViewBinding.bind(view);
    }

    /**
     * Fills the arguments these cases don't use with empty lists and nulls, with room "204" and
     * role GUEST.
     */
    private void guestState(ReservationState state) {
        view.updateKeyState(state, "204", new ArrayList<>(), null, UserRole.GUEST, new ArrayList<>(), null);
    }

    @Test
    public void guestReservationStatesPickTheirChild() {
        guestState(ReservationState.KEY_ISSUED);
        assertEquals(0, view.getDisplayedChild());
        assertEquals("204", binding.keyCard.roomNumber.getText().toString());

        guestState(ReservationState.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON);
        // The in-person waiting state shares child 1 with KEY_AWAITING in the next test.
        assertEquals(1, view.getDisplayedChild());
        assertEquals(activity.getString(R.string.see_front_desk), binding.waiting.waitingMessage.getText().toString());

        guestState(ReservationState.KEY_REVOKED);
        assertEquals(3, view.getDisplayedChild());
        assertEquals(activity.getString(R.string.key_status_revoked), binding.revoked.revokedMessage.getText().toString());

        guestState(ReservationState.WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON);
        // Child 5 shows the room number in its deactivated-room field.
        assertEquals(5, view.getDisplayedChild());
        assertEquals("204", binding.reissue.deactivatedRoomNumber.getText().toString());
    }

    @Test
    public void keyStatesPickTheirChildAndStaffSeeTheirDoorsByName() {
        // The other-device child uses the same see_front_desk text as the waiting child.
        view.updateKeyArrival(KeyState.CHECKED_IN_ON_OTHER_DEVICE, "204", new ArrayList<>(), false, null, UserRole.GUEST, new ArrayList<>(), null);
        assertEquals(2, view.getDisplayedChild());
        assertEquals(activity.getString(R.string.see_front_desk), binding.otherDevice.warningMessage.getText().toString());

        view.updateKeyArrival(KeyState.KEY_AWAITING, "204", new ArrayList<>(), true, null, UserRole.GUEST, new ArrayList<>(), null);
        assertEquals(1, view.getDisplayedChild());

        // Pool is listed before Gym so that the sort by name becomes visible afterwards.
        List<AccessPoint> available = new ArrayList<>(Arrays.asList(
                new AccessPoint("2", "Pool", DoorCategory.COMMON, null),
                new AccessPoint("1", "Gym", DoorCategory.COMMON, null)));
        List<AssignedAccessPoint> assigned = new ArrayList<>(Arrays.asList(
                new AssignedAccessPoint("3", "Room 204", DoorCategory.GUEST)));
        // Staff with an arrived key get child 4, even with a null room number.
        view.updateKeyArrival(KeyState.KEY_ARRIVED, null, assigned, false, null, UserRole.STAFF, available, null);
        assertEquals(4, view.getDisplayedChild());
        // The caller's list was reordered: Pool, Gym became Gym, Pool.
        assertEquals("Gym", available.get(0).getName());
        // The first list shows the two available doors and the second shows the one assigned door.
        assertEquals(2, binding.accessCards.firstCardList.getAdapter().getItemCount());
        assertEquals(1, binding.accessCards.secondCardList.getAdapter().getItemCount());
    }
}

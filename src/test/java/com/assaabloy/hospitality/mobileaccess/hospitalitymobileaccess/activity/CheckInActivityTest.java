/*
 * Runs the check-in and key-request screens through GuestJobs and checks what the in-process
 * backend records. One test opens the arrival-time dialog, cancels it, reopens it, picks an hour
 * before and then after the check-in time, and confirms. It then expects the detail screen, an
 * issued key and the stored arrival time. The other test restricts the guest so a key request
 * fails, lifts the restriction, retries from the progress dialog, and expects the request screen
 * again with one key request counted.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.booking.ui.CheckTimeDialogFragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EtaHourPicker;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Check-in with an arrival time, and the key request for a reservation that is not ready. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class CheckInActivityTest {

    /**
     * One backend serves both tests of the class.
     */
    @ClassRule public static final InProcessBackend backend = new InProcessBackend();
    private GuestJobs guest;

    @After
    public void closeScreens() {
        // guest is still null if a test fails before creating it; otherwise every screen it opened
        // is ended before the next test.
        if (guest != null) guest.close();
    }

    /** Harbour Hotel checks in from 15:00: cancel closes the time dialog, 1 PM warns, 4 PM is sent as "16:00", and the detail follows. */
    @Test
    public void arrivalTimeIsSentAndTheDetailOpens() throws Exception {
        guest = new GuestJobs(backend);
        Activity list = guest.openList("guest@example.com");
        GuestJobs.tapItem(list, "Harbour Hotel");
        Activity checkIn = guest.next(CheckInActivity.class);
        FragmentManager dialogs = ((AppCompatActivity) checkIn).getSupportFragmentManager();
        checkIn.findViewById(R.id.actionButton2).performClick();
        // The dialog is added by a fragment transaction, so settling first lets the tag resolve.
        guest.settle(300);
        dialogs.findFragmentByTag("tag_eta_dialog").requireView().findViewById(R.id.cancelButton).performClick();
        guest.settle(300);
        assertNull("cancel closes the time dialog", dialogs.findFragmentByTag("tag_eta_dialog"));
        checkIn.findViewById(R.id.actionButton2).performClick();
        guest.settle(300);
        CheckTimeDialogFragment eta = (CheckTimeDialogFragment) dialogs.findFragmentByTag("tag_eta_dialog");
        EtaHourPicker hour = eta.getView().findViewById(R.id.hourPicker);
        View warning = eta.getView().findViewById(R.id.warningText);
        hour.setSelectedEta("1");
        // setSelectedEta only sets the picker, so onValueChange is called directly (old 3, new 1)
        // to make the dialog check it. An hour of 1 is before 3:00 PM and shows the warning; 4 is
        // after it and hides it.
        eta.onValueChange(hour, 3, 1);
        assertEquals(View.VISIBLE, warning.getVisibility());
        String warned = ((android.widget.TextView) warning).getText().toString();
        assertTrue(warned, warned.startsWith("Standard check-in time is 3:00 PM. This"));
        hour.setSelectedEta("4");
        eta.onValueChange(hour, 1, 4);
        // The warning is made INVISIBLE, not GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, warning.getVisibility());
        eta.getView().findViewById(R.id.confirmButton).performClick();
        List<String> detail = GuestJobs.shownTexts(guest.next(ReservationDetailActivity.class));
        // The backend's state dump is the failure message, so a failing check prints the whole
        // state.
        assertTrue(backend.command("state"), backend.command("state").contains("HB-1001 of guest@example.com at harbour-hotel KEY_ISSUED"));
        assertTrue(backend.command("state"), backend.command("state").contains("arrival=16:00"));
        assertTrue(detail.toString(), detail.contains(checkIn.getString(R.string.unlocks_also)));
    }

    /**
     * HB-1002 is not ready: while the guest is restricted the request fails and the progress offers retry and cancel;
     * the retry shows the progress again and reaches the stand-in, which refuses it, so the screen of the unchanged
     * state opens again.
     */
    @Test
    public void keyRequestErrorOffersRetryAndTheRetryIsSent() throws Exception {
        guest = new GuestJobs(backend);
        Activity list = guest.openList("guest@example.com");
        list.findViewById(R.id.upcomingButton).performClick();
        guest.settle(200);
        GuestJobs.tapItem(list, "Harbour Hotel");
        Activity requestKey = guest.next(RequestKeyActivity.class);
        // The restriction is switched on just before the tap and off after 1.5 seconds, so the
        // first request fails but the retry is no longer blocked.
        backend.command("restrict guest@example.com on");
        requestKey.findViewById(R.id.request_key_button).performClick();
        guest.settle(1500);
        backend.command("restrict guest@example.com off");
        View progress = ((DialogFragment) ((AppCompatActivity) requestKey).getSupportFragmentManager()
                .findFragmentByTag("update_reservation_progress_dialog")).requireView();
        assertTrue(progress.findViewById(R.id.primary_button).isShown() && progress.findViewById(R.id.secondary_button).isShown());
        progress.findViewById(R.id.primary_button).performClick();
        // Right after the retry tap the primary button is hidden, which shows the progress state
        // again instead of the retry and cancel choice.
        assertFalse(progress.findViewById(R.id.primary_button).isShown());
        guest.next(RequestKeyActivity.class);
        // (?s) lets .* cross lines, and the \n after key-requests=1 requires the count to end its
        // line, so a count of 10 would not match.
        assertTrue(backend.command("state"), backend.command("state").matches("(?s).*HB-1002 .* NOT_READY_FOR_CHECK_IN .* key-requests=1\\n.*"));
    }
}

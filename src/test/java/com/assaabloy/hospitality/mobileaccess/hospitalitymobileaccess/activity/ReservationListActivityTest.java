/*
 * Drives the reservation list screen through GuestJobs against an InProcessBackend that all tests
 * of the class share as a class rule, so state set by a backend command carries over to later
 * tests. Each test opens the list for one e-mail and reads the visible texts with
 * GuestJobs.shownTexts. It compares them with resource strings or hotel names. The refresh test
 * changes HB-1001 on the backend before the pull and sets it back to WAITING_FOR_CHECK_IN as its
 * last step.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

/** The reservation list of a guest who has just confirmed the e-mail, synced from the backend stand-in; and its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class ReservationListActivityTest {

    /**
     * Built once for the whole class, so a state change made by one test is still there for the
     * next test.
     */
    @ClassRule public static final InProcessBackend backend = new InProcessBackend();
    private GuestJobs guest;

    @After
    public void closeScreens() {
        // guest stays null when a test fails before creating GuestJobs; the check keeps cleanup
        // from throwing a second error over the first.
        if (guest != null) guest.close();
    }

    @Test
    public void ongoingTabFirstThenUpcoming() throws Exception {
        guest = new GuestJobs(backend);
        Activity list = guest.openList("guest@example.com");
        Application app = RuntimeEnvironment.getApplication();
        List<String> ongoing = GuestJobs.shownTexts(list);
        assertTrue(ongoing.contains(app.getString(R.string.ongoing)));
        assertTrue(ongoing.toString(), ongoing.contains("Harbour Hotel"));
        assertFalse(ongoing.toString(), ongoing.contains("Mountain Lodge"));
        // The ongoing tab is checked first; after the click, settle runs before the upcoming
        // entries are read.
        list.findViewById(R.id.upcomingButton).performClick();
        guest.settle(200);
        assertTrue(GuestJobs.shownTexts(list).contains("Mountain Lodge"));
    }

    @Test
    public void guestWithoutReservationsSeesTheEmptyText() throws Exception {
        guest = new GuestJobs(backend);
        List<String> texts = GuestJobs.shownTexts(guest.openList("nobody@example.com"));
        assertTrue(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.no_reservations_short)));
        assertFalse(texts.contains("Harbour Hotel"));
    }

    /** A pull picks up the key the hotel issued: the card drops "check in", and a tap opens the detail, not the check-in. */
    @Test
    public void pullToRefreshThenTapIntoTheDetail() throws Exception {
        guest = new GuestJobs(backend);
        Activity list = guest.openList("guest@example.com");
        // Only the backend changes here; the list keeps showing the old card until the pull below
        // syncs it.
        backend.command("set-state HB-1001 KEY_ISSUED");
        SwipeRefreshLayout pull = list.findViewById(R.id.swipe_to_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        guest.settle(3000);
        // The check-in-required text being gone shows that the card now reflects KEY_ISSUED.
        assertFalse(GuestJobs.shownTexts(list).contains(list.getString(R.string.check_in_required)));
        // Before the pull HB-1001 waited for check-in, and a tap opened the check-in screen.
        GuestJobs.tapItem(list, "Harbour Hotel");
        List<String> detail = GuestJobs.shownTexts(guest.next(ReservationDetailActivity.class));
        // The detail must contain the day-of-month of yesterday and of two days ahead; for
        // example, on the 10th it looks for "9" and "12".
        LocalDate today = LocalDate.now();
        assertTrue(detail.toString(), detail.contains(String.valueOf(today.minusDays(1).getDayOfMonth()))
                && detail.contains(String.valueOf(today.plusDays(2).getDayOfMonth())));
        assertTrue(detail.toString(), detail.contains(list.getString(R.string.unlocks_also)));
        assertTrue(detail.toString(), detail.contains(list.getString(R.string.reservation_menu_bar_map)));
        // Puts HB-1001 back so later tests on the shared backend see it waiting for check-in; this
        // runs only if every assertion above passed.
        backend.command("set-state HB-1001 WAITING_FOR_CHECK_IN");
    }
}

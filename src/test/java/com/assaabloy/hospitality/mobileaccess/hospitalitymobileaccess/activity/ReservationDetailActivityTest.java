/*
 * Checks the detail screen's menu bar for reservations whose keys are issued. Each sheet button,
 * bar item or row hands the guest to another app through an intent, which sentOut reads back as
 * "ACTION data". The first test covers the map and contact sheets, the website item and the
 * contact details screen. The second opens the partner-link grid of two hotels, using back() twice
 * to return to the list between them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.contactdetail.ContactDetailsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservationdetail.deeplink.DeepLinkActivity;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The detail's menu bar (contact details, map and contact sheets, website, partner links) of issued keys. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class ReservationDetailActivityTest {

    /**
     * Shared by both tests; the keys issued in issueKeys stay issued for each of them.
     */
    @ClassRule public static final InProcessBackend backend = new InProcessBackend();
    private GuestJobs guest;

    @BeforeClass
    public static void issueKeys() {
        // A class rule wraps @BeforeClass, so the backend is already running when these commands
        // are sent, once for the whole class.
        backend.command("set-state HB-1001 KEY_ISSUED");
        backend.command("set-state ML-2001 KEY_ISSUED");
    }

    @After
    public void closeScreens() {
        if (guest != null) guest.close();
    }

    /**
     * Room 204's access point is on floor 2; every way to reach Harbour Hotel leaves the app with its address or number.
     * Each sheet is drawn on its own opaque background (its window's is transparent).
     */
    @Test
    public void contactDetailsAndSheetsSendTheGuestOut() throws Exception {
        guest = new GuestJobs(backend);
        GuestJobs.tapItem(guest.openList("guest@example.com"), "Harbour Hotel");
        Activity detail = guest.next(ReservationDetailActivity.class);
        assertEquals("Harbour Hotel", ((Toolbar) detail.findViewById(R.id.toolBar)).getTitle().toString());
        View map = sheet(detail, R.id.mapItem, "map_sheet");
        // The sheet's own view background must be opaque, because the window behind it is
        // transparent.
        assertEquals(PixelFormat.OPAQUE, map.getBackground().getOpacity());
        assertTrue(GuestJobs.shownTexts(map, new ArrayList<>()).contains("1 Quay Street, floor 2"));
        // The left button sends the access point's location, including its floor, and the right
        // button sends the hotel's street address.
        assertEquals("VIEW geo:0,0?q=1%20Quay%20Street%2C%20floor%202", sentOut(map, R.id.leftButton));
        assertEquals("VIEW geo:0,0?q=1%20Quay%20Street%20Seaside%2012345", sentOut(map, R.id.rightButton));
        View contact = sheet(detail, R.id.contactsItem, "contact_sheet");
        assertEquals(PixelFormat.OPAQUE, contact.getBackground().getOpacity());
        assertEquals("DIAL tel:+1 555 0100", sentOut(contact, R.id.phoneButton));
        assertEquals("SENDTO mailto:frontdesk@harbour-hotel.example", sentOut(contact, R.id.emailButton));
        // The website item sits on the menu bar itself rather than on a sheet, so the bar is the
        // container searched.
        assertEquals("VIEW http://www.harbour-hotel.example", sentOut(detail.findViewById(R.id.reservationMenuItemBar), R.id.websiteItem));

        detail.findViewById(R.id.detailsItem).performClick();
        Activity details = guest.next(ContactDetailsActivity.class);
        List<String> texts = GuestJobs.shownTexts(details);
        // The contact details screen shows the address on two lines and the website without its
        // scheme.
        assertTrue(texts.toString(), texts.contains("1 Quay Street\nSeaside 12345") && texts.contains("www.harbour-hotel.example"));
        View rows = details.findViewById(android.R.id.content);
        assertEquals("VIEW geo:0,0?q=1%20Quay%20Street%2C%20floor%202", sentOut(rows, R.id.cardLayout));
        assertEquals("DIAL tel:+1 555 0100", sentOut(rows, R.id.secondLayout));
        assertEquals("SENDTO mailto:frontdesk@harbour-hotel.example", sentOut(rows, R.id.topLayout));
        assertEquals("VIEW http://www.harbour-hotel.example", sentOut(rows, R.id.thirdLayout));
        assertEquals("VIEW geo:0,0?q=1%20Quay%20Street%20Seaside%2012345", sentOut(rows, R.id.bottomLayout));
    }

    /** Harbour Hotel's grid holds its two partner links and a tap opens one; Mountain Lodge has none, so its grid is empty. */
    @Test
    public void partnerLinksOfTheHotel() throws Exception {
        guest = new GuestJobs(backend);
        Activity list = guest.openList("guest@example.com");
        GuestJobs.tapItem(list, "Harbour Hotel");
        guest.next(ReservationDetailActivity.class).findViewById(R.id.deepLinkItem).performClick();
        RecyclerView grid = guest.next(DeepLinkActivity.class).findViewById(R.id.recyclerView);
        List<String> names = GuestJobs.shownTexts(grid, new ArrayList<>());
        // Names come back in grid order, so child 1 is the second link.
        assertEquals("[Harbour Spa, Harbour Taxi]", names.toString());
        assertEquals("VIEW http://taxi.harbour-hotel.example", sentOut(grid.getChildAt(1), View.NO_ID));

        // The first back() closes the grid and resumes the detail; the second closes the detail
        // and resumes the list, the same instance still held in list.
        guest.back();
        guest.back().findViewById(R.id.upcomingButton).performClick();
        guest.settle(200);
        GuestJobs.tapItem(list, "Mountain Lodge");
        guest.next(ReservationDetailActivity.class).findViewById(R.id.deepLinkItem).performClick();
        // A child count of zero means the grid is empty.
        assertEquals(0, ((RecyclerView) guest.next(DeepLinkActivity.class).findViewById(R.id.recyclerView)).getChildCount());
    }

    /** Taps the menu bar item and returns the sheet it shows under the tag. */
    private View sheet(Activity detail, int item, String tag) throws Exception {
        detail.findViewById(item).performClick();
        // The sheet is added by a fragment transaction, so settling lets its tag resolve before
        // lookup.
        guest.settle(200);
        FragmentManager fragments = ((AppCompatActivity) detail).getSupportFragmentManager();
        return fragments.findFragmentByTag(tag).requireView();
    }

    /** Taps the view (id NO_ID: the view itself) and returns "ACTION data" of the intent that leaves the app. */
    private String sentOut(View in, int id) {
        (id == View.NO_ID ? in : in.findViewById(id)).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When the tap opens a chooser, EXTRA_INTENT holds the wrapped intent; when it is absent,
        // the sent intent itself is used.
        Intent chosen = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent out = chosen != null ? chosen : sent;
        // Stripping the prefix shortens "android.intent.action.VIEW" to "VIEW", so the result
        // reads as, for example, "DIAL tel:…".
        return out.getAction().replace("android.intent.action.", "") + " " + out.getData();
    }
}

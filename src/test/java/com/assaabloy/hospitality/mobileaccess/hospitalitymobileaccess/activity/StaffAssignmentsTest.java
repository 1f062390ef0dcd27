package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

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

import java.util.List;

/** A guest who is also staff sees the assignments, the app answers them, their keys arrive and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class StaffAssignmentsTest {

    @ClassRule public static final InProcessBackend backend = new InProcessBackend();
    private GuestJobs jobs;

    @After
    public void closeScreens() {
        jobs.close();
    }

    @Test
    public void staffSectionIsAnsweredAndATapOpensTheAssignment() throws Exception {
        jobs = new GuestJobs(backend);
        Activity list = jobs.openList("staff@example.com");
        jobs.settle(3000);
        Application app = RuntimeEnvironment.getApplication();

        // The header and the row appear without any tap; the stand-in takes the answers and issues the keys,
        // which reach the phone: the card shows the key's doors and no longer waits for the front desk.
        String keyOnCard = "2 " + app.getString(R.string.common_areas);
        List<String> texts = GuestJobs.shownTexts(list);
        for (int i = 0; i < 20 && !texts.contains(keyOnCard); i++, texts = GuestJobs.shownTexts(list)) {
            jobs.settle(500);
        }
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.connected_devices_title)));
        assertTrue(texts.toString(), texts.contains(keyOnCard));
        assertFalse(texts.toString(), texts.contains(app.getString(R.string.see_front_desk_waiting)));

        // A tap on the row goes through DeviceStateRouter: the key on the phone opens the detail with its doors.
        GuestJobs.tapItem(list, "Harbour Hotel");
        Activity detail = jobs.next(ReservationDetailActivity.class);
        assertTrue(GuestJobs.shownTexts(detail).toString(), GuestJobs.shownTexts(detail).contains("204"));
    }
}

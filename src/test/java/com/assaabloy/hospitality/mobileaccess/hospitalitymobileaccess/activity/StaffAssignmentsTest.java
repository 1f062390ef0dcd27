package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RegisteredGuest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 18: a guest who is also staff sees the assignments, the app answers them and a tap opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class StaffAssignmentsTest {

    private static InProcessBackend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new InProcessBackend();
        System.setProperty("backend.url", backend.baseUrl());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
        System.clearProperty("backend.url");
    }

    @Test
    public void staffSectionIsAnsweredAndATapOpensTheAssignment() throws Exception {
        ActivityController<?> list = RegisteredGuest.openList(backend, "staff@example.com");
        opened.add(list);
        RegisteredGuest.settle();
        Application app = RuntimeEnvironment.getApplication();

        // The header and the row appear without any tap; the stand-in took the answer for the first assignment.
        List<String> texts = shownTexts(list.get().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.connected_devices_title)));
        assertTrue(texts.toString(), texts.contains("Harbour Hotel"));
        AssignmentStorage storage = new AssignmentStorage(app);
        assertEquals("ISSUED", storage.findById("AS-1").getKeyState());

        // A tap on the row goes through DeviceStateRouter: a requested key without the key on the phone opens the detail.
        ViewGroup rows = list.get().findViewById(R.id.reservationList);
        View row = rows.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        RegisteredGuest.settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReservationDetailActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<?> detail = Robolectric.buildActivity(ReservationDetailActivity.class, next).setup();
        opened.add(detail);
        List<String> detailTexts = shownTexts(detail.get().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(detailTexts.toString(), detailTexts.contains(app.getString(R.string.see_front_desk_waiting)));
    }
}

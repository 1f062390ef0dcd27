package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RegisteredGuest.shownTexts;

import android.app.Application;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The reservation list of a registered guest, synced from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class ReservationListActivityTest {

    private static InProcessBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new InProcessBackend();
        System.setProperty("backend.url", backend.baseUrl());
    }

    private ActivityController<?> opened;

    /** The list stays subscribed to the app's event bus until it stops, so each test closes it. */
    @After
    public void closeList() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
        System.clearProperty("backend.url");
    }

    private ActivityController<?> openListFor(String email) throws Exception {
        return opened = RegisteredGuest.openList(backend, email);
    }

    @Test
    public void guestWithReservationsSeesThem() throws Exception {
        ActivityController<?> list = openListFor("guest@example.com");
        List<String> texts = shownTexts(list.get().getWindow().getDecorView(), new ArrayList<>());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(texts.contains(app.getString(R.string.ongoing)));
        assertTrue(texts.contains(app.getString(R.string.upcoming)));
        assertTrue(texts.toString(), texts.contains("Harbour Hotel"));
        assertTrue(texts.toString(), texts.contains("Mountain Lodge"));
        assertFalse(texts.contains(app.getString(R.string.no_reservations_short)));
    }

    @Test
    public void guestWithoutReservationsSeesTheEmptyText() throws Exception {
        ActivityController<?> list = openListFor("nobody@example.com");
        List<String> texts = shownTexts(list.get().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains(RuntimeEnvironment.getApplication().getString(R.string.no_reservations_short)));
        assertFalse(texts.contains("Harbour Hotel"));
    }
}

/*
 * Sets up a registered app instance with id instance-1 and a resumed activity, and registers a
 * recorder on the default EventBus. It then gives GcmHandlerService a reservation-updated push
 * whose JSON content names an app instance. The recorder's list shows whether the service posted a
 * SyncEvent. The After method unregisters the recorder and removes sticky events so they do not
 * reach the next test.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import app.sync.SyncEvent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.google.firebase.messaging.RemoteMessage;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push for a reservation: one addressed to another app instance is dropped, one for this instance starts a sync. */
@RunWith(RobolectricTestRunner.class)
public class GcmHandlerServiceTest {

    private GcmHandlerService service;
    private final SyncRecorder recorder = new SyncRecorder();

    /** Records the sync events that the push posts (other screens' subscribers may consume the sticky one). */
    public static class SyncRecorder {
        /**
         * EventBus fills this through onEvent, the handler name it looks up; the tests read it
         * after onMessageReceived returns.
         */
        public final List<SyncEvent> events = new ArrayList<>();

        public void onEvent(SyncEvent event) {
            events.add(event);
        }
    }

    @Before
    public void registeredInstanceInForeground() {
        Application app = RuntimeEnvironment.getApplication();
        new ApplicationStateStore(app).setState(ApplicationStateStore.RegistrationState.REGISTERED);
        new SessionPreferences(app).setAppInstanceId("instance-1");
        // Takes an activity to the resumed state, so an activity is in the foreground while the
        // push is handled.
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        EventBus.getDefault().register(recorder);
        service = Robolectric.buildService(GcmHandlerService.class).create().get();
    }

    @After
    public void clearEvents() {
        EventBus.getDefault().unregister(recorder);
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static RemoteMessage push(String appInstanceId) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "reservation-updated");
        // The instance id is put into the JSON text without escaping, so callers pass plain ids.
        data.put("content", "{\"reservationId\":\"HB-1001\",\"hotelName\":\"Harbour\",\"appInstanceId\":\"" + appInstanceId + "\"}");
        return new RemoteMessage("YOUR_SENDER_ID", data, null);
    }

    @Test
    public void pushForAnotherAppInstanceIsDropped() {
        // instance-2 differs from the stored instance-1, so nothing is expected to be posted.
        service.onMessageReceived(push("instance-2"));
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void pushForThisAppInstanceStartsTheReservationSync() {
        service.onMessageReceived(push("instance-1"));
        // Exactly one event, START_RESERVATION; any extra or different event fails the equality.
        assertEquals(Collections.singletonList(SyncEvent.START_RESERVATION), recorder.events);
    }
}

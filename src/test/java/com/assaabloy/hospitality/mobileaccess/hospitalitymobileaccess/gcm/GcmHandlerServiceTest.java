package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

import java.util.HashMap;
import java.util.Map;

/** A push for a reservation: one addressed to another app instance is dropped, one for this instance starts a sync. */
@RunWith(RobolectricTestRunner.class)
public class GcmHandlerServiceTest {

    private GcmHandlerService service;

    @Before
    public void registeredInstanceInForeground() {
        Application app = RuntimeEnvironment.getApplication();
        new ApplicationStateStore(app).setState(ApplicationStateStore.RegistrationState.REGISTERED);
        new SessionPreferences(app).setAppInstanceId("instance-1");
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        EventBus.getDefault().removeStickyEvent(SyncEvent.class);
        service = Robolectric.buildService(GcmHandlerService.class).create().get();
    }

    @After
    public void clearEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static RemoteMessage push(String appInstanceId) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "reservation-updated");
        data.put("content", "{\"reservationId\":\"HB-1001\",\"hotelName\":\"Harbour\",\"appInstanceId\":\"" + appInstanceId + "\"}");
        return new RemoteMessage("YOUR_SENDER_ID", data, null);
    }

    @Test
    public void pushForAnotherAppInstanceIsDropped() {
        service.onMessageReceived(push("instance-2"));
        assertNull(EventBus.getDefault().getStickyEvent(SyncEvent.class));
    }

    @Test
    public void pushForThisAppInstanceStartsTheReservationSync() {
        service.onMessageReceived(push("instance-1"));
        assertEquals(SyncEvent.START_RESERVATION, EventBus.getDefault().getStickyEvent(SyncEvent.class));
    }
}

/*
 * Drives a push and the check-in alarm while the app is in the background and checks the
 * notifications they post. The guest reaches the list, every screen is closed, and the looper is
 * idled for a second so the app reports itself as not in the foreground. A reservation-updated
 * push is handed straight to the messaging service, and its only notification must open the detail
 * screen. The next scheduled alarm is then fired and the service it starts is run, after which two
 * notifications must exist, one with the check-in-ready title.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.notification.NotificationTextResolver;
import app.notification.NotificationType;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.google.firebase.messaging.RemoteMessage;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Pushes in the background: a reservation push and the check-in alarm each post a notification that opens the stay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class BackgroundPushTest {

    @ClassRule public static final InProcessBackend backend = new InProcessBackend();

    @Test
    public void aPushAndTheCheckInAlarmNotifyAndTheTapOpensTheReservation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets up the androidx process lifecycle initializer, which the process lifecycle owner
        // needs before it can report the app's starts and stops.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // On platforms where notifications need this permission, granting it lets the service post
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        GuestJobs guest = new GuestJobs(backend);
        guest.openList("guest@example.com");
        guest.close();
        // The process lifecycle reports the move to background with a delay after the last screen
        // stops, so one second of idle time lets that report run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(HmaApplication.fromApplication(app).isForeground());

        // The reservation is moved to KEY_ISSUED on the backend before the push arrives.
        backend.command("set-state HB-1001 KEY_ISSUED");
        Map<String, String> data = new HashMap<>();
        data.put("type", "reservation-updated");
        // The content field carries JSON as a string inside the data map.
        data.put("content", "{\"reservationId\":\"HB-1001\",\"hotelName\":\"Harbour Hotel\"}");
        Robolectric.buildService(GcmHandlerService.class).create().get().onMessageReceived(new RemoteMessage("YOUR_SENDER_ID", data, null));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // send() fires the notification's pending intent; the activity it started is then read
        // back from the shadow application.
        posted.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReservationDetailActivity.class.getName(), opened.getComponent().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm takes the earliest scheduled alarm, and fireAlarm delivers its
        // intent.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        Intent received = shadowOf(app).getNextStartedService();
        // The intent the alarm started is replayed into a new service instance with startCommand,
        // as the system would deliver it.
        Robolectric.buildService(GcmHandlerService.class, received).create().startCommand(0, 1);
        List<String> titles = new java.util.ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        // The two titles come from the push notification and the alarm notification; the expected
        // title is resolved through the same resolver the app uses.
        assertEquals(2, titles.size());
        assertTrue(titles.toString(), titles.contains(new NotificationTextResolver().getTitle(NotificationType.RESERVATION_CHECK_IN_READY, app.getResources())));
    }
}

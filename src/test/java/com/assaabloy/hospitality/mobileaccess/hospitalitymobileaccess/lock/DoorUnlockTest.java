/*
 * Runs one unlock scenario against an InProcessBackend reached over HTTP with OkHttp. The test
 * registers a guest, stores its session and opens ReservationListActivity from the launch intent.
 * It then checks in through the REST API and delivers a credential-ready push to
 * GcmHandlerService. Between steps, settle pumps the main looper and the JobHost work queue so
 * queued work can finish before assertions. holdPhoneToDoor presents the phone to a door and reads
 * the two text fields of the LockStatusFragment result dialog. BLE support, a secure keyguard, the
 * Bluetooth permissions and an enabled adapter are shadowed before the list opens.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;

import app.booking.ui.LockStatusFragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationStateRouter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Door unlocking: a checked-in guest's key reaches the device, the reservation list starts the
 * scan, the phone held to the door brings the lock's result dialog (none while Bluetooth is off; a
 * door of another lock service code refuses), and the door's battery state reaches the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class DoorUnlockTest {

    /**
     * Created once for the class and reached over HTTP through its baseUrl.
     */
    @ClassRule public static final InProcessBackend backend = new InProcessBackend();
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Kept so the After method can tear the activity down; it stays null if the test fails before
     * building it.
     */
    private ActivityController<ReservationListActivity> list;

    /** JobIntentService keeps the job scheduler of an earlier test that ran without JobHost. */
    @Before
    public void forgetEarlierJobScheduler() {
        // The static map caches a work enqueuer per component; clearing it makes the next enqueue
        // build a new one under the JobHost shadow.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    @After
    public void closeList() {
        if (list != null) {
            // Runs the remaining lifecycle steps so the activity does not outlive the test.
            list.pause().stop().destroy();
        }
    }

    /**
     * Sends a blocking request and returns the response body as a string. A null json sends no
     * body, as GET needs, and a null token leaves out the Authorization header. Try-with-resources
     * closes the response.
     */
    private String call(String method, String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) request.header("Authorization", token);
        try (okhttp3.Response response = http.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * Each round idles the main looper, runs queued JobHost work and then sleeps 50 ms; for
     * example, settle(40) takes at least 2000 ms.
     */
    private static void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JobHost.runWork();
            Thread.sleep(50);
        }
    }

    /** The text the lock's result dialog shows, after the phone was held to the door. */
    private String holdPhoneToDoor(int lockServiceCode, String door) throws Exception {
        MobileKeysApi.holdPhoneToDoor(lockServiceCode, door);
        settle(10);
        // A missing dialog gives null here, which then fails the instanceof check.
        DialogFragment result = (DialogFragment) list.get().getSupportFragmentManager()
                .findFragmentByTag("tag_lock_feedback_result_dialog");
        assertTrue(result instanceof LockStatusFragment);
        // Joins status and message as "status: message", the form the assertions compare against.
        return ((TextView) result.requireView().findViewById(R.id.statusText)).getText() + ": "
                + ((TextView) result.requireView().findViewById(R.id.messageText)).getText();
    }

    @Test
    public void theIssuedKeyOpensItsDoorRefusesAnotherHotelsAndReportsTheBattery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These shadows each set one device condition: BLE support, a secure lock screen, the
        // three runtime Bluetooth permissions and an enabled adapter.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // A registered guest opens the list, which sets up the endpoint.
        JsonObject guest = JsonParser.parseString(call("POST", "guest", null,
                "{\"reference\":\"guest@example.com\",\"deviceName\":\"phone\"}")).getAsJsonObject();
        SessionPreferences session = new SessionPreferences(app);
        session.setGuestId(guest.get("guestId").getAsString());
        session.setAppInstanceId(guest.get("appInstanceId").getAsString());
        // The "Token " prefix makes the stored value usable as the Authorization header as it is,
        // the way call passes it below.
        session.setToken("Token " + guest.get("token").getAsString());
        // The e-mail is confirmed on the backend before the app is marked REGISTERED.
        backend.confirmEmail("guest@example.com");
        ApplicationStateStore state = new ApplicationStateStore(app);
        state.setState(ApplicationStateStore.RegistrationState.REGISTERED);
        // Starts the list from the router's launch intent for the stored state.
        list = Robolectric.buildActivity(ReservationListActivity.class,
                new ReservationStateRouter(app).createLaunchIntent(state.getState())).setup();
        settle(40);

        // Checked in at the desk: the stand-in issues the key of room 204 and pushes it.
        call("PUT", "guest/" + session.getGuestId() + "/app-instance/" + session.getAppInstanceId() + "/reservation/HB-1001",
                session.getToken(), "{\"arrival\":\"16:00\"}");
        Map<String, String> push = new HashMap<>();
        push.put("type", "credential-ready");
        push.put("content", "{\"reservationId\":\"HB-1001\",\"appInstanceId\":\"" + session.getAppInstanceId() + "\"}");
        // A new service instance handles the push; the content names this session's app instance
        // id, so the push applies to this instance.
        Robolectric.buildService(GcmHandlerService.class).create().get()
                .onMessageReceived(new RemoteMessage("YOUR_SENDER_ID", push, null));
        settle(40);

        // With the phone's Bluetooth off no reader is reached: the lock gives no answer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MobileKeysApi.holdPhoneToDoor(7, "204");
        settle(10);
        // With the adapter off, no dialog is added under the result tag.
        assertNull(list.get().getSupportFragmentManager().findFragmentByTag("tag_lock_feedback_result_dialog"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Code 7 and door 204 give the guest-key result; code 3 with the same door gives the
        // wrong-hotel refusal.
        assertEquals("Your key: Guest key", holdPhoneToDoor(7, "204"));
        assertEquals("Locked: Wrong hotel", holdPhoneToDoor(3, "204"));
        // Away and back while the refusal shows: it stays until the guest closes it.
        list.pause().resume();
        // Moves the main looper clock forward 6 seconds, so anything the looper had scheduled
        // within that time runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertNotNull(list.get().getSupportFragmentManager().findFragmentByTag("tag_lock_feedback_result_dialog"));
        String reports = call("GET", "guest/hotel/harbour-hotel/access-points", session.getToken(), null);
        // The access point list must show door 204 with battery GOOD; the assertion matches an
        // exact JSON fragment, so field order and spacing matter.
        assertTrue(reports, reports.contains("\"accessPointId\":204,\"name\":\"204\",\"batteryStatus\":\"GOOD\""));
    }
}

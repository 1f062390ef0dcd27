/*
 * Walks one scan through its checks on a single AppCompatActivity, with one KEY_ISSUED reservation
 * stored and Bluetooth LE reported present. The prompts appear in turn, each found by its fragment
 * tag: the security message, the Bluetooth permission dialog, the location settings prompt and the
 * Bluetooth prompt. Each step clears one cause through a Robolectric shadow, sends a system
 * broadcast, lets JobHost run the queued work and idles the main looper so the next prompt shows.
 * Scanning starts, and the last dialog goes away, once Bluetooth is on and the user-present
 * broadcast arrives.
 */
package app.ble2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentManager;

import app.booking.ui.BluetoothPermissionFragment;
import app.booking.ui.BluetoothPromptFragment;
import app.booking.ui.LocationSettingsFragment;
import app.booking.ui.MessageFragment2;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.assaabloy.mobilekeys.api.MobileKeysApi;

import hotel.backend.JobHost;

import keys.Key;
import model.ReservationState;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The checks before scanning, in their order: each reason that stops the scan shows its prompt on
 * the current screen, and the system events (location mode, Bluetooth state, user present) bring
 * the next check through ApplicationEventService until the scan starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class ScanPromptsTest {

    private final HmaApplication app = (HmaApplication) RuntimeEnvironment.getApplication();

    /** JobIntentService keeps the job scheduler of an earlier test that ran without JobHost. */
    @Before
    public void forgetEarlierJobScheduler() {
        // JobIntentService keeps one work enqueuer per service class in this static map. Emptying
        // it makes the next enqueue create a new one while JobHost's shadow is in place.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    private void systemEvent(String action) throws Exception {
        // The first idle delivers the broadcast and JobHost.runWork runs the work it queued. The
        // second idle delivers whatever that work posted back to the screen, such as the next
        // dialog.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        JobHost.runWork();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setLocationEnabled(boolean enabled) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(enabled);
    }

    @Test
    public void eachReasonShowsItsPromptUntilScanningStarts() throws Exception {
        // The BLE feature and a stored reservation in KEY_ISSUED state set up the conditions that
        // every check in this test runs against.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Reservation reservation = new Reservation(DateTime.now(), DateTime.now().plusDays(1), "HB-1001", null, true,
                "KEY_ISSUED", new Key("204", "204", "HB-1001"), null, Collections.emptyList(), null,
                Collections.emptyList(), null, KeyIssuingSystem.VISIONLINE);
        reservation.setStateEnum(ReservationState.KEY_ISSUED);
        app.reservationStorage.replaceReservations(Collections.singletonList(reservation));
        // Location starts off so that it stays a pending reason while the earlier checks are
        // cleared one by one.
        setLocationEnabled(false);

        // No screen lock: the first screen in the foreground shows the security message.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager dialogs = screen.getSupportFragmentManager();
        assertTrue(dialogs.findFragmentByTag("tag_security_dialog") instanceof MessageFragment2);

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        // This broadcast only reruns the checks. Location is still off, yet the permission dialog
        // comes next, which shows the screen-lock check runs before the location check.
        systemEvent(LocationManager.MODE_CHANGED_ACTION);
        assertTrue(dialogs.findFragmentByTag("tag_permission_dialog") instanceof BluetoothPermissionFragment);

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        // Likewise, the Bluetooth state event only reruns the checks; with the permissions
        // granted, the location prompt comes next.
        systemEvent(BluetoothAdapter.ACTION_STATE_CHANGED);
        assertTrue(dialogs.findFragmentByTag("tag_location_dialog") instanceof LocationSettingsFragment);

        setLocationEnabled(true);
        systemEvent(LocationManager.MODE_CHANGED_ACTION);
        assertTrue(dialogs.findFragmentByTag("tag_bluetooth_dialog") instanceof BluetoothPromptFragment);
        // With only Bluetooth still off, no scan has started yet.
        assertFalse(MobileKeysApi.getInstance().getReaderConnectionController().isScanning());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        systemEvent(Intent.ACTION_USER_PRESENT);
        // The sleep allows for scan start-up that the looper idles above do not drive.
        Thread.sleep(200);
        assertTrue(MobileKeysApi.getInstance().getReaderConnectionController().isScanning());
        assertNull(dialogs.findFragmentByTag("tag_bluetooth_dialog"));
    }
}

/*
 * Exercises ReservationStorage against the Robolectric application's shared preferences file
 * reservation_storage, which a second storage instance built on the same context reads back. Each
 * test stores reservations with replaceReservations and then reads them through the valid and
 * expired lists, findReservation or the staleness check. saveAgo rewrites the stored save time
 * directly, so staleness can be tested without waiting.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import model.ReservationState;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored reservations the list shows: the ongoing/upcoming split, the 10-minute staleness and the dirty flag. */
@RunWith(RobolectricTestRunner.class)
public class ReservationStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a VISIONLINE reservation that checks in checkInDay days from now and out two days
     * after that. A negative day means the stay has already started, and the other constructor
     * arguments are null or empty.
     */
    private static Reservation reservation(String id, int checkInDay, String state) {
        return new Reservation(DateTime.now().plusDays(checkInDay), DateTime.now().plusDays(checkInDay + 2), id, null,
                true, state, null, null, Collections.emptyList(), null, Collections.emptyList(), null,
                KeyIssuingSystem.VISIONLINE);
    }

    /**
     * Overwrites the prefs_store_timestamp that the storage keeps, moving the last save the given
     * millis into the past. commit writes synchronously, so the next isCacheStale call sees the
     * new value.
     */
    private void saveAgo(long millis) {
        context.getSharedPreferences("reservation_storage", Context.MODE_PRIVATE).edit()
                .putLong("prefs_store_timestamp", System.currentTimeMillis() - millis).commit();
    }

    @Test
    public void startedStaysAreOngoingAndLaterOnesUpcomingEarliestFirst() {
        ReservationStorage storage = new ReservationStorage(context);
        storage.replaceReservations(Arrays.asList(reservation("ML-2001", 6, "WAITING_FOR_CHECK_IN"),
                reservation("HB-1001", -1, "WAITING_FOR_CHECK_IN"), reservation("HB-1002", 1, "NOT_READY_FOR_CHECK_IN")));

        // HB-1001 checked in yesterday, so it is the only valid (ongoing) reservation. The two
        // future stays go to the expired list ordered by check-in, day 1 before day 6, even though
        // ML-2001 was passed in first.
        assertEquals("HB-1001", ((Reservation) storage.getValidReservations().get(0)).getReservationId());
        assertEquals(1, storage.getValidReservations().size());
        assertEquals("HB-1002", ((Reservation) storage.getExpiredReservations().get(0)).getReservationId());
        assertEquals("ML-2001", ((Reservation) storage.getExpiredReservations().get(1)).getReservationId());
    }

    @Test
    public void savedReservationsComeBackWithTheirStateAfterARestart() {
        new ReservationStorage(context).replaceReservations(
                Collections.singletonList(reservation("HB-1001", -1, "WAITING_FOR_KEY_TRANSFER_REQUEST")));

        ReservationStorage restarted = new ReservationStorage(context);
        Reservation stored = restarted.findReservation("HB-1001");
        // The state stored as WAITING_FOR_KEY_TRANSFER_REQUEST reads back as WAITING_FOR_CHECK_IN,
        // and a fresh load leaves the dirty flag clear.
        assertEquals(ReservationState.WAITING_FOR_CHECK_IN, stored.getStateEnum());
        assertFalse(restarted.getDirty());
    }

    @Test
    public void theCacheIsStaleFromTenMinutesOnAndAfterClearing() {
        ReservationStorage storage = new ReservationStorage(context);
        storage.replaceReservations(Collections.singletonList(reservation("HB-1001", -1, "KEY_ISSUED")));
        assertFalse(storage.isCacheStale());

        saveAgo(TimeUnit.MINUTES.toMillis(9));
        assertFalse(storage.isCacheStale());
        // Nine minutes old still counts as fresh, and exactly ten minutes counts as stale, so the
        // ten-minute limit itself is already stale.
        saveAgo(TimeUnit.MINUTES.toMillis(10));
        assertTrue(storage.isCacheStale());

        storage.replaceReservations(Collections.singletonList(reservation("HB-1001", -1, "KEY_ISSUED")));
        // clearAll right after a fresh save makes the cache stale again and empties the list, so
        // clearing resets the staleness as well as the reservations.
        storage.clearAll();
        assertTrue(storage.isCacheStale());
        assertTrue(storage.getReservations().isEmpty());
    }
}

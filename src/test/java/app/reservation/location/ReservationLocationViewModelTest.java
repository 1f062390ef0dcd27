/*
 * Reads the saved reservations JSON resource and maps it with ReservationMapper. It stores the
 * result in ReservationStorage, then checks what ReservationLocationViewModel derives for HB-1001:
 * no location row, the hotel address text, a geo map URI and the phone number.
 */
package app.reservation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.reservation.sync.ReservationMapper;
import app.retry.ApiResult;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.ReservationResponse;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact-details rows of a stored stand-in reservation whose hotel has an address but no access-point location. */
@RunWith(RobolectricTestRunner.class)
public class ReservationLocationViewModelTest {

    @Test
    public void hotelAddressGivesTheTextAndTheMapQueryAndNoLocationRow() throws Exception {
        ReservationResponse reply;
        // The resource must be on the test classpath. If it is missing, getResourceAsStream gives
        // null and the reader fails.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/reservation/stand-in-reservations.json"),
                StandardCharsets.UTF_8)) {
            reply = GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder()).create().fromJson(reader, ReservationResponse.class);
        }
        ReservationStorage storage = new ReservationStorage(RuntimeEnvironment.getApplication());
        // Maps a success result (no error) against an empty stored list, then replaces the stored
        // reservations with the mapped list.
        storage.replaceReservations(new ReservationMapper().mapResponseResult(new ApiResult<>(reply, null), new ArrayList<>()).getData());

        ReservationLocationViewModel viewModel = new ReservationLocationViewModel(storage);
        viewModel.loadReservation("HB-1001");

        // The hotel has an address but no access-point location, so no location row is expected.
        assertFalse(viewModel.getHasLocation());
        assertEquals("1 Quay Street\nSeaside 12345", viewModel.getHotelAddressText());
        // The query is the two address lines joined by a space, each space encoded as %20, after
        // geo:0,0?q=.
        assertEquals("geo:0,0?q=1%20Quay%20Street%20Seaside%2012345", viewModel.getHotelMapUri().toString());
        assertEquals("+1 555 0100", viewModel.getHotel().getPhone());
    }
}

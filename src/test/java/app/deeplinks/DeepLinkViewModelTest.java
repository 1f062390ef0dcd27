package app.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.reservation.sync.ReservationMapper;
import app.retry.ApiResult;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.ReservationResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.DeepLink;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The partner-app links of a stored stand-in reservation: the hotel's links in order, none for a hotel without. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkViewModelTest {

    @Test
    public void linksComeFromTheReservationsHotel() throws Exception {
        ReservationResponse reply;
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/reservation/stand-in-reservations.json"),
                StandardCharsets.UTF_8)) {
            reply = GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder()).create().fromJson(reader, ReservationResponse.class);
        }
        ReservationStorage storage = new ReservationStorage(RuntimeEnvironment.getApplication());
        storage.replaceReservations(new ReservationMapper().mapResponseResult(new ApiResult<>(reply, null), new ArrayList<>()).getData());
        DeepLinkViewModel viewModel = new DeepLinkViewModel(storage);

        List<DeepLink> links = viewModel.loadDeepLinks("HB-1001");
        assertEquals(2, links.size());
        assertEquals("Harbour Spa", links.get(0).getName());
        assertEquals("taxi.harbour-hotel.example", links.get(1).getLink());
        assertTrue(viewModel.loadDeepLinks("ML-2001").isEmpty());
    }
}

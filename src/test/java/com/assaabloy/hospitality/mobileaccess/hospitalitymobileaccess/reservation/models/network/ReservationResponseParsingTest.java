package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineHotel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.visionline.VisionlineReservation;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * The reservation list as the backend stand-in answers it (GET .../reservation, saved from a run of
 * stubs/server), read with the Gson that NetworkModule builds.
 */
public class ReservationResponseParsingTest {

    private static ReservationResponse parseStandInReply() throws Exception {
        try (Reader reader = new InputStreamReader(
                ReservationResponseParsingTest.class.getResourceAsStream("/reservation/stand-in-reservations.json"),
                StandardCharsets.UTF_8)) {
            return GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder()).create()
                    .fromJson(reader, ReservationResponse.class);
        }
    }

    @Test
    public void visionlineReservationsKeepTheirDatesStateAndConversation() throws Exception {
        ReservationResponse response = parseStandInReply();
        assertTrue(response.getParseVl());
        assertEquals(3, response.getVlReservations().size());
        assertTrue(response.getVostioHotels().isEmpty());

        VisionlineReservation ongoing = response.getVlReservations().get(0);
        assertEquals("HB-1001", ongoing.getReservationId());
        assertEquals(new DateTime("2026-12-15T15:00:00.000Z").getMillis(), ongoing.getCheckIn().getMillis());
        assertEquals("WAITING_FOR_CHECK_IN", ongoing.getState());
        assertTrue(ongoing.isReadyForCheckIn());
        assertEquals("conv-1", ongoing.getConversation().getId());
        assertNull(response.getVlReservations().get(1).getConversation());
    }

    @Test
    public void theHotelTakesItsLogoAndCheckInOpeningAndDoorsTheirCategory() throws Exception {
        VisionlineReservation ongoing = parseStandInReply().getVlReservations().get(0);
        Hotel hotel = VisionlineHotel.mapVisionlineHotelToHotel(ongoing.getHotel());
        assertEquals("harbour-logo.png", hotel.getImageName());
        assertEquals(TimeUnit.HOURS.toMillis(2), hotel.getTimeBeforeCheckInOpens());
        assertEquals(2, hotel.getDeepLinks().size());

        assertEquals(DoorCategory.ENTRANCE, ongoing.getAssignedAccessPoints().get(0).toAssignedAccessPoint().getCategory());
        assertEquals(DoorCategory.COMMON, ongoing.getAssignedAccessPoints().get(1).toAssignedAccessPoint().getCategory());
        assertEquals("900", ongoing.getAssignedAccessPoints().get(0).toAssignedAccessPoint().getId());
    }
}

/*
 * Unit-tests ReservationMapper.mapResponseResult without Android. The inputs are a saved JSON
 * reply read with the Gson setup the app uses, inline JSON for a Vostio hotel, a reply that skips
 * parsing one system, and error and empty results. map wraps a response in a success ApiResult,
 * passes a stored list and returns the mapped data. The stored list matters when the reply marks a
 * system as not parsed. The error test passes ApiResults to the mapper directly.
 */
package app.reservation.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.errors.ErrorCode;
import app.model.ErrorConverter;
import app.retry.ApiResult;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.DoorCategory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.network.ReservationResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import model.ReservationState;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * The reservation list as the backend stand-in answers it (GET .../reservation, saved from a run of
 * stubs/server), read with the Gson that NetworkModule builds and mapped to domain reservations.
 */
public class ReservationMapperTest {

    /**
     * One Gson with the date-time adapter registered, shared by every test so dates parse as the
     * app parses them.
     */
    private static final Gson GSON = GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder()).create();

    private static ReservationResponse standInReply() throws Exception {
        try (Reader reader = new InputStreamReader(
                ReservationMapperTest.class.getResourceAsStream("/reservation/stand-in-reservations.json"),
                StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, ReservationResponse.class);
        }
    }

    /**
     * Wraps the response with a null error and returns only the data, so a mapping error would
     * show up as a null list here.
     */
    private static List<Reservation> map(ReservationResponse response, ArrayList<Reservation> stored) {
        return new ReservationMapper().mapResponseResult(new ApiResult<>(response, null), stored).getData();
    }

    @Test
    public void standInReservationsBecomeVisionlineReservationsWithTheirState() throws Exception {
        List<Reservation> reservations = map(standInReply(), new ArrayList<>());

        assertEquals(3, reservations.size());
        Reservation ongoing = reservations.get(0);
        assertEquals("HB-1001", ongoing.getReservationId());
        assertEquals(ReservationState.WAITING_FOR_CHECK_IN, ongoing.getStateEnum());
        assertEquals(KeyIssuingSystem.VISIONLINE, ongoing.getKeyIssuingSystem());
        // Compares milliseconds, so only the instant must match, not the zone the parser chose.
        assertEquals(new DateTime("2026-12-15T15:00:00.000Z").getMillis(), ongoing.getCheckIn().getMillis());
        assertEquals("harbour-logo.png", ongoing.getHotel().getImageName());
        // The reply's check-in lead time, expected as milliseconds: 2 hours is 7,200,000.
        assertEquals(TimeUnit.HOURS.toMillis(2), ongoing.getHotel().getTimeBeforeCheckInOpens());
        assertEquals("conv-1", ongoing.getConversation().getId());
        assertEquals(DoorCategory.ENTRANCE, ongoing.getAssignedAccessPoints().get(0).getCategory());
        assertTrue(ongoing.doesAssignedAccessPointsContainCommonDoor());
        // This Visionline reservation has a common door among its assigned access points but no
        // single access point.
        assertNull(ongoing.getAccessPoint());
        assertEquals(ReservationState.NOT_READY_FOR_CHECK_IN, reservations.get(2).getStateEnum());
    }

    @Test
    public void vostioKeyStateIsTheStateAndOnlyGuestDoorsAreAccessPoints() {
        // Both systems are marked as parsed. One Vostio hotel has one reservation with keyState
        // ISSUED and two access points, one GUEST and one ELEVATOR.
        ReservationResponse response = GSON.fromJson("{\"vlReservations\":[],\"parseVl\":true,\"parseVostio\":true,"
                + "\"vostioReservations\":[{\"hotelId\":\"h\",\"hotelName\":\"H\",\"hotelAddress\":\"1 Road\",\"hotelPhone\":\"1\","
                + "\"hotelWebsite\":\"w\",\"hotelEmail\":\"e\",\"hotelImageUrl\":\"i\",\"reservations\":[{\"id\":\"V-1\","
                + "\"checkIn\":\"2026-12-15T15:00:00.000Z\",\"checkOut\":\"2026-12-16T11:00:00.000Z\",\"keyState\":\"ISSUED\","
                + "\"credentialId\":\"c\",\"seosOid\":\"f84c\",\"accessPoints\":[{\"id\":\"1\",\"name\":\"204\",\"type\":\"GUEST\"},"
                + "{\"id\":\"2\",\"name\":\"Lift\",\"type\":\"ELEVATOR\"}]}]}]}", ReservationResponse.class);

        Reservation reservation = map(response, new ArrayList<>()).get(0);
        // For Vostio, the key state is used as the reservation state.
        assertEquals(ReservationState.ISSUED, reservation.getStateEnum());
        assertEquals(KeyIssuingSystem.VOSTIO, reservation.getKeyIssuingSystem());
        // The GUEST door becomes the reservation's access point.
        assertEquals("204", reservation.getAccessPoint().getName());
        // The first assigned access point is the elevator, not the guest door.
        assertEquals(DoorCategory.ELEVATOR, reservation.getAssignedAccessPoints().get(0).getCategory());
        assertEquals("f84c", reservation.getSeosOid());
    }

    @Test
    public void aSystemTheReplySkipsKeepsItsStoredReservations() throws Exception {
        // stored is the mapped saved reply, three reservations. The second reply has parseVl false
        // and an empty Vostio list.
        ArrayList<Reservation> stored = new ArrayList<>(map(standInReply(), new ArrayList<>()));
        ReservationResponse skipped = GSON.fromJson(
                "{\"vlReservations\":[],\"vostioReservations\":[],\"parseVl\":false,\"parseVostio\":true}",
                ReservationResponse.class);

        // The result is expected to equal the stored list, so none of the stored reservations is
        // dropped when their system is skipped.
        assertEquals(stored, map(skipped, stored));
    }

    @Test
    public void anErrorPassesThroughAndAnEmptyReplyIsNotFound() {
        HMAException unauthorized = ErrorConverter.fromRestClientException(new RestClientException(ErrorCode.UNAUTHORIZED));
        ReservationMapper mapper = new ReservationMapper();

        // An error result passes through as the same instance.
        assertSame(unauthorized, mapper.mapResponseResult(new ApiResult<>(null, unauthorized), new ArrayList<>()).getError());
        // An ApiResult with neither data nor error becomes a RESOURCE_NOT_FOUND error. Only the
        // codes are compared, since the mapper builds its own exception.
        assertEquals(ErrorConverter.fromRestClientException(new RestClientException(ErrorCode.RESOURCE_NOT_FOUND)).getErrorCode(),
                mapper.mapResponseResult(new ApiResult<ReservationResponse>(null, null), new ArrayList<>()).getError().getErrorCode());
    }
}

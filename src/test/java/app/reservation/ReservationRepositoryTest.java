/*
 * Runs ReservationRepository.syncReservations against the in-process backend and checks the mapped
 * domain reservations. Setup enrolls through an anonymous RequestExecutor and stores the token and
 * ids in SessionPreferences. It then builds the repository from that session, a
 * ReservationStorage, a ReservationMapper, the two reservation APIs and an AtomLinkPoller on the
 * same session. The test expects a 401 before the address is confirmed and three reservations
 * after.
 */
package app.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.api.GetReservationsAPI;
import app.api.ReservationAPI;
import app.api.UserApi;
import app.model.ErrorCode;
import app.network.AcceptHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.CorrelationIdInterceptor;
import app.network.api.PollAtomLinkAPI;
import app.repository.AtomLinkPoller;
import app.repository.RequestExecutor;
import app.requests.UserEnrollmentRequest;
import app.reservation.sync.ReservationMapper;
import app.retry.ApiResult;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Registration;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.google.gson.GsonBuilder;

import hotel.backend.InProcessBackend;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import model.ReservationState;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The reservation sync against the backend stand-in: its reply becomes domain reservations with their state. */
@RunWith(RobolectricTestRunner.class)
public class ReservationRepositoryTest {

    @Rule public final InProcessBackend backend = new InProcessBackend();
    private SessionPreferences session;
    private Retrofit retrofit;
    private ReservationRepository repository;

    @Before
    @SuppressWarnings("unchecked")
    public void enrollAtTheStandIn() throws Exception {
        session = new SessionPreferences(RuntimeEnvironment.getApplication());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session)).addInterceptor(new CorrelationIdInterceptor()).build();
        // The converter's Gson has the date-time adapter from GsonTypeAdapters registered, so
        // check-in and check-out fields in the reply can be parsed.
        retrofit = new Retrofit.Builder().baseUrl(backend.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create(
                        GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder()).create())).build();
        // Enrolls through the same RequestExecutor path the app uses, so the result arrives as an
        // ApiResult.
        RequestExecutor enroll = new RequestExecutor() {
            @Override
            public Object execute(Continuation<? super Response<?>> continuation) {
                return retrofit.create(UserApi.class).enroll(new UserEnrollmentRequest("guest@example.com", "Pixel 7"),
                        (Continuation) continuation);
            }
        };
        // Setup assumes enrollment succeeds. A failed one leaves null data, and the next line ends
        // in a NullPointerException.
        Registration registration = (Registration) ((ApiResult<Object>) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> enroll.request((Continuation) c))).getData();
        // Stored with the "Token " prefix, in the same form BackendRequestTest's enroll uses.
        session.setToken("Token " + registration.getToken());
        session.setGuestId(registration.getGuestId());
        session.setAppInstanceId(registration.getAppInstanceId());
        // Every collaborator that needs credentials gets this same session, which now holds the
        // enrollment's credentials.
        repository = new ReservationRepository(session, new ReservationStorage(RuntimeEnvironment.getApplication()),
                new ReservationMapper(), retrofit.create(ReservationAPI.class), retrofit.create(GetReservationsAPI.class),
                new AtomLinkPoller(retrofit.create(PollAtomLinkAPI.class), session));
    }

    @SuppressWarnings("unchecked")
    private ApiResult<List<Reservation>> sync() throws InterruptedException {
        // Runs one sync to completion on this thread. The raw Continuation cast bridges the Kotlin
        // generic type.
        return (ApiResult<List<Reservation>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> repository.syncReservations((Continuation) c));
    }

    @Test
    public void theGuestsReservationsArriveWithTheirStateOnceConfirmed() throws Exception {
        // Enrolled but not confirmed, so the sync fails with UNAUTHORIZED instead of returning
        // reservations.
        assertEquals(ErrorCode.UNAUTHORIZED, sync().getError().getErrorCode());

        backend.confirmEmail("guest@example.com");
        ApiResult<List<Reservation>> synced = sync();
        assertFalse(synced.isError());
        List<Reservation> reservations = synced.getData();
        // The checks rely on the reply's order: index 0 is HB-1001, and index 2 is the reservation
        // not yet ready for check-in.
        assertEquals(3, reservations.size());
        assertEquals("HB-1001", reservations.get(0).getReservationId());
        assertEquals(ReservationState.WAITING_FOR_CHECK_IN, reservations.get(0).getStateEnum());
        assertEquals(KeyIssuingSystem.VISIONLINE, reservations.get(0).getKeyIssuingSystem());
        assertEquals("Harbour Hotel", reservations.get(0).getHotel().getName());
        assertEquals(ReservationState.NOT_READY_FOR_CHECK_IN, reservations.get(2).getStateEnum());
    }
}

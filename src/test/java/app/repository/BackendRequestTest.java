/*
 * Drives RequestExecutor and AtomLinkPoller against the in-process backend through the accept,
 * auth and correlation-id interceptors. call wraps one Retrofit suspend call in an anonymous
 * RequestExecutor and runs request to completion with runBlocking. enroll stores the returned
 * credentials in the shared SessionPreferences, so checkIn and poll then run as that guest. The
 * tests cover the 401 before e-mail confirmation, a failed operation surfaced by polling, and the
 * mapping of error statuses to ErrorCode values.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.api.ReservationAPI;
import app.api.UserApi;
import app.model.ErrorCode;
import app.network.AcceptHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.CorrelationIdInterceptor;
import app.network.api.PollAtomLinkAPI;
import app.requests.ArrivalRequest;
import app.requests.UserEnrollmentRequest;
import app.retry.ApiResult;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Registration;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import hotel.backend.InProcessBackend;

import java.util.function.Function;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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

/**
 * RequestExecutor and AtomLinkPoller against the backend stand-in, through the app's interceptors:
 * enrollment, the 401 gate before the e-mail is confirmed, atom-link polling and error mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {

    @Rule public final InProcessBackend backend = new InProcessBackend();
    private SessionPreferences session;
    private Retrofit retrofit;

    @Before
    public void setUp() throws Exception {
        // A new session for each test. The auth interceptor built below reads credentials from it.
        session = new SessionPreferences(RuntimeEnvironment.getApplication());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session))
                .addInterceptor(new CorrelationIdInterceptor())
                .build();
        retrofit = new Retrofit.Builder().baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();
    }

    /** One RequestExecutor round, run to its end on this thread. */
    @SuppressWarnings("unchecked")
    private static ApiResult<Object> call(Function<Continuation<? super Response<?>>, Object> send) throws InterruptedException {
        // execute hands the continuation to the given function and returns whatever the Retrofit
        // suspend method returns. request builds the ApiResult from that response.
        RequestExecutor executor = new RequestExecutor() {
            @Override
            public Object execute(Continuation<? super Response<?>> continuation) {
                return send.apply(continuation);
            }
        };
        // Raw Continuation casts bridge the Kotlin generic types from Java. The cast of the result
        // is unchecked.
        return (ApiResult<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> executor.request((Continuation) c));
    }

    /** Enrolls and keeps the credentials the way RegistrationService stores them. */
    private ApiResult<Object> enroll(String email) throws InterruptedException {
        // On success the data is a Registration. On an error result it is null and the session is
        // left unchanged, so a refused enrollment keeps the earlier credentials.
        ApiResult<Object> result = call(c -> retrofit.create(UserApi.class).enroll(new UserEnrollmentRequest(email, "Pixel 7"), (Continuation) c));
        Registration registration = (Registration) result.getData();
        if (registration != null) {
            session.setToken("Token " + registration.getToken());
            session.setGuestId(registration.getGuestId());
            session.setAppInstanceId(registration.getAppInstanceId());
        }
        return result;
    }

    private ApiResult<Object> checkIn(String reservationId) throws InterruptedException {
        // Uses the guest and app-instance ids from the session, so enroll must have run first.
        return call(c -> retrofit.create(ReservationAPI.class).requestArrivalAccess(session.getGuestId(),
                session.getAppInstanceId(), reservationId, new ArrivalRequest("15:00"), (Continuation) c));
    }

    @SuppressWarnings("unchecked")
    private ApiResult<Unit> poll(ApiResult<Object> link) throws InterruptedException {
        AtomLinkPoller poller = new AtomLinkPoller(retrofit.create(PollAtomLinkAPI.class), session);
        return (ApiResult<Unit>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> poller.poll(Unit.class, (AtomLinkResponse) link.getData(), (Continuation) c));
    }

    @Test
    public void reservationCallsAreUnauthorizedUntilTheMailIsConfirmed() throws Exception {
        assertFalse(enroll("guest@example.com").isError());

        // After enrollment but before confirmation, the reservation call is expected to fail with
        // UNAUTHORIZED.
        assertEquals(ErrorCode.UNAUTHORIZED, checkIn("HB-1001").getError().getErrorCode());

        backend.confirmEmail("guest@example.com");
        ApiResult<Object> confirmed = checkIn("HB-1001");
        assertFalse(confirmed.isError());
        // The accepted check-in returns an atom link, and polling it is expected to finish without
        // error.
        assertFalse(poll(confirmed).isError());
    }

    @Test
    public void aFailedOperationIsMappedFromItsPollStatus() throws Exception {
        enroll("guest@example.com");
        backend.confirmEmail("guest@example.com");

        // This check-in is accepted, but the operation it starts fails. The error code comes from
        // the poll, not the first reply.
        assertEquals(ErrorCode.RESERVATION_NOT_UPDATABLE, poll(checkIn("HB-1002")).getError().getErrorCode());
    }

    @Test
    public void errorStatusesAreMappedToTheirCodes() throws Exception {
        // A blocked address is refused at enrollment with GUEST_RESTRICTED.
        assertEquals(ErrorCode.GUEST_RESTRICTED, enroll("blocked@example.com").getError().getErrorCode());

        // Five enrollments of one address succeed. The sixth is expected to get
        // REGISTRATION_LIMIT_REACHED.
        for (int i = 0; i < 5; i++) {
            assertFalse(enroll("many@example.com").isError());
        }
        assertEquals(ErrorCode.REGISTRATION_LIMIT_REACHED, enroll("many@example.com").getError().getErrorCode());
    }
}

/*
 * Builds a Retrofit client over OkHttp with the accept, auth and correlation-id interceptors,
 * aimed at the InProcessBackend rule, and wires AssignmentViewModel on top of it through its
 * interactor, poll repository and atom-link poller. The test enrolls a staff user straight through
 * UserApi and stores the credentials in SessionPreferences. It fetches once with a valid token,
 * then stores a bad token and checks that a second view model reports UNAUTHORIZED and that
 * AssignmentStorage is empty. await drives the main looper by hand so that values posted to the
 * LiveData are delivered.
 */
package app.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import api.AssignmentAPI;
import app.api.UserApi;
import app.model.ErrorCode;
import app.network.AcceptHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.CorrelationIdInterceptor;
import app.network.api.PollAtomLinkAPI;
import app.repository.AtomLinkPoller;
import app.requests.UserEnrollmentRequest;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonTypeAdapters;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Registration;
import com.google.gson.GsonBuilder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import hotel.backend.InProcessBackend;

import java.time.Duration;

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

import poll.AssignmentPollRepository;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Staff assignments from the backend stand-in: an unauthorized fetch clears the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentViewModelTest {

    @Rule public final InProcessBackend backend = new InProcessBackend();
    private Context context;
    private SessionPreferences session;
    private Retrofit retrofit;
    private AssignmentStorage storage;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The same SessionPreferences instance goes to AuthHeaderInterceptor, the poll repository
        // and the atom-link poller. Writing a new token later therefore changes what later
        // requests carry, and the revoked-token step depends on that.
        session = new SessionPreferences(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session))
                .addInterceptor(new CorrelationIdInterceptor())
                .build();
        // Gson is built with the date-time adapter from GsonTypeAdapters so that responses with
        // date-time fields can be read into the models.
        retrofit = new Retrofit.Builder().baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(
                        GsonTypeAdapters.registerDateTimeAdapter(new GsonBuilder()).create())).client(client).build();
        storage = new AssignmentStorage(context);
    }

    /**
     * Each call builds a new interactor and repository chain. Every view model made here shares
     * the session, the Retrofit instance and AssignmentStorage, so the second view model starts
     * with no state from the first but sees the same store.
     */
    private AssignmentViewModel viewModel() {
        return new AssignmentViewModel(new AssignmentInteractor(new AssignmentPollRepository(
                retrofit.create(AssignmentAPI.class), session,
                new AtomLinkPoller(retrofit.create(PollAtomLinkAPI.class), session))),
                new LockInfoStorage(context), storage);
    }

    /** Enrolls and keeps the credentials the way RegistrationService stores them, then confirms. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void registerStaff() throws InterruptedException {
        // enroll is a Kotlin suspend function, so Java calls it inside runBlocking and passes the
        // coroutine's Continuation as the last argument. The raw casts bridge the generic types
        // that runBlocking and the lambda expose.
        Response<Registration> response = (Response<Registration>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> retrofit.create(UserApi.class).enroll(new UserEnrollmentRequest("staff@example.com", "Pixel 7"), (Continuation) c));
        Registration registration = response.body();
        // The stored token keeps the "Token " prefix, the same form LockHandlerTest writes into
        // its Authorization header by hand.
        session.setToken("Token " + registration.getToken());
        session.setGuestId(registration.getGuestId());
        session.setAppInstanceId(registration.getAppInstanceId());
        backend.confirmEmail("staff@example.com");
    }

    /** Runs the main looper, its clock beside the real one, until the view model has set its result. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Waits up to 10 000 ms of real time, polling every 50 ms, so at most about 200 rounds.
        // Each round sleeps so the HTTP call on its own thread can make progress, then moves the
        // looper's clock 50 ms so that posted values and delayed tasks run. If the deadline
        // passes, null is returned and the caller's dereference fails the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (data.getValue() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return data.getValue();
    }


    @Test
    public void anUnauthorizedFetchClearsTheStoredAssignments() throws Exception {
        registerStaff();
        AssignmentViewModel first = viewModel();
        first.fetchAssignments();
        // This first fetch, made with a valid token, is what can put assignments into the shared
        // storage before the token is revoked.
        await(first.getAssignments());

        // Any token the backend never issued serves here: the next fetch is expected to fail with
        // UNAUTHORIZED.
        session.setToken("Token revoked");
        AssignmentViewModel second = viewModel();
        second.fetchAssignments();
        assertEquals(ErrorCode.UNAUTHORIZED, await(second.getAssignments()).getError().getErrorCode());
        assertTrue(storage.getAssignments().isEmpty());
    }
}

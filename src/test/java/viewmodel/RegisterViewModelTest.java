/*
 * Builds the app's network stack, with OkHttp plus accept, auth and correlation interceptors and
 * Retrofit with Gson, aimed at the system property backend.url. It wraps UserApi in a
 * RegistrationService and a RegisterViewModel, then registers an e-mail that the InProcessBackend
 * refuses. register() polls the view model's LiveData while idling the main looper. The test
 * checks the error code and that the stored registration state stayed UNREGISTERED.
 */
package viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.UserApi;
import app.model.ErrorCode;
import app.network.AcceptHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.CorrelationIdInterceptor;
import app.registration.RegistrationService;
import app.retry.ApiResult;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import hotel.backend.InProcessBackend;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Registration by e-mail against the backend stand-in (the app's base URL through backend.url). */
@RunWith(RobolectricTestRunner.class)
public class RegisterViewModelTest {

    /**
     * As a Rule, not a ClassRule, a fresh backend runs for each test.
     */
    @Rule public final InProcessBackend backend = new InProcessBackend();
    private SessionPreferences session;
    private ApplicationStateStore state;
    private RegisterViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        session = new SessionPreferences(RuntimeEnvironment.getApplication());
        state = new ApplicationStateStore(RuntimeEnvironment.getApplication());
        // The same SessionPreferences instance goes to the auth interceptor and to the service.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session)).addInterceptor(new CorrelationIdInterceptor()).build();
        // backend.url must be set before setUp, and Retrofit's builder rejects a base URL that
        // does not end in "/".
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("backend.url")).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        viewModel = new RegisterViewModel(new RegistrationService(retrofit.create(UserApi.class), session, state));
    }

    /** Runs the main looper until the registration's result is posted. */
    private ApiResult<Object> register(String email) throws InterruptedException {
        viewModel.register(email);
        long end = System.currentTimeMillis() + 10_000;
        ApiResult<Object> result;
        // getValue reads only what has been delivered, and a posted value lands only once the main
        // looper runs, hence the idle() on each pass.
        while ((result = viewModel.getRegistrationResult().getValue()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no result after ten seconds, the test fails with this message.
        assertNotNull("no registration result", result);
        return result;
    }


    @Test
    public void aRestrictedGuestIsRefusedAndStaysUnregistered() throws Exception {
        ApiResult<Object> result = register("blocked@example.com");

        assertEquals(ErrorCode.GUEST_RESTRICTED, result.getError().getErrorCode());
        // A refused registration leaves the stored state UNREGISTERED.
        assertEquals(ApplicationStateStore.RegistrationState.UNREGISTERED, state.getState());
    }
}

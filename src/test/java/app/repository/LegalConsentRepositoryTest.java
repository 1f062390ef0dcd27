/*
 * Checks LegalConsentRepository with data from the in-process backend. Fetching compares the
 * server's EULA and privacy-policy versions and records in LegalConsentStore which consent updates
 * are required. updateLegalConsent sends the acceptance through an AtomLinkPoller. run bridges the
 * suspend methods to blocking calls on this thread. Sending acceptance needs a registered,
 * confirmed guest, so the test registers through a RegistrationService that shares the session.
 */
package app.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.UserApi;
import app.network.AcceptHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.network.CorrelationIdInterceptor;
import app.network.api.GetLegalConsentVersionAPI;
import app.network.api.PollAtomLinkAPI;
import app.network.api.UpdateLegalConsentVersionAPI;
import app.registration.RegistrationService;
import app.retry.ApiResult;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.LegalConsentStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import hotel.backend.InProcessBackend;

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

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The consent gate's data from the stand-in: a newer EULA alone requires only the EULA, and accepting is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalConsentRepositoryTest {

    @Rule public final InProcessBackend backend = new InProcessBackend();
    private SessionPreferences session;
    private LegalConsentStore store;
    private Retrofit retrofit;
    private LegalConsentRepository repository;

    @Before
    public void setUp() throws Exception {
        session = new SessionPreferences(RuntimeEnvironment.getApplication());
        // The store holds the required-update flags that the assertions read after each fetch.
        store = new LegalConsentStore(RuntimeEnvironment.getApplication());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session)).addInterceptor(new CorrelationIdInterceptor()).build();
        // The base URL comes from the backend.url system property, not from the rule. The test
        // still calls setConsentVersions and confirmEmail on the rule, so the property must name
        // the server the rule runs.
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("backend.url")).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        repository = new LegalConsentRepository(retrofit.create(GetLegalConsentVersionAPI.class),
                retrofit.create(UpdateLegalConsentVersionAPI.class),
                new AtomLinkPoller(retrofit.create(PollAtomLinkAPI.class), session), session, store);
    }

    @SuppressWarnings("unchecked")
    private Object run(kotlin.jvm.functions.Function1<Continuation<Object>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<Object>) c));
    }

    @Test
    public void aNewerServerVersionRequiresConsentUntilAccepted() throws Exception {
        // With the backend's starting versions, no consent update is expected.
        run(c -> repository.fetchLegalConsentVersion(c));
        assertFalse(store.isConsentUpdateRequired());

        // Raises the server versions. Afterwards only the EULA is expected to need consent, not
        // the privacy policy.
        backend.setConsentVersions("2.0", "1.0");
        run(c -> repository.fetchLegalConsentVersion(c));
        assertTrue(store.isEulaUpdateRequired());
        assertFalse(store.isPrivacyPolicyUpdateRequired());

        RegistrationService registration = new RegistrationService(retrofit.create(UserApi.class), session,
                new ApplicationStateStore(RuntimeEnvironment.getApplication()));
        // Registration stores the token and ids in the shared session, and confirmation unlocks
        // guest calls. Both must come before the acceptance is sent.
        run(c -> registration.register("guest@example.com", "Pixel 7", c));
        backend.confirmEmail("guest@example.com");
        ApiResult<?> accepted = (ApiResult<?>) run(c -> repository.updateLegalConsent(c));
        // The error's text is the assertion message, so a failure shows which error came back.
        assertFalse(String.valueOf(accepted.getError()), accepted.isError());
    }
}

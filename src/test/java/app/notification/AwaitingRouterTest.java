/*
 * Checks that AwaitingRouter uploads the push token to the in-process backend after registration,
 * and keeps it in PushPreferences only when the upload is accepted. Setup builds an OkHttp client
 * with the accept and auth interceptors over SessionPreferences, a Retrofit UserApi pointed at the
 * backend rule, and a RegistrationService that shares that session. The router finishes its work
 * after its call returns, so awaitUpload runs before any assertion. The first test registers and
 * confirms the e-mail before the router runs. The second skips registration and expects no token
 * to be kept.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import app.api.UserApi;
import app.network.AcceptHeaderInterceptor;
import app.network.AuthHeaderInterceptor;
import app.registration.RegistrationService;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.PushPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hotel.backend.InProcessBackend;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The push token upload against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AwaitingRouterTest {

    /**
     * All three objects use the application context. The router, the service and the assertions
     * therefore read the same stored preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SessionPreferences session = new SessionPreferences(context);
    private final PushPreferences pushPreferences = new PushPreferences(context);
    /**
     * JUnit requires rule fields to be public. The rule supplies baseUrl and confirmEmail, which
     * the setup and the tests use.
     */
    @Rule public final InProcessBackend backend = new InProcessBackend();
    private OkHttpClient client;
    private RegistrationService registrationService;

    @Before
    public void start() throws Exception {
        // The auth interceptor gets the same session that register writes into. Credentials stored
        // by registration are then available to it for later calls, including the direct GET in
        // appInstanceOnTheBackend.
        client = new OkHttpClient.Builder()
                .addInterceptor(new AcceptHeaderInterceptor())
                .addInterceptor(new AuthHeaderInterceptor(session))
                .build();
        UserApi userApi = new Retrofit.Builder().baseUrl(backend.baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).client(client).build().create(UserApi.class);
        registrationService = new RegistrationService(userApi, session, new ApplicationStateStore(context));
    }

    /**
     * Runs the queued main-looper tasks, then polls every 10 ms until a token is stored, for at
     * most 300 rounds (about 3 s). In the refused case no token appears, so all 300 rounds run. A
     * fixed 100 ms sleep follows in both cases.
     */
    private void awaitUpload() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && !pushPreferences.hasGcmToken(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    /**
     * Builds the path from the guest and app-instance ids that register stored in the session. The
     * path is appended straight to baseUrl, so baseUrl must end with a slash.
     */
    private JsonObject appInstanceOnTheBackend() throws Exception {
        Request request = new Request.Builder()
                .url(backend.baseUrl() + "guest/" + session.getGuestId() + "/app-instance/" + session.getAppInstanceId())
                .build();
        // Sends the request through the same client so the auth header is added. The body is
        // parsed as a JSON object with the app instance's fields.
        return JsonParser.parseString(client.newCall(request).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void onRegistrationTheTokenIsUploadedAndThenKept() throws Exception {
        // runBlocking runs the suspend register on this thread and passes its continuation in as
        // c. Registration must come first, since it puts the ids into the session.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> registrationService.register("guest@example.com", "Pixel 7", c));
        // The backend refuses guest calls until the address is confirmed, so confirmation must
        // happen before the router uploads.
        backend.confirmEmail("guest@example.com");

        // onRegistrationCompleted returns before the upload ends, which is why awaitUpload
        // follows.
        new AwaitingRouter(registrationService, pushPreferences).onRegistrationCompleted();
        awaitUpload();

        // This is the token the router should have sent. The test expects it as pushUID on the
        // backend and as the stored GcmToken.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, appInstanceOnTheBackend().get("pushUID").getAsString());
        // The expected device name is Build.MODEL, not the name given to register.
        assertEquals(Build.MODEL, appInstanceOnTheBackend().get("deviceName").getAsString());
        assertEquals(token, pushPreferences.getGcmToken());
        assertTrue(pushPreferences.hasDeviceName());
    }

    @Test
    public void aRefusedUploadKeepsNoTokenSoItIsTriedAgain() throws Exception {
        // No registration happened, so the session holds no guest id and the upload is refused.
        // hasGcmToken staying false lets a later call try again.
        new AwaitingRouter(registrationService, pushPreferences).updateFcmToken();
        awaitUpload();

        assertFalse(pushPreferences.hasGcmToken());
    }
}

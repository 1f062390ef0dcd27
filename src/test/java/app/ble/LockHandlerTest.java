/*
 * Drives LockHandler against the in-process backend. The helper enrolls a guest over plain
 * HttpURLConnection, confirms the e-mail, checks in reservation HB-1001 and fetches the invitation
 * code, which setupEndpoint then takes. startUpdate pulls the issued keys, MobileKeyLabelParser
 * matches one to HB-1001 and reads its lock service code, and LockServiceCodes must then hold
 * exactly that code. The second test checks the error codes for an unknown invitation and for an
 * update with no endpoint set up.
 */
package app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.KeyIssuingSystem;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import hotel.backend.InProcessBackend;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mobile-key path: the endpoint set up with the invitation code, the update fetching the keys
 * the backend issued, and the scan codes taken from the keys.
 */
@RunWith(RobolectricTestRunner.class)
public class LockHandlerTest {

    private static final String EMAIL = "guest@example.com";

    @Rule public final InProcessBackend backend = new InProcessBackend();
    private LockServiceCodes codes;
    private LockHandler lockHandler;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        codes = new LockServiceCodes();
        // The test keeps its own reference to the LockServiceCodes passed to the handler so it can
        // read the codes back after an update.
        lockHandler = new LockHandler(context, codes, new LorvoTorState(context));
    }

    /** Enrols the guest, confirms the e-mail and checks in HB-1001; returns the invitation code. */
    private String guestWithIssuedKey() throws Exception {
        JsonObject enrolled = call("POST", "guest", null, "{\"reference\":\"" + EMAIL + "\",\"deviceName\":\"test\"}");
        backend.confirmEmail(EMAIL);
        // The app-instance path is built from the enrollment response as
        // guest/<guestId>/app-instance/<appInstanceId>. The check-in and invitation calls both
        // hang off it.
        String instance = "guest/" + enrolled.get("guestId").getAsString() + "/app-instance/" + enrolled.get("appInstanceId").getAsString();
        String token = enrolled.get("token").getAsString();
        // The PUT with an arrival time checks the guest in to HB-1001, so the backend has a key
        // for the endpoint to fetch.
        call("PUT", instance + "/reservation/HB-1001", token, "{\"arrival\":\"15:00\"}");
        return call("GET", instance + "/invitation", token, null).get("invitationCode").getAsString();
    }

    private JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // A null token, as in the enrollment POST, sends no Authorization header.
        if (token != null) {
            c.setRequestProperty("Authorization", "Token " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status of 300 or more fails with the method, path and status in the message, for
        // example "GET guest/…/invitation -> 404", so a failing setup step names the call that
        // broke.
        assertTrue(method + " " + path + " -> " + c.getResponseCode(), c.getResponseCode() < 300);
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    @Test
    public void updateFetchesTheIssuedKeyAndScansForItsLockServiceCode() throws Exception {
        String invitationCode = guestWithIssuedKey();

        lockHandler.setupEndpoint(invitationCode);
        // Setting up the endpoint alone leaves the update incomplete. The flag turns true only
        // after startUpdate.
        assertFalse(lockHandler.isEndpointUpdateComplete());
        lockHandler.startUpdate(10);
        assertTrue(lockHandler.isEndpointUpdateComplete());

        List<MobileKey> keys = lockHandler.listKeys();
        // A null identifier is passed because, for this issuing system, the key is matched on the
        // reservation's card number, as MobileKeyLabelParserTest shows.
        MobileKey key = new MobileKeyLabelParser().findMatchingKey("HB-1001", null, KeyIssuingSystem.VISIONLINE, keys);
        assertEquals("7", new MobileKeyLabelParser().getLockServiceCode(key));
        // The default code 100 gives way to the codes of the keys held.
        assertArrayEquals(new int[] {7}, codes.toIntArray());
    }

    @Test
    public void unknownInvitationCodeAndUpdateBeforeSetupFail() {
        // The failed setup must come first: the update check below relies on no endpoint having
        // been set up.
        try {
            lockHandler.setupEndpoint("NO-SUCH-CODE");
            throw new AssertionError("setup passed");
        } catch (MobileKeysException e) {
            assertEquals(MobileKeysApiErrorCode.INVALID_INVITATION_CODE, e.getErrorCode());
        }
        try {
            lockHandler.startUpdate(10);
            throw new AssertionError("update passed");
        } catch (MobileKeysException e) {
            assertEquals(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, e.getErrorCode());
        }
    }
}

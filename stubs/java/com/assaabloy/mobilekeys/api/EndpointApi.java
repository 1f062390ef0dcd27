// Stand-in for the vendor's mobile-keys SDK (not the real SDK): the endpoint calls. The endpoint is
// set up with the invitation code and updated from the backend stand-in
// (GET {backend.url}endpoint/{invitationCode}/keys, base URL from the system property backend.url,
// default http://127.0.0.1:8089/). Callbacks run on the calling thread before the call returns.
package com.assaabloy.mobilekeys.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class EndpointApi {

    private static final String PREFS = "mobile_keys_sdk_standin";
    private static final String INVITATION_CODE = "invitation_code";
    private static final String KEYS = "keys";

    private final SharedPreferences prefs;
    private final AtomicBoolean busy = new AtomicBoolean(false);

    EndpointApi(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Checks the invitation code with the backend, then keeps it as this endpoint's id. */
    public void setupEndpoint(String invitationCode, MobileKeysCallback callback) {
        run(callback, () -> {
            if (invitationCode == null || invitationCode.trim().isEmpty()) {
                throw new MobileKeysException(MobileKeysApiErrorCode.INVALID_INVITATION_CODE);
            }
            fetchKeys(invitationCode);
            prefs.edit().putString(INVITATION_CODE, invitationCode).remove(KEYS).commit();
        });
    }

    public boolean isEndpointSetupComplete() {
        return prefs.getString(INVITATION_CODE, null) != null;
    }

    /**
     * Replaces the held keys with those the backend issued for this endpoint. An endpoint that the
     * backend terminated (its app instance removed) is reset: no longer set up, no keys.
     */
    public void updateEndpoint(MobileKeysCallback callback) {
        run(callback, () -> {
            JsonArray issued = issuedKeys();
            if (issued == null) {
                prefs.edit().clear().commit();
            } else {
                prefs.edit().putString(KEYS, issued.toString()).commit();
            }
        });
    }

    /** True while the backend holds other keys for this endpoint than the ones held here, or terminated it. */
    public boolean isEndpointUpdatePending() throws MobileKeysException {
        String held = prefs.getString(KEYS, new JsonArray().toString());
        JsonArray issued = issuedKeys();
        return issued == null || !issued.equals(new Gson().fromJson(held, JsonArray.class));
    }

    public List<MobileKey> listMobileKeys() throws MobileKeysException {
        invitationCode();
        List<MobileKey> keys = new ArrayList<>();
        JsonArray held = new Gson().fromJson(prefs.getString(KEYS, "[]"), JsonArray.class);
        for (JsonElement element : held) {
            JsonObject key = element.getAsJsonObject();
            keys.add(new MobileKey(text(key, "label"), text(key, "cardNumber"), text(key, "identifierHex")));
        }
        return keys;
    }

    /** Forgets the invitation code and the keys. */
    public void unregisterEndpoint(MobileKeysCallback callback) {
        run(callback, () -> {
            invitationCode();
            prefs.edit().clear().commit();
        });
    }

    private interface Transaction {
        void run() throws MobileKeysException;
    }

    private void run(MobileKeysCallback callback, Transaction transaction) {
        if (!busy.compareAndSet(false, true)) {
            callback.handleLorvoTorTransactionFailed(new MobileKeysException(MobileKeysApiErrorCode.SDK_BUSY));
            return;
        }
        MobileKeysException failure = null;
        try {
            transaction.run();
        } catch (MobileKeysException e) {
            failure = e;
        } finally {
            busy.set(false);
        }
        if (failure == null) {
            callback.handleLorvoTorTransactionCompleted();
        } else {
            callback.handleLorvoTorTransactionFailed(failure);
        }
    }

    private String invitationCode() throws MobileKeysException {
        String code = prefs.getString(INVITATION_CODE, null);
        if (code == null) {
            throw new MobileKeysException(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP);
        }
        return code;
    }

    /** The keys the backend issued for this endpoint; null when the backend no longer knows it. */
    private JsonArray issuedKeys() throws MobileKeysException {
        String code = invitationCode();
        try {
            return fetchKeys(code);
        } catch (MobileKeysException e) {
            if (e.getErrorCode() != MobileKeysApiErrorCode.INVALID_INVITATION_CODE) {
                throw e;
            }
            return null;
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The keys array of GET endpoint/{id}/keys; 404 means the backend doesn't know the code. */
    private static JsonArray fetchKeys(String endpointId) throws MobileKeysException {
        String base = System.getProperty("backend.url", "http://127.0.0.1:8089/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(base + "endpoint/" + URLEncoder.encode(endpointId, "UTF-8") + "/keys");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            if (status == 404) {
                throw new MobileKeysException(MobileKeysApiErrorCode.INVALID_INVITATION_CODE);
            }
            if (status != 200) {
                throw new MobileKeysException(MobileKeysApiErrorCode.SERVER_UNREACHABLE);
            }
            try (InputStream in = connection.getInputStream()) {
                JsonObject body = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                JsonElement keys = body == null ? null : body.get("keys");
                return keys != null && keys.isJsonArray() ? keys.getAsJsonArray() : new JsonArray();
            }
        } catch (IOException e) {
            throw new MobileKeysException(MobileKeysApiErrorCode.SERVER_UNREACHABLE, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

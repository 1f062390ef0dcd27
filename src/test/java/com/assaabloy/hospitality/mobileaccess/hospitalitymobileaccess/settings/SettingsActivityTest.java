/*
 * Runs SettingsActivity under Robolectric with HmaApplication as the application, against one
 * InProcessBackend shared by every test in the class. openRegistered stores a guest reference and
 * the REGISTERED state before building the screen, so every test starts as a registered guest.
 * call talks to the backend directly over HTTP and, on a 201 answer, saves the returned guest id,
 * app instance id and token into SessionPreferences, which the app then reads as its session.
 * confirmUnregister walks the two-step unregister flow and polls until either a next activity or
 * the error dialog appears.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.Switch;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ble.LockHandler;
import app.ble.LockServiceCodes;
import app.ble.LorvoTorState;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.LanguageListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.AppSettingsStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ApplicationStateStore;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hotel.backend.InProcessBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Settings as the reservation list's options menu opens it: the language choice changes the
 * screen's texts, the crash-report switch, five taps on the version, and unregistering (the
 * backend stand-in forgets the app instance; when it refuses, clearing the app's data is offered).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmaApplication.class)
public class SettingsActivityTest {

    /**
     * Declared as a class rule, so one backend serves every test in the class.
     */
    @ClassRule public static final InProcessBackend backend = new InProcessBackend();

    private static ActivityController<SettingsActivity> openRegistered() {
        Context context = RuntimeEnvironment.getApplication();
        new SessionPreferences(context).setReference("guest@example.com");
        new ApplicationStateStore(context).setState(ApplicationStateStore.RegistrationState.REGISTERED);
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class)).setup();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first for the first TextView whose text starts with prefix, and
     * returns null when nothing matches. A caller that clicks the result then fails with a
     * NullPointerException when the entry is missing.
     */
    private static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eulaAndTheLicencesOpenTheirPages() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = openRegistered().get();
        java.util.List<String> loaded = new java.util.ArrayList<>();
        // Each click starts a WebPageActivity, which is built from the started intent so that the
        // page load can be read from the WebView's shadow.
        for (int item : new int[] {R.id.eula_item, R.id.open_source_item}) {
            settings.findViewById(item).performClick();
            android.app.Activity page = Robolectric.buildActivity(com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.WebPageActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            loaded.add(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        // The EULA URL is checked only by its file name, while the licences page must load one
        // fixed asset URL.
        assertTrue(loaded.get(0), loaded.get(0).endsWith("eula.html"));
        assertEquals("file:///android_asset/licenses/open_source_licenses.html", loaded.get(1));
    }

    @Test
    public void theChosenLanguageChangesTheTexts() {
        ActivityController<SettingsActivity> controller = openRegistered();
        SettingsActivity settings = controller.get();
        // Before any language is chosen, the texts are in English.
        assertEquals("End user license agreement", text(settings, R.id.eula_item));

        settings.findViewById(R.id.language_item).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageListActivity.class.getName(), next.getComponent().getClassName());
        LanguageListActivity list = Robolectric.buildActivity(LanguageListActivity.class, next).setup().get();
        assertEquals("Choose language", list.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        // The language list is a RecyclerView, which creates its rows only during layout. The root
        // is therefore measured and laid out large enough for the Deutsch row to exist before
        // findText searches for it.
        View root = list.findViewById(android.R.id.content);
        root.measure(0, 0);
        root.layout(0, 0, 1080, 5000);
        findText(root, "Deutsch").performClick();

        // Pausing and resuming the same settings instance is enough for it to pick up the new
        // language, so its views are checked without recreating the activity.
        controller.pause().resume();
        assertEquals("Endbenutzer-Lizenzvertrag", text(settings, R.id.eula_item));
        assertEquals("Einstellungen", settings.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getTitle().toString());
    }

    @Test
    public void theCrashReportSwitchStoresTheFlagAndSetsCollection() {
        SettingsActivity settings = openRegistered().get();
        Switch crashReports = settings.findViewById(R.id.crashlyticsSwitch);
        // The switch starts on, so crash reporting is enabled by default. Each click updates
        // AppSettingsStore and the Crashlytics collection flag together.
        assertTrue(crashReports.isChecked());

        crashReports.performClick();
        assertFalse(new AppSettingsStore(settings).isCrashlyticsEnabled());
        // Crashlytics is read through its singleton, so the switch is checked against the global
        // collection setting.
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        crashReports.performClick();
        assertTrue(new AppSettingsStore(settings).isCrashlyticsEnabled());
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }

    @Test
    public void theFifthTapOnTheVersionOpensDeveloperSettings() {
        SettingsActivity settings = openRegistered().get();
        View version = settings.findViewById(R.id.versionLayout);
        // The screen counts taps across clicks: four open nothing, and the fifth opens developer
        // settings.
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertNull(shadowOf(settings).getNextStartedActivity());

        version.performClick();
        assertEquals(DeveloperSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sends a request to the stand-in as the guest's app instance; returns the status code. */
    private static int call(String method, String path, String token, String body) throws Exception {
        // When a token is given, it is sent as the Authorization header exactly as stored, with
        // its Token prefix.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        // Only a 201 (guest created) body is parsed; any other status leaves the session as it
        // was.
        if (status == 201) {
            JsonObject guest = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            SessionPreferences session = new SessionPreferences(RuntimeEnvironment.getApplication());
            session.setGuestId(guest.get("guestId").getAsString());
            session.setAppInstanceId(guest.get("appInstanceId").getAsString());
            // The Token prefix is added here so the stored value can be passed back to call as the
            // Authorization header unchanged.
            session.setToken("Token " + guest.get("token").getAsString());
        }
        return status;
    }

    /** Confirms unregistering and waits for the screen it opens or the dialog it shows. */
    private static Intent confirmUnregister(SettingsActivity settings) throws Exception {
        settings.findViewById(R.id.unregisterItem).performClick();
        // Idles the main looper so the confirmation dialog fragment is committed before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("tag_unregister_confirmation_dialog");
        confirm.requireView().findViewById(R.id.primaryButton).performClick();

        // Polls for up to 10 seconds until a next activity starts or the error dialog appears. It
        // returns null when the error dialog appears or time runs out.
        Intent next = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (next == null && System.currentTimeMillis() < deadline
                && settings.getSupportFragmentManager().findFragmentByTag("tag_error_dialog") == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(settings).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void unregisteringRemovesTheAppInstanceAndLandsOnRegistration() throws Exception {
        // Creates a guest and app instance on the backend and stores their ids and token, so
        // unregistering has an instance to remove.
        call("POST", "guest", null, "{\"reference\":\"guest@example.com\",\"deviceName\":\"phone\"}");
        SessionPreferences session = new SessionPreferences(RuntimeEnvironment.getApplication());
        // The path of the instance's resource, kept so the test can later check that its old token
        // is refused.
        String instance = "guest/" + session.getGuestId() + "/app-instance/" + session.getAppInstanceId();
        String token = session.getToken();
        // The instance's endpoint is set up (the stand-in also takes the app instance id as its code).
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A LockHandler built on the same application, used only to set up the endpoint and later
        // to see that unregistering removed it.
        LockHandler lockHandler = new LockHandler(app, new LockServiceCodes(), new LorvoTorState(app));
        lockHandler.setupEndpoint(session.getAppInstanceId());
        ActivityController<SettingsActivity> screen = openRegistered();
        // Back from another screen, such as the language list: settings resumes again before unregistering.
        screen.pause().resume();
        SettingsActivity settings = screen.get();

        Intent next = confirmUnregister(settings);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // Registration opens once, in a task of its own, so back does not return to the old screens.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals(ApplicationStateStore.RegistrationState.UNREGISTERED, new ApplicationStateStore(settings).getState());
        // The stand-in forgot the instance: its token no longer passes.
        assertEquals(401, call("GET", instance, token, null));
        // The endpoint went with it, so registering again sets one up with the new instance's code.
        assertFalse(lockHandler.isEndpointSetupComplete());
    }

    @Test
    public void unregisteringRefusedByTheBackendOffersToClearTheData() throws Exception {
        // No guest is created on the backend first in this test. The unregister is refused, so
        // confirmUnregister returns null and the error dialog appears instead of a next screen.
        SettingsActivity settings = openRegistered().get();

        assertNull(confirmUnregister(settings));
        DialogFragment offer = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("tag_error_dialog");
        assertNotNull(offer);
        // The dialog's text argument is the are_you_sure string, which marks it as the offer to
        // clear the app's data.
        assertEquals(settings.getString(R.string.are_you_sure), offer.requireArguments().getString("text"));
    }
}

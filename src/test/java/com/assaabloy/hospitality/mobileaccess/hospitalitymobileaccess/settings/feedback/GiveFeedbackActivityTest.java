/*
 * Drives the feedback screen under Robolectric against an InProcessBackend that a class rule
 * starts once for both tests. One test types two characters, clicks send and checks that the
 * screen did not move on. The other first enrols a guest over plain HTTP so that a session token
 * is stored. It then sends a sentence and advances the main looper until the thank-you header
 * shows or a toast appears. It fails on any toast.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.InputStreamReader;
import java.time.Duration;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.google.gson.JsonParser;

import hotel.backend.InProcessBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback as Settings opens it: two characters are refused, a sentence reaches the backend
 * stand-in and the thank-you header shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HmaApplication.class)
public class GiveFeedbackActivityTest {

    /**
     * As a ClassRule, one backend serves both tests, so a guest enrolled in one test stays known
     * to it during the other.
     */
    @ClassRule public static final InProcessBackend backend = new InProcessBackend();

    /** Enrols at the stand-in, confirms the e-mail and stores the token as the registration does. */
    private static void registerAtTheStandIn(String email) throws Exception {
        // baseUrl() has "guest" appended directly, so it must already end with a slash.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.baseUrl() + "guest").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            // The e-mail is placed into the JSON text as is, so callers pass one with no quote or
            // backslash in it.
            out.write(("{\"reference\":\"" + email + "\",\"deviceName\":\"robolectric\"}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)) {
            // Reads the token field of the JSON reply; the stored session value is that token
            // prefixed by "Token ".
            String token = JsonParser.parseReader(in).getAsJsonObject().get("token").getAsString();
            backend.confirmEmail(email);
            new SessionPreferences(RuntimeEnvironment.getApplication()).setToken("Token " + token);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist for
     * findViewById when this returns.
     */
    private static GiveFeedbackActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(GiveFeedbackActivity.class,
                new Intent(context, GiveFeedbackActivity.class)).setup().get();
    }

    @Test
    public void twoCharactersAreRefused() {
        GiveFeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.inputField)).setText("ok");
        // actionButton4 is the send button; with only two characters typed, no request may start.
        activity.findViewById(R.id.actionButton4).performClick();

        // Together these three states show that nothing was sent: the button is still shown, there
        // is no progress and there is no thank-you header.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionButton4).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.headerLayout).getVisibility());
    }

    @Test
    public void aSentenceReachesTheStandIn() throws Exception {
        registerAtTheStandIn("guest@example.com");
        GiveFeedbackActivity activity = open();
        ((EditText) activity.findViewById(R.id.inputField)).setText("The door opened at once, thank you.");
        activity.findViewById(R.id.actionButton4).performClick();

        View header = activity.findViewById(R.id.headerLayout);
        // A ten-second wall-clock bound makes a backend that never answers fail the asserts
        // instead of hanging the test.
        long deadline = System.currentTimeMillis() + 10_000;
        while (header.getVisibility() != View.VISIBLE && ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < deadline) {
            // The poll waits the stand-in's offset on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The request runs off the main thread, so the real sleep gives it time, while idleFor
            // moves the looper clock so that posted results run.
            Thread.sleep(50);
        }
        // The toast is checked first, so a loop that ended on a toast fails with its text rather
        // than with a bare visibility mismatch.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, header.getVisibility());
    }
}

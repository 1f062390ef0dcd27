package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import static com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RegisteredGuest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.access.UserRole;
import app.chat.MessageBundleHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.RegisteredGuest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationStateRouter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;

import com.google.firebase.messaging.RemoteMessage;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import model.ReservationState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 10: the guest's chat with the hotel, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class MessageActivityTest {

    private static InProcessBackend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new InProcessBackend();
        System.setProperty("backend.url", backend.baseUrl());
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
        System.clearProperty("backend.url");
    }

    private ActivityController<?> open(Intent intent, Class<? extends android.app.Activity> type) throws Exception {
        ActivityController<?> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        RegisteredGuest.settle();
        return screen;
    }

    private static List<String> texts(ActivityController<?> screen) {
        return shownTexts(screen.get().getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void guestSendsAMessageAndTheOperatorsReplyArrives() throws Exception {
        opened.add(RegisteredGuest.openList(backend, "guest@example.com"));
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<?> detail = open(new ReservationStateRouter(app)
                .createStateIntent(ReservationState.KEY_ISSUED, "HB-1001", UserRole.GUEST.toString()), ReservationDetailActivity.class);
        detail.get().findViewById(R.id.messageItem).performClick();
        ActivityController<?> chat = open(shadowOf(app).getNextStartedActivity(), MessageActivity.class);
        assertTrue(texts(chat).toString(), texts(chat).contains("Welcome to Harbour Hotel! Write to us here if you need anything."));

        EditText input = chat.get().findViewById(R.id.inputField);
        input.setText("Is breakfast included?");
        chat.get().findViewById(R.id.sendButton).performClick();
        RegisteredGuest.settle();
        assertTrue(texts(chat).toString(), texts(chat).contains("Is breakfast included?"));
        assertEquals("", input.getText().toString());

        RecyclerView list = chat.get().findViewById(R.id.recyclerView);
        int shown = list.getAdapter().getItemCount();
        input.setText("   ");
        chat.get().findViewById(R.id.sendButton).performClick();
        RegisteredGuest.settle();
        assertEquals(shown, list.getAdapter().getItemCount());

        backend.reply("conv-1", "Yes, from 7 to 10.");
        Map<String, String> data = new HashMap<>();
        data.put("type", "message-added");
        data.put("content", "{\"conversationId\":\"conv-1\",\"reservationId\":\"HB-1001\",\"hotelId\":\"harbour-hotel\"}");
        Robolectric.buildService(GcmHandlerService.class).create().get()
                .onMessageReceived(new RemoteMessage("YOUR_SENDER_ID", data, null));
        RegisteredGuest.settle();
        assertTrue(texts(chat).toString(), texts(chat).contains("Yes, from 7 to 10."));
    }

    /** A conversation the stand-in does not know: the load fails and the server-error text shows. */
    @Test
    public void aFailedLoadShowsTheServerErrorText() throws Exception {
        opened.add(RegisteredGuest.openList(backend, "guest@example.com"));
        Application app = RuntimeEnvironment.getApplication();
        open(new Intent(app, MessageActivity.class).putExtras(MessageBundleHelper.createArguments(
                "conv-unknown", "HB-1001", "harbour-hotel", true, UserRole.GUEST.toString())), MessageActivity.class);
        assertEquals(app.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs the chat screen against an InProcessBackend shared by the class. The first test goes from
 * the list to the reservation detail to MessageActivity. It sends a message and checks that a
 * blank message adds nothing. It then has the backend reply and gives GcmHandlerService a
 * message-added push so the reply appears. The second test opens MessageActivity directly for a
 * conversation the backend does not know and checks the error toast. The After method closes the
 * hand-built chat and the screens GuestJobs opened.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.access.UserRole;
import app.chat.MessageBundleHelper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.GuestJobs;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationDetailActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;

import com.google.firebase.messaging.RemoteMessage;

import hotel.backend.InProcessBackend;
import hotel.backend.JobHost;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The guest's chat with the hotel, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.class)
public class MessageActivityTest {

    @ClassRule public static final InProcessBackend backend = new InProcessBackend();
    private GuestJobs jobs;
    /**
     * Only the failure test sets this; the chat is built directly, so it is destroyed here
     * separately.
     */
    private ActivityController<?> chatOpenedByHand;

    @After
    public void closeScreens() {
        if (chatOpenedByHand != null) chatOpenedByHand.pause().stop().destroy();
        // Called without a null check, so every test must create GuestJobs first.
        jobs.close();
    }

    @Test
    public void guestSendsAMessageAndTheOperatorsReplyArrives() throws Exception {
        // HB-1001 is put in KEY_ISSUED so that a tap on its card opens the detail, where the
        // message entry sits.
        backend.command("set-state HB-1001 KEY_ISSUED");
        jobs = new GuestJobs(backend);
        Activity list = jobs.openList("guest@example.com");
        GuestJobs.tapItem(list, "Harbour Hotel");
        Activity detail = jobs.next(ReservationDetailActivity.class);
        detail.findViewById(R.id.messageItem).performClick();
        Activity chat = jobs.next(MessageActivity.class);
        // The hotel's welcome message is expected as soon as the chat opens.
        assertTrue(GuestJobs.shownTexts(chat).toString(),
                GuestJobs.shownTexts(chat).contains("Welcome to Harbour Hotel! Write to us here if you need anything."));

        EditText input = chat.findViewById(R.id.inputField);
        input.setText("Is breakfast included?");
        chat.findViewById(R.id.sendButton).performClick();
        jobs.settle(1500);
        assertTrue(GuestJobs.shownTexts(chat).toString(), GuestJobs.shownTexts(chat).contains("Is breakfast included?"));
        // A successful send also clears the input field.
        assertEquals("", input.getText().toString());

        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        // Item count before the blank send; an unchanged count afterwards shows that
        // whitespace-only text is not sent.
        int shown = messages.getAdapter().getItemCount();
        input.setText("   ");
        chat.findViewById(R.id.sendButton).performClick();
        jobs.settle(1000);
        assertEquals(shown, messages.getAdapter().getItemCount());

        // The backend adds the operator's reply to conv-1; the chat shows it only after the push
        // below is handled.
        backend.command("reply conv-1 Yes, from 7 to 10.");
        Map<String, String> data = new HashMap<>();
        data.put("type", "message-added");
        // The content names the conversation, reservation and hotel that the open chat shows.
        data.put("content", "{\"conversationId\":\"conv-1\",\"reservationId\":\"HB-1001\",\"hotelId\":\"harbour-hotel\"}");
        Robolectric.buildService(GcmHandlerService.class).create().get()
                .onMessageReceived(new RemoteMessage("YOUR_SENDER_ID", data, null));
        jobs.settle(1500);
        assertTrue(GuestJobs.shownTexts(chat).toString(), GuestJobs.shownTexts(chat).contains("Yes, from 7 to 10."));
    }

    /** A conversation the stand-in does not know: the load fails and the server-error text shows. */
    @Test
    public void aFailedLoadShowsTheServerErrorText() throws Exception {
        jobs = new GuestJobs(backend);
        jobs.openList("guest@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // The arguments pass the unknown conversation id, the reservation, the hotel, a boolean
        // flag and the guest role as a string.
        chatOpenedByHand = Robolectric.buildActivity(MessageActivity.class, new Intent(app, MessageActivity.class).putExtras(
                MessageBundleHelper.createArguments("conv-unknown", "HB-1001", "harbour-hotel", true, UserRole.GUEST.toString())))
                .setup();
        jobs.settle(1000);
        // The latest toast's text must equal the error_server string.
        assertEquals(app.getString(R.string.error_server), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Runs MessageDataSource against an in-memory Room database and a scripted MessageApi. Fetching a
 * conversation stores the reply in the message table, and the stream that getMessages returns
 * follows that table, so a later fetch through markRead reaches a subscriber that is still open.
 * Sending posts a request, gets an atom link and polls it. 404 polls count as pending until a
 * reply arrives whose status decides between success and error. updateLastSeen stores the highest
 * operator message index and uploads it only when it moves ahead.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;

import api.LastSeenRequest;
import api.MessageApi;

import app.message.Message;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomPollOffset;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.AtomLinkPollResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;
import retrofit2.Response;

/** The chat's data: fetch into the table and follow it, send through the atom link, last-seen upload. */
@RunWith(RobolectricTestRunner.class)
public class MessageDataSourceTest {

    /** Answers from lists set by each test and records what was sent. */
    private static final class ScriptedApi implements MessageApi {
        /**
         * Each test sets this before fetching; a failing Observable here makes the fetch error.
         */
        Observable<MessageResponse> messages;
        /**
         * Consumed front to back, one entry per poll subscription.
         */
        final List<Observable<AtomLinkPollResponse>> polls = new ArrayList<>();
        final List<MessageRequest> sent = new ArrayList<>();
        final List<Long> lastSeenUploads = new ArrayList<>();

        @Override
        public Observable<MessageResponse> getMessages(String guestId, String conversationId) {
            return messages;
        }

        @Override
        public Observable<Response<Void>> sendLastSeenIndex(String guestId, String conversationId, LastSeenRequest request) {
            lastSeenUploads.add(request.getLastSeenIndex());
            return Observable.just(Response.success(null));
        }

        @Override
        public Observable<AtomLinkResponse> sendMessage(String guestId, MessageRequest request) {
            sent.add(request);
            // Every send answers with the same link and a zero offset, so polling begins at once.
            return Observable.just(new AtomLinkResponse("/operation/op-1", new AtomPollOffset(0, TimeUnit.MILLISECONDS)));
        }

        @Override
        public Observable<AtomLinkPollResponse> pollMessage(String location) {
            // defer removes the entry on each subscribe, not when the Observable is built, so each
            // poll after a 404 takes the next scripted reply; an empty list makes remove(0) throw,
            // and that reaches the subscriber as an error.
            return Observable.defer(() -> polls.remove(0));
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ScriptedApi api = new ScriptedApi();
    private HmaDatabase database;
    private MessageDataSource dataSource;

    @Before
    public void open() {
        // Main-thread queries are allowed because the tests call the DAOs and blockingGet on the
        // test thread.
        database = Room.inMemoryDatabaseBuilder(context, HmaDatabase.class).allowMainThreadQueries().build();
        dataSource = new MessageDataSource(database.getMessageDao(), database.getLastSeenIndexDao(), api,
                new SessionPreferences(context));
    }

    @After
    public void close() {
        // Closing after each test means every test starts with an empty database.
        database.close();
    }

    private static Message message(int index, String senderType) {
        // Every test message shares one timestamp and has the text "text <index>", so messages
        // differ only by index and sender type.
        return new Message(index, "2024-05-01T10:00:00.000+0000", senderType, "text " + index);
    }

    private static Observable<AtomLinkPollResponse> pending() {
        // A 404 with an empty body is the reply for a poll that is not ready yet.
        return Observable.error(new HttpException(Response.error(404, ResponseBody.create(null, ""))));
    }

    @Test
    public void messagesAreFetchedIntoTheTableAndAFetchAfterwardsReachesTheOpenStream() {
        api.messages = Observable.just(new MessageResponse("conv-1", Collections.singletonList(message(0, "OPERATOR"))));
        TestObserver<List<Message>> screen = dataSource.getMessages("conv-1").test();
        // Asserted right after subscribing, so the stored row must already have been emitted by
        // then.
        screen.assertValue(Collections.singletonList(message(0, "OPERATOR")));

        api.messages = Observable.just(new MessageResponse("conv-1", Arrays.asList(message(0, "OPERATOR"), message(1, "GUEST"))));
        // markRead fetches again with the new script; the table change reaches the open stream,
        // which is awaited for up to 5 s.
        dataSource.markRead("conv-1");

        screen.awaitCount(2, TestObserver.TestWaitStrategy.SLEEP_10MS, 5000);
        // Only the last value is compared, since intermediate emissions may occur.
        assertEquals(Arrays.asList(message(0, "OPERATOR"), message(1, "GUEST")), screen.values().get(screen.valueCount() - 1));
        screen.dispose();
    }

    @Test
    public void aFailedFetchErrorsTheStream() {
        api.messages = Observable.error(new IOException("offline"));
        dataSource.getMessages("conv-1").test().assertError(IOException.class);
    }

    @Test
    public void sendingPollsWhilePendingAndEmitsTheConversationId() {
        // Two pending replies come before the success, so the send has to poll three times.
        api.polls.addAll(Arrays.asList(pending(), pending(),
                Observable.just(new AtomLinkPollResponse("OK-1", Collections.singletonMap("id", "conv-9")))));

        // The timeout bounds an endless poll loop; the value is the "id" entry from the final
        // poll's map.
        assertEquals("conv-9", dataSource.sendMessage("Hello", "HB-1001", "").timeout(5, TimeUnit.SECONDS).blockingGet());
        // The empty conversation id is sent as null, while the reservation id passes through
        // unchanged.
        assertNull(api.sent.get(0).getConversationId());
        assertEquals("HB-1001", api.sent.get(0).getReservationId());
    }

    @Test
    public void aRefusedSendErrors() {
        // A status such as RESERVATION-NOT-UPDATABLE makes the send fail with
        // IllegalStateException.
        api.polls.add(Observable.just(new AtomLinkPollResponse("RESERVATION-NOT-UPDATABLE", Collections.emptyMap())));
        dataSource.sendMessage("Hello", "ML-2001", "").test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(IllegalStateException.class);
    }

    @Test
    public void theLastOperatorIndexIsStoredAndUploadedOnlyWhenAhead() {
        // The leading DATE row has no index or sender and must be skipped.
        List<Message> shown = Arrays.asList(new Message("DATE", "01 MAY 2024"), message(0, "GUEST"),
                message(1, "OPERATOR"), message(2, "OPERATOR"), message(3, "GUEST"));

        // With only a guest message there is no operator index, so the result is -1 and nothing is
        // uploaded.
        assertEquals(-1L, (long) dataSource.updateLastSeen("conv-1", Collections.singletonList(message(0, "GUEST"))).blockingGet());
        // The highest OPERATOR index is 2, because index 3 is from a GUEST; 2 is ahead of nothing
        // stored, so it is uploaded.
        assertEquals(2L, (long) dataSource.updateLastSeen("conv-1", shown).blockingGet());
        // The same list again gives 2, which is not ahead of the stored 2, so there is no second
        // upload.
        assertEquals(2L, (long) dataSource.updateLastSeen("conv-1", shown).blockingGet());

        assertEquals(Collections.singletonList(2L), api.lastSeenUploads);
        // The index is stored under the key "operator" together with the conversation id.
        assertEquals(2L, (long) database.getLastSeenIndexDao().getLastSeenIndex("operator", "conv-1").blockingGet());
    }
}

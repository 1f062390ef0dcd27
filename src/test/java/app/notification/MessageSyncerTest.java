/*
 * Exercises MessageSyncer with an in-memory Room database and a recording fake of MessageApi,
 * checking when messages are fetched and when a last-seen index is uploaded. RecordingApi returns
 * the same two messages for any conversation and logs conversation ids and uploaded indexes. The
 * syncer's calls return before their work ends, so await polls a condition while draining the main
 * looper. Each test gets a fresh database in open, which close releases afterwards.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import api.LastSeenRequest;
import api.MessageApi;

import app.message.Message;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.AtomLinkPollResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The chat sync behind pushes and the reservation list: what is fetched, seeded and uploaded when. */
@RunWith(RobolectricTestRunner.class)
public class MessageSyncerTest {

    /** Serves two messages of a conversation and records the calls. */
    private static final class RecordingApi implements MessageApi {
        /**
         * Copy-on-write lists because the syncer may call the fake from background threads while
         * the test thread reads them.
         */
        final List<String> fetches = new CopyOnWriteArrayList<>();
        final List<Long> lastSeenUploads = new CopyOnWriteArrayList<>();

        @Override
        public Observable<MessageResponse> getMessages(String guestId, String conversationId) {
            fetches.add(conversationId);
            // Indexes 0 and 1, so one fetch leaves a stored count of 2 for that conversation.
            return Observable.just(new MessageResponse(conversationId, Arrays.asList(
                    new Message(0, "2024-05-01T10:00:00.000+0000", "GUEST", "Hello"),
                    new Message(1, "2024-05-01T10:05:00.000+0000", "OPERATOR", "Welcome"))));
        }

        @Override
        public Observable<Response<Void>> sendLastSeenIndex(String guestId, String conversationId, LastSeenRequest request) {
            lastSeenUploads.add(request.getLastSeenIndex());
            return Observable.just(Response.success(null));
        }

        /**
         * Sending is not part of these tests. Any call fails at once instead of returning a fake
         * result.
         */
        @Override
        public Observable<AtomLinkResponse> sendMessage(String guestId, MessageRequest request) {
            throw new UnsupportedOperationException();
        }

        /**
         * Polling is not part of these tests either, and fails at once if called.
         */
        @Override
        public Observable<AtomLinkPollResponse> pollMessage(String location) {
            throw new UnsupportedOperationException();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final RecordingApi api = new RecordingApi();
    private HmaDatabase database;
    private MessageSyncer syncer;

    @Before
    public void open() {
        // allowMainThreadQueries lets the test thread call DAO methods with blockingGet and insert
        // directly.
        database = Room.inMemoryDatabaseBuilder(context, HmaDatabase.class).allowMainThreadQueries().build();
        // Fresh SessionPreferences with no guest id set; the fake ignores guestId anyway.
        syncer = new MessageSyncer(database.getMessageDao(), database.getLastSeenIndexDao(), api, new SessionPreferences(context));
    }

    @After
    public void close() {
        database.close();
    }

    /**
     * Checks the condition up to 500 times, 10 ms apart (about 5 s), idling the main looper each
     * round. The final assert fails the test if the condition is still false.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, condition.getAsBoolean());
    }

    private long storedCount(String conversationId) {
        return database.getMessageDao().countMessages(conversationId).blockingGet();
    }

    @Test
    public void messagesAreFetchedOnAPushAndOnlyWhenTheServerCountIsAhead() throws Exception {
        // One fetch stores the two served messages for conv-1.
        syncer.fetchMessages("conv-1");
        await(() -> storedCount("conv-1") == 2);

        // conv-1 already holds 2, equal to the server count 2, so no fetch is expected. conv-2
        // holds 0 against 3, so it is fetched.
        syncer.updateMessageCount(2, "conv-1");
        syncer.updateMessageCount(3, "conv-2");
        await(() -> storedCount("conv-2") == 2);
        // The extra 100 ms gives a wrongful conv-1 fetch time to show up. fetches must then be
        // exactly conv-1 from the first call and conv-2.
        Thread.sleep(100);
        assertEquals(Arrays.asList("conv-1", "conv-2"), api.fetches);
    }

    @Test
    public void aNewConversationIsSeededAndTheLastSeenIndexIsUploadedOnlyWhenAhead() throws Exception {
        syncer.prePopulateLastSeen("conv-1");
        // A missing row makes the DAO emit an error. onErrorReturnItem turns that into -2, so
        // polling goes on until the seeded value -1 is present.
        await(() -> database.getLastSeenIndexDao().getLastSeenIndex("operator", "conv-1").onErrorReturnItem(-2L).blockingGet() == -1L);

        // Stores 4 as the operator's index for conv-1 before the two loads.
        database.getLastSeenIndexDao().insert(new LastSeenIndexEntity("conv-1", 4L, "operator")).blockingGet();
        // With 4 stored, the load with 4 is expected to upload and the load with 2 is not.
        syncer.loadLastSeenIndex(4, "conv-1");
        syncer.loadLastSeenIndex(2, "conv-1");
        await(() -> !api.lastSeenUploads.isEmpty());
        // The sleep and idle give the second load time to upload if it would. Only then does the
        // single-element check mean anything.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(4L), api.lastSeenUploads);
    }
}

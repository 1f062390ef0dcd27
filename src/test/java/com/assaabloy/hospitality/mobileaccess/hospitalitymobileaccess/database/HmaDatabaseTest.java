/*
 * Exercises the chat's Room database. The DAO tests use in-memory instances, and the persistence
 * test uses the file that HmaDatabase.create opens. A second insert with the same conversation and
 * index is expected to replace the first, and messages come back per conversation in index order.
 * The message query is a stream that emits again after a write. The last-seen query fails when no
 * row exists. Each test stores its own database in the shared field, and the After method closes
 * it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.room.Room;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room database of the chat: schema v2 opens and validates, messages and last-seen indexes round-trip. */
@RunWith(RobolectricTestRunner.class)
public class HmaDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every test assigns this before anything can fail, because close() calls it without a null
     * check.
     */
    private HmaDatabase database;

    @After
    public void close() {
        database.close();
    }

    /**
     * Builds a guest message with a fixed timestamp; only the index, text and conversation change
     * between calls.
     */
    private static MessageEntity message(int index, String text, String conversationId) {
        return new MessageEntity(index, "2024-05-01T10:00:00.000+0000", "GUEST", text, conversationId);
    }

    @Test
    public void messagesAreKeptPerConversationInIndexOrderAndReplacedByIndex() {
        // allowMainThreadQueries lets the blocking DAO calls below run on the test thread.
        database = Room.inMemoryDatabaseBuilder(context, HmaDatabase.class).allowMainThreadQueries().build();
        // Inserted out of index order, with a second conversation that also uses index 0, to check
        // both the sorting and the separation between conversations.
        database.getMessageDao().insertMessages(Arrays.asList(
                message(1, "second", "conv-1"), message(0, "first", "conv-1"), message(0, "other", "conv-2")));
        // Same conversation and index 1 as an earlier row; the expected size of 2 shows it
        // replaced that row and was not added.
        database.getMessageDao().insertMessages(Collections.singletonList(message(1, "second, edited", "conv-1")));

        List<MessageEntity> stored = database.getMessageDao().getMessages("conv-1").blockingFirst();
        assertEquals(2, stored.size());
        assertEquals("first", stored.get(0).getText());
        assertEquals("second, edited", stored.get(1).getText());
        assertEquals(2L, (long) database.getMessageDao().countMessages("conv-1").blockingGet());
        // conv-3 was never written; the count is 0 and not an error.
        assertEquals(0L, (long) database.getMessageDao().countMessages("conv-3").blockingGet());
    }

    @Test
    public void theMessageStreamEmitsAgainAfterAnInsert() throws InterruptedException {
        database = Room.inMemoryDatabaseBuilder(context, HmaDatabase.class).allowMainThreadQueries().build();
        TestObserver<List<MessageEntity>> observer = database.getMessageDao().getMessages("conv-1").test();
        // The stream emits the current, empty list on subscription, so one value is present before
        // any insert.
        observer.assertValueCount(1);

        // The insert runs on the io scheduler and blockingAwait waits for it to finish before the
        // observer is checked.
        Completable.fromAction(() -> database.getMessageDao().insertMessages(
                Collections.singletonList(message(0, "hello", "conv-1")))).subscribeOn(Schedulers.io()).blockingAwait();

        // Waits up to 5000 ms, polling every 10 ms, for the second emission that follows the
        // write.
        observer.awaitCount(2, TestObserver.TestWaitStrategy.SLEEP_10MS, 5000);
        // Reads the last list emitted, in case more than two arrive.
        assertEquals("hello", observer.values().get(observer.valueCount() - 1).get(0).getText());
        observer.dispose();
    }

    @Test
    public void lastSeenIndexIsMissingUntilInsertedAndThenReplaced() {
        database = Room.inMemoryDatabaseBuilder(context, HmaDatabase.class).allowMainThreadQueries().build();
        // With no row, the single fails with IllegalStateException and does not emit a default.
        database.getLastSeenIndexDao().getLastSeenIndex("operator", "conv-1").test().assertError(IllegalStateException.class);

        database.getLastSeenIndexDao().insert(new LastSeenIndexEntity("conv-1", -1L, "operator")).blockingGet();
        // Same conversation and reader as the insert above, so 4 replaces -1.
        database.getLastSeenIndexDao().insert(new LastSeenIndexEntity("conv-1", 4L, "operator")).blockingGet();

        assertEquals(4L, (long) database.getLastSeenIndexDao().getLastSeenIndex("operator", "conv-1").blockingGet());
        // Rows are kept per reader: the operator's row gives no answer for guest.
        database.getLastSeenIndexDao().getLastSeenIndex("guest", "conv-1").test().assertError(IllegalStateException.class);
    }

    @Test
    public void theAppDatabaseFileKeepsItsRowsAcrossReopening() {
        // Removes any file left by an earlier run so the test starts empty.
        context.deleteDatabase("hma_database");
        database = HmaDatabase.create(context);
        Completable.fromAction(() -> database.getMessageDao().insertMessages(
                Collections.singletonList(message(0, "kept", "conv-1")))).subscribeOn(Schedulers.io()).blockingAwait();
        // Closing and opening again shows the row was stored in the file and not only in the
        // instance.
        database.close();

        database = HmaDatabase.create(context);
        // Subscribed on io with a 5-second timeout, so a missing emission fails the test and does
        // not block it.
        List<MessageEntity> stored = database.getMessageDao().getMessages("conv-1")
                .subscribeOn(Schedulers.io()).timeout(5, TimeUnit.SECONDS).blockingFirst();
        assertEquals("kept", stored.get(0).getText());
    }
}

/*
 * Implements the message store over a Room database. Inserts run through an insertion adapter
 * inside one transaction, and counts and lists run raw SQL through DBUtil.query. getMessages turns
 * the database's invalidation tracker into a stream that queries again on every change. Each read
 * takes a pooled RoomSQLiteQuery and returns it, together with its cursor, in a finally block.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Written by hand in the shape Room generates, since no annotation processor runs.
 */
public final class MessageStoreImpl implements MessageStore
{
    private final RoomDatabase db;

    private final EntityInsertionAdapter<MessageEntity> insertionAdapter;

    public MessageStoreImpl( final RoomDatabase db )
    {
        this.db = db;
        // The adapter compiles createQuery's statement and calls bind once for each entity it
        // inserts.
        this.insertionAdapter = new EntityInsertionAdapter<MessageEntity>( db )
        {
            @Override
            public String createQuery()
            {
                return "INSERT OR REPLACE INTO `message` (`index`,`timestamp`,`senderType`,`text`,`conversationId`) "
                        + "VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind( final SupportSQLiteStatement statement, final MessageEntity value )
            {
                // Positions 1 to 5 follow the column order in createQuery. Index and
                // conversationId use plain binders, while the other three go through bindNullable,
                // so a null field is stored as SQL NULL instead of reaching bindString.
                statement.bindLong( 1, value.getIndex() );
                bindNullable( statement, 2, value.getTimestamp() );
                bindNullable( statement, 3, value.getSenderType() );
                bindNullable( statement, 4, value.getText() );
                statement.bindString( 5, value.getConversationId() );
            }
        };
    }

    private static void bindNullable( final SupportSQLiteStatement statement, final int index, final String value )
    {
        if ( value == null )
        {
            statement.bindNull( index );
        }
        else
        {
            statement.bindString( index, value );
        }
    }

    @Override
    public void insertMessages( final List<MessageEntity> messages )
    {
        // All rows commit together. If any insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the whole batch back. An empty list commits nothing.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try
        {
            insertionAdapter.insert( messages );
            db.setTransactionSuccessful();
        }
        finally
        {
            db.endTransaction();
        }
    }

    @Override
    public Single<Long> countMessages( final String conversationId )
    {
        // fromCallable runs the query anew on each subscription, on the subscriber's thread.
        return Single.fromCallable( () -> {
            final RoomSQLiteQuery query =
                    RoomSQLiteQuery.acquire( "SELECT COUNT(*) FROM `message` WHERE `conversationId` = ?", 1 );
            query.bindString( 1, conversationId );
            final Cursor cursor = DBUtil.query( db, query, false, null );
            try
            {
                // COUNT(*) yields one row even for an unknown conversation, so the result is 0
                // there. The 0L branch only covers a cursor with no rows.
                return cursor.moveToFirst() ? cursor.getLong( 0 ) : 0L;
            }
            finally
            {
                cursor.close();
                query.release();
            }
        } );
    }

    @Override
    public Observable<List<MessageEntity>> getMessages( final String conversationId )
    {
        return Observable.create( ( ObservableEmitter<List<MessageEntity>> emitter ) -> {
            // Serializing is needed because onInvalidated can call onNext from the tracker's
            // thread while the first emission runs on the subscribing thread.
            final ObservableEmitter<List<MessageEntity>> serialized = emitter.serialize();
            // The observer watches the whole message table, so an insert into any conversation
            // re-runs this conversation's query.
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer( "message" )
            {
                @Override
                public void onInvalidated( final Set<String> tables )
                {
                    serialized.onNext( queryMessages( conversationId ) );
                }
            };
            // The observer is registered before the first query, so a change made between the two
            // is not lost. It may instead be emitted twice.
            db.getInvalidationTracker().addObserver( observer );
            // Disposing the stream unregisters the observer, so no query runs after disposal.
            serialized.setCancellable( () -> db.getInvalidationTracker().removeObserver( observer ) );
            serialized.onNext( queryMessages( conversationId ) );
        } );
    }

    private List<MessageEntity> queryMessages( final String conversationId )
    {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM `message` WHERE `conversationId` = ? ORDER BY `index`", 1 );
        query.bindString( 1, conversationId );
        final Cursor cursor = DBUtil.query( db, query, false, null );
        try
        {
            // The list is presized to the cursor's row count.
            final List<MessageEntity> messages = new ArrayList<>( cursor.getCount() );
            while ( cursor.moveToNext() )
            {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. The
                // values go to the constructor in the order index, timestamp, senderType, text,
                // conversationId.
                messages.add( new MessageEntity(
                        cursor.getInt( cursor.getColumnIndexOrThrow( "index" ) ),
                        cursor.getString( cursor.getColumnIndexOrThrow( "timestamp" ) ),
                        cursor.getString( cursor.getColumnIndexOrThrow( "senderType" ) ),
                        cursor.getString( cursor.getColumnIndexOrThrow( "text" ) ),
                        cursor.getString( cursor.getColumnIndexOrThrow( "conversationId" ) ) ) );
            }
            return messages;
        }
        finally
        {
            cursor.close();
            query.release();
        }
    }

    public static List<Class<?>> getRequiredConverters()
    {
        // No type converters are needed, since every column is read as an int or a String.
        return Collections.emptyList();
    }
}

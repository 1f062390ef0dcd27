/*
 * Implements LastSeenDao over a Room database. insert writes a row inside a transaction through an
 * insertion adapter, and getLastSeenIndex runs a bound SELECT and reads its first row. Both wrap
 * the work in Single.fromCallable, so nothing touches the database until subscription, and any
 * exception becomes the Single's error.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexEntity;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape Room generates, since no annotation processor runs.
 */
public final class LastSeenDaoImpl implements LastSeenDao
{
    private final RoomDatabase db;

    private final EntityInsertionAdapter<LastSeenIndexEntity> insertionAdapter;

    public LastSeenDaoImpl( final RoomDatabase db )
    {
        this.db = db;
        // Builds the insert statement once and binds each entity's fields into it in column order.
        this.insertionAdapter = new EntityInsertionAdapter<LastSeenIndexEntity>( db )
        {
            @Override
            public String createQuery()
            {
                // OR REPLACE makes a second insert with the same key overwrite the existing row
                // instead of failing.
                return "INSERT OR REPLACE INTO `lastseenindex` (`conversationId`,`lastSeenIndex`,`type`) VALUES (?,?,?)";
            }

            @Override
            protected void bind( final SupportSQLiteStatement statement, final LastSeenIndexEntity value )
            {
                // Bind indexes are 1-based and follow the column list of the query.
                statement.bindString( 1, value.getConversationId() );
                statement.bindLong( 2, value.getLastSeenIndex() );
                statement.bindString( 3, value.getType() );
            }
        };
    }

    @Override
    public Single<Long> insert( final LastSeenIndexEntity entity )
    {
        return Single.fromCallable( () -> {
            // endTransaction rolls back unless setTransactionSuccessful ran, so a failed insert
            // leaves the table unchanged.
            db.beginTransaction();
            try
            {
                final long rowId = insertionAdapter.insertAndReturnId( entity );
                db.setTransactionSuccessful();
                return rowId;
            }
            finally
            {
                db.endTransaction();
            }
        } );
    }

    @Override
    public Single<Long> getLastSeenIndex( final String type, final String conversationId )
    {
        return Single.fromCallable( () -> {
            // Acquires a pooled query sized for two arguments, which must be released after use.
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `lastSeenIndex` FROM `lastseenindex` WHERE `type` = ? AND `conversationId` = ?", 2 );
            query.bindString( 1, type );
            query.bindString( 2, conversationId );
            // Runs with no copy of the cursor and no cancellation signal.
            final Cursor cursor = DBUtil.query( db, query, false, null );
            try
            {
                if ( !cursor.moveToFirst() )
                {
                    // A missing row becomes an error of the Single, not a default index.
                    throw new IllegalStateException( "No last-seen index of " + type + " in " + conversationId );
                }
                return cursor.getLong( 0 );
            }
            finally
            {
                // Runs on success and on the missing-row error alike, closing the cursor and
                // returning the query to the pool.
                cursor.close();
                query.release();
            }
        } );
    }

    public static List<Class<?>> getRequiredConverters()
    {
        // No type converters are needed, since every column is bound as a string or a long.
        return Collections.emptyList();
    }
}

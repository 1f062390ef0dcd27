/*
 * Concrete Room database for HmaDatabase with two tables, message and lastseenindex, at schema
 * version 2. Each DAO getter hands out one lazily built instance; createOpenHelper supplies a
 * RoomOpenHelper delegate that creates, drops and validates the tables and relays lifecycle events
 * to the registered RoomDatabase callbacks. clearAllTables empties both tables in one transaction,
 * and the invalidation tracker watches the same two tables so observers are told about writes to
 * either.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.LastSeenDao;
import dao.LastSeenDaoImpl;
import dao.MessageStore;
import dao.MessageStoreImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema is stated twice: as CREATE statements in createAllTables() and as expected columns
 * in onValidateSchema(). Both, and the identity literal, must change together.
 */
public final class HmaDatabase_Impl extends HmaDatabase
{
    /**
     * Volatile so a thread that skips the lock in the getter still sees a fully constructed DAO.
     */
    private volatile MessageStore messageDao;

    private volatile LastSeenDao lastSeenIndexDao;

    @Override
    public LastSeenDao getLastSeenIndexDao()
    {
        // Double-checked: the unlocked read serves the common case, and the re-check under the
        // lock stops two threads from both building a LastSeenDaoImpl.
        if ( lastSeenIndexDao != null )
        {
            return lastSeenIndexDao;
        }
        else
        {
            synchronized ( this )
            {
                if ( lastSeenIndexDao == null )
                {
                    lastSeenIndexDao = new LastSeenDaoImpl( this );
                }
                return lastSeenIndexDao;
            }
        }
    }

    @Override
    public MessageStore getMessageDao()
    {
        // Same double-checked pattern, locking on the same object as getLastSeenIndexDao.
        if ( messageDao != null )
        {
            return messageDao;
        }
        else
        {
            synchronized ( this )
            {
                if ( messageDao == null )
                {
                    messageDao = new MessageStoreImpl( this );
                }
                return messageDao;
            }
        }
    }

    @Override
    public void clearAllTables()
    {
        // Room's check rejects this call on the main thread, since the deletes below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try
        {
            // Both deletes share one transaction: if either throws, setTransactionSuccessful is
            // skipped and endTransaction in the finally block rolls both back, so the tables are
            // never left half cleared.
            super.beginTransaction();
            db.execSQL( "DELETE FROM `message`" );
            db.execSQL( "DELETE FROM `lastseenindex`" );
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        // There are no FTS shadow tables or views, so both maps are empty; the trailing names are
        // the tables whose writes trigger invalidation.
        final HashMap<String, String> shadowTablesMap = new HashMap<>( 0 );
        final HashMap<String, Set<String>> viewTables = new HashMap<>( 0 );
        return new InvalidationTracker( this, shadowTablesMap, viewTables, "message", "lastseenindex" );
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper( final DatabaseConfiguration configuration )
    {
        // Room accepts a stored identity hash equal to either literal passed after the delegate; a
        // mismatch means the file holds a different schema and the open fails. The first literal
        // is the one written to room_master_table.
        final RoomOpenHelper openHelper =
                new RoomOpenHelper( configuration, new RoomOpenHelper.Delegate( 2 )
                {
                    @Override
                    public void createAllTables( final SupportSQLiteDatabase db )
                    {
                        // Key is (index, conversationId), so an index is unique only within a
                        // conversation: index 3 may exist once in each conversation. timestamp,
                        // senderType and text may be null.
                        db.execSQL( "CREATE TABLE IF NOT EXISTS `message` "
                            + "(`index` INTEGER NOT NULL, `timestamp` TEXT, `senderType` TEXT, `text` TEXT, "
                            + "`conversationId` TEXT NOT NULL, PRIMARY KEY(`index`, `conversationId`))" );
                        // One row per conversation, with every column required.
                        db.execSQL( "CREATE TABLE IF NOT EXISTS `lastseenindex` "
                            + "(`conversationId` TEXT NOT NULL, `lastSeenIndex` INTEGER NOT NULL, "
                            + "`type` TEXT NOT NULL, PRIMARY KEY(`conversationId`))" );
                        // Room's bookkeeping table; row 42 holds the identity hash that later
                        // opens compare with the literals passed to RoomOpenHelper.
                        db.execSQL( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                            + "identity_hash TEXT)" );
                        db.execSQL( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) "
                            + "VALUES(42, 'b8e09c663767be0de85a11f0426902a6')" );
                    }

                    @Override
                    public void dropAllTables( final SupportSQLiteDatabase db )
                    {
                        // Only the two app tables are dropped before the callbacks hear of the
                        // destructive migration; a null callback list is skipped.
                        db.execSQL( "DROP TABLE IF EXISTS `message`" );
                        db.execSQL( "DROP TABLE IF EXISTS `lastseenindex`" );
                        final List callbacks = HmaDatabase_Impl.this.mCallbacks;
                        if ( callbacks != null )
                        {
                            final Iterator iterator = callbacks.iterator();
                            while ( iterator.hasNext() )
                            {
                                ( (RoomDatabase.Callback) iterator.next() ).onDestructiveMigration( db );
                            }
                        }
                    }

                    @Override
                    public void onCreate( final SupportSQLiteDatabase db )
                    {
                        // Runs once a fresh file has been created and only relays the event to
                        // callbacks.
                        final List callbacks = HmaDatabase_Impl.this.mCallbacks;
                        if ( callbacks != null )
                        {
                            final Iterator iterator = callbacks.iterator();
                            while ( iterator.hasNext() )
                            {
                                ( (RoomDatabase.Callback) iterator.next() ).onCreate( db );
                            }
                        }
                    }

                    @Override
                    public void onOpen( final SupportSQLiteDatabase db )
                    {
                        // The handle and invalidation tracker are set before callbacks run, so
                        // queries made from a callback already go through a ready instance and
                        // trigger notifications.
                        HmaDatabase_Impl.this.mDatabase = db;
                        HmaDatabase_Impl.this.internalInitInvalidationTracker( db );
                        final List callbacks = HmaDatabase_Impl.this.mCallbacks;
                        if ( callbacks != null )
                        {
                            final Iterator iterator = callbacks.iterator();
                            while ( iterator.hasNext() )
                            {
                                ( (RoomDatabase.Callback) iterator.next() ).onOpen( db );
                            }
                        }
                    }

                    @Override
                    public void onPostMigrate( final SupportSQLiteDatabase db )
                    {
                    }

                    @Override
                    public void onPreMigrate( final SupportSQLiteDatabase db )
                    {
                        // Removes Room's FTS sync triggers before a migration runs.
                        DBUtil.dropFtsSyncTriggers( db );
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema( final SupportSQLiteDatabase db )
                    {
                        // The Column arguments are name, type, notNull, primary key position,
                        // default and created-from; index at key position 1 and conversationId at
                        // 2 match PRIMARY KEY(`index`, `conversationId`).
                        final HashMap<String, TableInfo.Column> columnsMessage =
                                new HashMap<>( 5 );
                        columnsMessage.put( "index",
                                new TableInfo.Column( "index",
                                        "INTEGER", true, 1, null, 1 ) );
                        columnsMessage.put( "timestamp",
                                new TableInfo.Column( "timestamp",
                                        "TEXT", false, 0, null, 1 ) );
                        columnsMessage.put( "senderType",
                                new TableInfo.Column( "senderType",
                                        "TEXT", false, 0, null, 1 ) );
                        columnsMessage.put( "text",
                                new TableInfo.Column( "text",
                                        "TEXT", false, 0, null, 1 ) );
                        columnsMessage.put( "conversationId",
                                new TableInfo.Column( "conversationId",
                                        "TEXT", true, 2, null, 1 ) );
                        // No foreign keys or indices are expected, so a table found with either
                        // fails the comparison.
                        final HashSet foreignKeysMessage =
                                new HashSet<>( 0 );
                        final HashSet indicesMessage =
                                new HashSet<>( 0 );
                        final TableInfo infoMessage =
                                new TableInfo( "message", columnsMessage, foreignKeysMessage,
                                        indicesMessage );
                        final TableInfo existingMessage =
                                TableInfo.read( db,
                                        "message" );
                        // Any difference in columns, types, nullability or key order fails here;
                        // the message names the entity class and prints the expected and found
                        // schemas.
                        if ( !infoMessage.equals( existingMessage ) )
                        {
                            return new RoomOpenHelper.ValidationResult( false, "message(com.assaabloy.hospitality"
                                    + ".mobileaccess.hospitalitymobileaccess"
                                    + ".message.db.MessageEntity).\n"
                                    + " Expected:\n" + infoMessage + "\n"
                                    + " Found:\n" + existingMessage );
                        }
                        final HashMap<String, TableInfo.Column> columnsLastseenindex =
                                new HashMap<>( 3 );
                        // conversationId alone is the key; lastSeenIndex and type are required
                        // non-key columns.
                        columnsLastseenindex.put( "conversationId",
                                new TableInfo.Column( "conversationId",
                                        "TEXT", true, 1, null, 1 ) );
                        columnsLastseenindex.put( "lastSeenIndex",
                                new TableInfo.Column( "lastSeenIndex",
                                        "INTEGER", true, 0, null, 1 ) );
                        columnsLastseenindex.put( "type",
                                new TableInfo.Column( "type",
                                        "TEXT", true, 0, null, 1 ) );
                        final HashSet foreignKeysLastseenindex =
                                new HashSet<>( 0 );
                        final HashSet indicesLastseenindex =
                                new HashSet<>( 0 );
                        final TableInfo infoLastseenindex =
                                new TableInfo( "lastseenindex",
                                        columnsLastseenindex, foreignKeysLastseenindex,
                                        indicesLastseenindex );
                        final TableInfo existingLastseenindex =
                                TableInfo.read( db,
                                        "lastseenindex" );
                        if ( !infoLastseenindex.equals( existingLastseenindex ) )
                        {
                            return new RoomOpenHelper.ValidationResult( false,
                                    "lastseenindex(com.assaabloy.hospitality"
                                            + ".mobileaccess.hospitalitymobileaccess"
                                            + ".message.db.LastSeenIndexEntity).\n"
                                            + " Expected:\n" + infoLastseenindex + "\n"
                                            + " Found:\n" + existingLastseenindex );
                        }
                        // Both tables match, so the open may proceed.
                        return new RoomOpenHelper.ValidationResult( true, null );
                    }
                }, "b8e09c663767be0de85a11f0426902a6",
                        "371b72ebb312802f310160d6e8f66076" );
        // Registers the RoomOpenHelper as the SQLite callback under the configured file name, then
        // lets the configured factory build the real helper.
        final SupportSQLiteOpenHelper.Configuration builder =
                SupportSQLiteOpenHelper.Configuration.builder( configuration.context )
                        .name( configuration.name ).callback( openHelper ).build();
        return configuration.sqliteOpenHelperFactory.create( builder );
    }

    @Override
    public List getAutoMigrations( final Map autoMigrationSpecs )
    {
        // No automatic migrations exist, so no specs are required for them either.
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs()
    {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters()
    {
        // Maps each DAO interface to the type converters its implementation declares, so Room can
        // check they were supplied when the database was built.
        final HashMap map = new HashMap();
        map.put(MessageStore.class, MessageStoreImpl.getRequiredConverters());
        map.put(LastSeenDao.class, LastSeenDaoImpl.getRequiredConverters());
        return map;
    }
}

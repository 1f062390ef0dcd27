package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import androidx.room.InvalidationTracker;

import dao.LastSeenDao;
import dao.LastSeenDaoImpl;
import dao.MessageStore;
import dao.MessageStoreImpl;

import g0.f_2;
import g0.s_2;

import h0.b_2;
import h0.d_2;

import j0.g_2;
import j0.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema is stated twice: as CREATE statements in a() and as expected columns in g(). Both,
 * and the identity literal, must change together.
 */
public final class HmaDatabase_Impl extends HmaDatabase
{
    /**
     * Volatile is needed for the unlocked read in the getters. Without it another thread could see
     * a partly constructed DAO.
     */
    private volatile MessageStore messageDao;

    private volatile LastSeenDao lastSeenIndexDao;

    @Override
    public LastSeenDao getLastSeenIndexDao()
    {
        // Fast path with no lock. The second null check inside the lock ensures two racing threads
        // still create only one instance.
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
    protected InvalidationTracker g()
    {
        final HashMap<String, String> shadowTablesMap = new HashMap<>( 0 );
        final HashMap<String, Set<String>> viewTables = new HashMap<>( 0 );
        // Only these two tables are tracked for change notifications, with no shadow tables and no
        // views. A new table needs its name added here.
        return new InvalidationTracker( this, shadowTablesMap, viewTables, "message", "lastseenindex" );
    }

    @Override
    protected h_2 h( final f_2 configuration )
    {
        final s_2 openHelper =
                new s_2( configuration, new s_2.b_2( 2 )
                {
                    @Override
                    public void a( final g_2 db )
                    {
                        // The key is (index, conversationId), so the same index can occur in
                        // different conversations but only once within one.
                        db.t( "CREATE TABLE IF NOT EXISTS `message` "
                            + "(`index` INTEGER NOT NULL, `timestamp` TEXT, `senderType` TEXT, `text` TEXT, "
                            + "`conversationId` TEXT NOT NULL, PRIMARY KEY(`index`, `conversationId`))" );
                        // At most one row per conversationId.
                        db.t( "CREATE TABLE IF NOT EXISTS `lastseenindex` "
                            + "(`conversationId` TEXT NOT NULL, `lastSeenIndex` INTEGER NOT NULL, "
                            + "`type` TEXT NOT NULL, PRIMARY KEY(`conversationId`))" );
                        db.t( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,"
                            + "identity_hash TEXT)" );
                        // This literal must stay identical to the first string passed after the
                        // callback below. Change both together when the schema changes.
                        db.t( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) "
                            + "VALUES(42, 'b8e09c663767be0de85a11f0426902a6')" );
                    }

                    @Override
                    public void b( final g_2 db )
                    {
                        // Only the two data tables are dropped; room_master_table is left in
                        // place.
                        db.t( "DROP TABLE IF EXISTS `message`" );
                        db.t( "DROP TABLE IF EXISTS `lastseenindex`" );
                        final List callbacks = HmaDatabase_Impl.this.h;
                        if ( callbacks != null )
                        {
                            final Iterator iterator = callbacks.iterator();
                            if ( iterator.hasNext() )
                            {
                                android.support.v4.media.session.b_2.a( iterator.next() );
                                throw null;
                            }
                        }
                    }

                    @Override
                    public void c( final g_2 db )
                    {
                        final List callbacks = HmaDatabase_Impl.this.h;
                        if ( callbacks != null )
                        {
                            final Iterator iterator = callbacks.iterator();
                            if ( iterator.hasNext() )
                            {
                                android.support.v4.media.session.b_2.a( iterator.next() );
                                throw null;
                            }
                        }
                    }

                    @Override
                    public void d( final g_2 db )
                    {
                        HmaDatabase_Impl.this.a = db;
                        HmaDatabase_Impl.this.v( db );
                        final List callbacks = HmaDatabase_Impl.this.h;
                        if ( callbacks != null )
                        {
                            final Iterator iterator = callbacks.iterator();
                            if ( iterator.hasNext() )
                            {
                                android.support.v4.media.session.b_2.a( iterator.next() );
                                throw null;
                            }
                        }
                    }

                    @Override
                    public void e( final g_2 db )
                    {
                    }

                    @Override
                    public void f( final g_2 db )
                    {
                        b_2.a( db );
                    }

                    @Override
                    public s_2.c_2 g( final g_2 db )
                    {
                        // Must mirror the CREATE TABLE text for message. Only index and
                        // conversationId are NOT NULL, and they are the key columns, numbered 1
                        // and 2 in key order.
                        final HashMap<String, d_2.a_2> columnsMessage =
                                new HashMap<>( 5 );
                        columnsMessage.put( "index",
                                new d_2.a_2( "index",
                                        "INTEGER", true, 1, null, 1 ) );
                        columnsMessage.put( "timestamp",
                                new d_2.a_2( "timestamp",
                                        "TEXT", false, 0, null, 1 ) );
                        columnsMessage.put( "senderType",
                                new d_2.a_2( "senderType",
                                        "TEXT", false, 0, null, 1 ) );
                        columnsMessage.put( "text",
                                new d_2.a_2( "text",
                                        "TEXT", false, 0, null, 1 ) );
                        columnsMessage.put( "conversationId",
                                new d_2.a_2( "conversationId",
                                        "TEXT", true, 2, null, 1 ) );
                        final HashSet foreignKeysMessage =
                                new HashSet<>( 0 );
                        final HashSet indicesMessage =
                                new HashSet<>( 0 );
                        final d_2 infoMessage =
                                new d_2( "message", columnsMessage, foreignKeysMessage,
                                        indicesMessage );
                        final d_2 existingMessage =
                                d_2.a( db,
                                        "message" );
                        // A mismatch returns at once with the expected and found schema in the
                        // text. In that case lastseenindex is not checked at all.
                        if ( !infoMessage.equals( existingMessage ) )
                        {
                            return new s_2.c_2( false, "message(com.assaabloy.hospitality"
                                    + ".mobileaccess.hospitalitymobileaccess"
                                    + ".message.db.MessageEntity).\n"
                                    + " Expected:\n" + infoMessage + "\n"
                                    + " Found:\n" + existingMessage );
                        }
                        // Mirrors the lastseenindex CREATE TABLE. All three columns are NOT NULL,
                        // and conversationId is the sole key column.
                        final HashMap<String, d_2.a_2> columnsLastseenindex =
                                new HashMap<>( 3 );
                        columnsLastseenindex.put( "conversationId",
                                new d_2.a_2( "conversationId",
                                        "TEXT", true, 1, null, 1 ) );
                        columnsLastseenindex.put( "lastSeenIndex",
                                new d_2.a_2( "lastSeenIndex",
                                        "INTEGER", true, 0, null, 1 ) );
                        columnsLastseenindex.put( "type",
                                new d_2.a_2( "type",
                                        "TEXT", true, 0, null, 1 ) );
                        final HashSet foreignKeysLastseenindex =
                                new HashSet<>( 0 );
                        final HashSet indicesLastseenindex =
                                new HashSet<>( 0 );
                        final d_2 infoLastseenindex =
                                new d_2( "lastseenindex",
                                        columnsLastseenindex, foreignKeysLastseenindex,
                                        indicesLastseenindex );
                        final d_2 existingLastseenindex =
                                d_2.a( db,
                                        "lastseenindex" );
                        if ( !infoLastseenindex.equals( existingLastseenindex ) )
                        {
                            return new s_2.c_2( false,
                                    "lastseenindex(com.assaabloy.hospitality"
                                            + ".mobileaccess.hospitalitymobileaccess"
                                            + ".message.db.LastSeenIndexEntity).\n"
                                            + " Expected:\n" + infoLastseenindex + "\n"
                                            + " Found:\n" + existingLastseenindex );
                        }
                        // Reached only when both tables match their expected layout.
                        return new s_2.c_2( true, null );
                    }
                }, "b8e09c663767be0de85a11f0426902a6",
                        "371b72ebb312802f310160d6e8f66076" );
        final h_2.b_2 builder =
                h_2.b_2.a( configuration.a )
                        .c( configuration.b ).b( openHelper ).a();
        return configuration.c.a( builder );
    }

    @Override
    public List j( final Map autoMigrationSpecs )
    {
        // No automatic migrations are supplied; the list is empty.
        return new ArrayList();
    }

    @Override
    public Set o()
    {
        return new HashSet();
    }

    @Override
    protected Map p()
    {
        // Type converters keyed by DAO class. Each new DAO needs an entry here.
        final HashMap map = new HashMap();
        map.put(MessageStore.class, MessageStoreImpl.getRequiredConverters());
        map.put(LastSeenDao.class, LastSeenDaoImpl.getRequiredConverters());
        return map;
    }
}

/*
 * Room database giving two DAOs, MessageStore and LastSeenDao; callers obtain an instance through
 * create.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.LastSeenDao;
import dao.MessageStore;

public abstract class HmaDatabase extends RoomDatabase
{
    private static final String DATABASE_NAME = "hma_database";

    public abstract MessageStore getMessageDao();

    public abstract LastSeenDao getLastSeenIndexDao();

    /**
     * Builds the app database on its file. Room finds HmaDatabase_Impl by name.
     */
    public static HmaDatabase create( final Context context )
    {
        // Each call builds a new database object, so keeping a single shared instance is up to the
        // caller.
        return Room.databaseBuilder( context, HmaDatabase.class, DATABASE_NAME ).build();
    }
}

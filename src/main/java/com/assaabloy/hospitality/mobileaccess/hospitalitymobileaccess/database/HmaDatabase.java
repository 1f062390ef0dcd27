package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import dao.LastSeenDao;
import dao.MessageStore;

import g0.q_2;

/**
 * Exposes the two stores of the app database. HmaDatabase_Impl creates each one lazily, once per
 * database instance.
 */
public abstract class HmaDatabase extends q_2
{
    public abstract MessageStore getMessageDao();

    public abstract LastSeenDao getLastSeenIndexDao();
}

package dao;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexEntity;

import io.reactivex.Single;

/**
 * The lastseenindex table, one row per conversation.
 */
public interface LastSeenDao
{
    /**
     * Replaces the conversation's row. Emits the row id.
     */
    Single<Long> insert( LastSeenIndexEntity entity );

    /**
     * Errors when the conversation has no row of that type.
     */
    Single<Long> getLastSeenIndex( String type, String conversationId );
}

package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

/**
 * One row of the lastseenindex table: the index of the last message of the given type seen in a
 * conversation. The key is conversationId alone.
 */
public class LastSeenIndexEntity
{
    private final String conversationId;

    private final long lastSeenIndex;

    private final String type;

    public LastSeenIndexEntity( final String conversationId, final long lastSeenIndex, final String type )
    {
        this.conversationId = conversationId;
        this.lastSeenIndex = lastSeenIndex;
        this.type = type;
    }

    public String getConversationId()
    {
        return conversationId;
    }

    public long getLastSeenIndex()
    {
        return lastSeenIndex;
    }

    public String getType()
    {
        return type;
    }
}

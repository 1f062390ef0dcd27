/*
 * Holds one stored chat message, as written by MessageMapper.toEntities and read back by
 * toMessages. Every field is final and set once.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

/**
 * One row of the message table. The key is (index, conversationId).
 */
public class MessageEntity
{
    /**
     * The message's position in its conversation; together with conversationId it forms the key.
     */
    private final int index;

    private final String timestamp;

    /**
     * MessageAdapter compares this against DATE and GUEST to choose the row's gravity.
     */
    private final String senderType;

    private final String text;

    private final String conversationId;

    public MessageEntity( final int index, final String timestamp, final String senderType, final String text,
                          final String conversationId )
    {
        this.index = index;
        this.timestamp = timestamp;
        this.senderType = senderType;
        this.text = text;
        this.conversationId = conversationId;
    }

    public int getIndex()
    {
        return index;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public String getSenderType()
    {
        return senderType;
    }

    public String getText()
    {
        return text;
    }

    public String getConversationId()
    {
        return conversationId;
    }
}

package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import L3.c_2;

/**
 * Mutable conversation summary. The one-argument constructor leaves messageCount at 0 and
 * lastSeenMessageIndex null.
 */
@SuppressWarnings("unused")
public class Conversation {

    @c_2("id")
    private String id;
    @c_2("messageCount")
    private int messageCount;
    @c_2("lastSeenMessageIndex")
    private LastSeenMessageIndex lastSeenMessageIndex;

    public Conversation(final String id) {
        this.id = id;
    }

    public Conversation(final String id, final int messageCount, final LastSeenMessageIndex lastSeenMessageIndex) {
        this.id = id;
        this.messageCount = messageCount;
        this.lastSeenMessageIndex = lastSeenMessageIndex;
    }

    public String getId() {
        return id;
    }

    public LastSeenMessageIndex getLastSeenMessageIndex() {
        return lastSeenMessageIndex;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLastSeenMessageIndex(final LastSeenMessageIndex lastSeenMessageIndex) {
        this.lastSeenMessageIndex = lastSeenMessageIndex;
    }

    public void setMessageCount(final int messageCount) {
        this.messageCount = messageCount;
    }
}

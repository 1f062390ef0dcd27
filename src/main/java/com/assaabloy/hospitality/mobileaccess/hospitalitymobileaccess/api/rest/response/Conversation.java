/*
 * Gson-mapped conversation summary holding an id, a message count and the last message index each
 * side has seen. The one-argument constructor leaves the count at 0 and the index null, so readers
 * of getLastSeenMessageIndex must allow null. Setters let the fields change after creation.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Conversation {

    /**
     * The JSON names are fixed by these annotations, so renaming a field does not change the wire
     * format.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("messageCount")
    private int messageCount;
    @SerializedName("lastSeenMessageIndex")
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

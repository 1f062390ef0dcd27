/*
 * Gson fills the four fields from the JSON keys named in their SerializedName annotations. The
 * two-argument constructor leaves index and timestamp null, which is how the date-header rows are
 * built.
 */
package app.message;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One chat message as the server sends it, also used for the list's day headers (sender type
 * "DATE", text the day's label). Equal when all four fields are.
 */
public class Message {

    @SerializedName("index")
    private Integer index;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("senderType")
    private String senderType;

    @SerializedName("text")
    private String text;

    public Message(Integer index, String timestamp, String senderType, String text) {
        this.index = index;
        this.timestamp = timestamp;
        this.senderType = senderType;
        this.text = text;
    }

    public Message(String senderType, String text) {
        this(null, null, senderType, text);
    }

    public Integer getIndex() {
        return index;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) is false.
        if (!(other instanceof Message)) {
            return false;
        }
        Message message = (Message) other;
        // Objects.equals counts two nulls as equal, so two headers built with the same sender type
        // and text compare equal.
        return Objects.equals(index, message.index) && Objects.equals(timestamp, message.timestamp)
                && Objects.equals(senderType, message.senderType) && Objects.equals(text, message.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal messages get equal hashes in hash-based
        // sets and maps.
        return Objects.hash(index, timestamp, senderType, text);
    }
}

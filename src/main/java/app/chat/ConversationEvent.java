package app.chat;

/**
 * Posted on the event bus when a chat push arrives; the open chat screen reloads on it. A new
 * conversation is stored on its reservation.
 */
public class ConversationEvent {

    private final String conversationId;
    private final String reservationId;
    private final String hotelId;
    private final boolean isNewConversation;

    public ConversationEvent(String conversationId, String reservationId, String hotelId, boolean isNewConversation) {
        this.conversationId = conversationId;
        this.reservationId = reservationId;
        this.hotelId = hotelId;
        this.isNewConversation = isNewConversation;
    }

    public String conversationId() {
        return conversationId;
    }

    public String reservationId() {
        return reservationId;
    }

    public String hotelId() {
        return hotelId;
    }

    public boolean isNewConversation() {
        return isNewConversation;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getReservationId() {
        return reservationId;
    }

    public boolean shouldSaveConversation() {
        return isNewConversation;
    }
}

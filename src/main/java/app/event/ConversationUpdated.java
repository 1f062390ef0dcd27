package app.event;

/**
 * Posted on the event bus when a reservation has got its conversation.
 */
public class ConversationUpdated {

    private final boolean updated;

    public ConversationUpdated(boolean updated) {
        this.updated = updated;
    }
}

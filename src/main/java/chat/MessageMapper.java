/*
 * Maps messages in both directions between the server response and the stored rows. Each method
 * returns one element per input element and keeps the input order.
 */
package chat;

import app.message.Message;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the server's messages and the rows of the message table.
 */
public final class MessageMapper {

    private MessageMapper() {
    }

    /**
     * Each row gets the given conversationId, which forms the row's key together with the message
     * index. An empty response gives an empty list.
     */
    public static List<MessageEntity> toEntities(MessageResponse response, String conversationId) {
        List<MessageEntity> entities = new ArrayList<>();
        for (Message message : response.getMessages()) {
            entities.add(new MessageEntity(message.getIndex(), message.getTimestamp(), message.getSenderType(),
                    message.getText(), conversationId));
        }
        return entities;
    }

    /**
     * The conversation id is dropped, and the result keeps the order of the given rows.
     */
    public static List<Message> toMessages(List<MessageEntity> entities) {
        List<Message> messages = new ArrayList<>();
        for (MessageEntity entity : entities) {
            messages.add(new Message(entity.getIndex(), entity.getTimestamp(), entity.getSenderType(),
                    entity.getText()));
        }
        return messages;
    }
}

package dao;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * The message table. A stored message with the same index in the same conversation is replaced.
 */
public interface MessageStore
{
    void insertMessages( List<MessageEntity> messages );

    Single<Long> countMessages( String conversationId );

    /**
     * Emits the conversation's messages in index order at once and again after every change of
     * the message table.
     */
    Observable<List<MessageEntity>> getMessages( String conversationId );
}

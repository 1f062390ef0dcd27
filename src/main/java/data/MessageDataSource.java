package data;

import api.LastSeenRequest;
import api.MessageApi;

import app.message.Message;

import chat.MessageMapper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.async.AtomLinkResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.AtomLinkPollResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import dao.LastSeenDao;
import dao.MessageStore;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * The chat's data: messages are fetched from the server into the message table, and the screen
 * follows that table. The last-seen index is kept per conversation under the "operator" type.
 */
public class MessageDataSource {

    private static final String OPERATOR_SENDER = "OPERATOR";
    private static final String LAST_SEEN_TYPE = "operator";
    private static final String POLL_DONE = "OK-1";
    private static final int POLL_TRIES = 22;

    private final MessageStore messageStore;
    private final LastSeenDao lastSeenDao;
    private final MessageApi messageApi;
    private final SessionPreferences session;

    public MessageDataSource(MessageStore messageStore, LastSeenDao lastSeenDao, MessageApi messageApi,
                             SessionPreferences session) {
        this.messageStore = messageStore;
        this.lastSeenDao = lastSeenDao;
        this.messageApi = messageApi;
        this.session = session;
    }

    /**
     * Fetches the conversation once, then emits the stored messages now and after every change.
     * A failed fetch errors the stream.
     */
    public Observable<List<Message>> getMessages(String conversationId) {
        return fetchMessages(conversationId)
                .ignoreElements()
                .andThen(messageStore.getMessages(conversationId))
                .map(MessageMapper::toMessages);
    }

    /**
     * Fetches the conversation again; the stream of getMessages then delivers the new messages,
     * whose display reports them as seen.
     */
    public void markRead(String conversationId) {
        fetchMessages(conversationId)
                .subscribeOn(Schedulers.io())
                .subscribe(messages -> Timber.tag("markRead").d("Stored %s messages", messages.size()),
                        throwable -> Timber.tag("markRead").e(throwable, "Fetching messages failed"));
    }

    private Observable<List<MessageEntity>> fetchMessages(String conversationId) {
        return messageApi.getMessages(session.getGuestId(), conversationId)
                .map(response -> {
                    List<MessageEntity> entities = MessageMapper.toEntities(response, conversationId);
                    messageStore.insertMessages(entities);
                    return entities;
                });
    }

    /**
     * Sends the text to the conversation, or starts the reservation's conversation when the id is
     * empty. Emits the conversation id once the server has stored the message.
     */
    public Single<String> sendMessage(String text, String reservationId, String conversationId) {
        MessageRequest request = new MessageRequest(reservationId,
                conversationId == null || conversationId.isEmpty() ? null : conversationId, text);
        return messageApi.sendMessage(session.getGuestId(), request)
                .firstOrError()
                .flatMap(this::pollConversationId);
    }

    /**
     * Polls the atom link every offset while the server answers 404 (pending).
     */
    private Single<String> pollConversationId(AtomLinkResponse link) {
        return messageApi.pollMessage(link.getLocationWithoutPrefix())
                .delaySubscription(link.getOffset().getMillis(), TimeUnit.MILLISECONDS)
                .retry(POLL_TRIES, throwable -> throwable instanceof HttpException
                        && ((HttpException) throwable).code() == 404)
                .firstOrError()
                .map(this::readConversationId);
    }

    private String readConversationId(AtomLinkPollResponse poll) {
        if (!POLL_DONE.equals(poll.getStatus())) {
            throw new IllegalStateException("Sending the message failed: " + poll.getStatus());
        }
        return String.valueOf(poll.getResponse().get("id"));
    }

    /**
     * Stores and uploads the index of the last operator message in the list when it is ahead of
     * the stored one. Emits the index now seen, or -1 when none is.
     */
    public Single<Long> updateLastSeen(String conversationId, List messages) {
        long lastOperatorIndex = lastOperatorIndex(messages);
        return lastSeenDao.getLastSeenIndex(LAST_SEEN_TYPE, conversationId)
                .onErrorReturnItem(-1L)
                .flatMap(storedIndex -> lastOperatorIndex > storedIndex
                        ? uploadLastSeen(conversationId, lastOperatorIndex)
                        : Single.just(storedIndex));
    }

    private Single<Long> uploadLastSeen(String conversationId, long index) {
        return lastSeenDao.insert(new LastSeenIndexEntity(conversationId, index, LAST_SEEN_TYPE))
                .flatMap(rowId -> messageApi.sendLastSeenIndex(session.getGuestId(), conversationId,
                        new LastSeenRequest(index)).firstOrError())
                .map(response -> index);
    }

    private static long lastOperatorIndex(List messages) {
        long index = -1L;
        for (Object item : messages) {
            Message message = (Message) item;
            if (OPERATOR_SENDER.equals(message.getSenderType()) && message.getIndex() != null) {
                index = Math.max(index, message.getIndex());
            }
        }
        return index;
    }
}

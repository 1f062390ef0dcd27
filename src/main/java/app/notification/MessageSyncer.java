package app.notification;

import api.MessageApi;
import chat.LastSeenDao;
import chat.LastSeenEntity;
import chat.MessageMapper;
import chat.MessageStore;
import common.ErrorReporter;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import java.util.List;

/**
 * Keeps chat messages and the operator's last-seen index in local storage in step with the server.
 */
public class MessageSyncer {

    private MessageStore messageStore;
    private LastSeenDao lastSeenStore;
    private MessageApi apiClient;
    private SessionPreferences sessionStore;

    public MessageSyncer(MessageStore messageStore, LastSeenDao lastSeenStore, MessageApi apiClient, SessionPreferences sessionStore) {
        this.messageStore = messageStore;
        this.lastSeenStore = lastSeenStore;
        this.apiClient = apiClient;
        this.sessionStore = sessionStore;
    }

    /**
     * Saves the response, mapped to entities for this conversation, before returning the message
     * list as received.
     */
    private List saveMessages(String conversationId, MessageResponse response) {
        messageStore.insertMessages(MessageMapper.toEntities(response, conversationId));
        e6.a_2.b("fcmrepo").a("Size of messages: %s", response.getMessages().size());

        return response.getMessages();
    }

    private static void logApiError(Throwable throwable) {
        e6.a_2.b("fcmrepo").b("API Error: %s", throwable.getLocalizedMessage());
    }

    private static void logInsertSuccess(Long aLong) {
        e6.a_2.b("insertLastSeenIndex").a("Inserted successfully");
    }

    private static void logInsertError(Throwable throwable) {
        e6.a_2.b("insertLastSeenIndex").b("Error INSERT: " + throwable);
    }

    /**
     * Seeds a default last-seen entry for the "operator" with index -1 for this conversation. The
     * throwable is not inspected.
     */
    private void insertLastSeen(String conversationId, Throwable throwable) {
        LastSeenEntity lastSeenEntity = new LastSeenEntity(conversationId, -1L, "operator");
        lastSeenStore.insert(lastSeenEntity)
                .k(s4.a_2.c())
                .h(s4.a_2.c())
                .i(MessageSyncer::logInsertSuccess, MessageSyncer::logInsertError);
    }

    private static void logPrepopulateSuccess(Long aLong) {
        e6.a_2.b("prepopulatelastseen").a("NO Error prePopulate");
    }

    private static void logPrepopulateError(Throwable throwable) {
        e6.a_2.b("prepopulatelastseen").b("Error prePopulate: " + throwable);
    }

    /**
     * Fetches messages for the stored guest id and this conversation. Each response is saved
     * through saveMessages before it is passed on to ErrorReporter. API errors are only logged.
     */
    public void fetchMessages(String conversationId) {
        apiClient
                .getMessages(sessionStore.getGuestId(), conversationId)
                .C(s4.a_2.c())
                .s(s4.a_2.c())
                .r((MessageResponse response) -> saveMessages(conversationId, response))
                .z(ErrorReporter::handleResult, MessageSyncer::logApiError);
    }

    /**
     * Reads the operator's last-seen index for this conversation. The throwable handler seeds a
     * default entry through insertLastSeen, and the final outcome is only logged.
     */
    public void prePopulateLastSeen(String conversationId) {
        lastSeenStore.getLastSeenIndex("operator", conversationId)
                .k(s4.a_2.c())
                .h(s4.a_2.c())
                .c((Throwable throwable) -> insertLastSeen(conversationId, throwable))
                .i(MessageSyncer::logPrepopulateSuccess,  MessageSyncer::logPrepopulateError);
    }
}

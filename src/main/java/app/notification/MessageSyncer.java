/*
 * Each public method starts one RxJava chain that subscribes on the io scheduler and returns
 * nothing, so callers cannot wait for its result. fetchMessages downloads a conversation and
 * stores it, and prePopulateLastSeen makes sure an operator last-seen row exists.
 * updateMessageCount refetches only when the server's count is ahead of the local one.
 * loadLastSeenIndex sends the local operator index to the server only when it is ahead. Every
 * request uses the guest id from SessionPreferences.
 */
package app.notification;

import api.LastSeenRequest;
import api.MessageApi;
import chat.MessageMapper;
import common.ErrorReporter;
import dao.LastSeenDao;
import dao.MessageStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexEntity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import java.util.List;

/**
 * Keeps chat messages and the operator's last-seen index in local storage in step with the server.
 * Also serves the reservation sync (EndpointViewModel): message counts and the guest's last-seen
 * index from the reservation list (app/lorvotor/endpoint2/MessageSyncer holds the same parts).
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
     * Writes the response's messages under conversationId and returns the same list, so the chain
     * passes it on to ErrorReporter.handleResult.
     */
    private List saveMessages(String conversationId, MessageResponse response) {
        messageStore.insertMessages(MessageMapper.toEntities(response, conversationId));
        Timber.tag("fcmrepo").d("Size of messages: %s", response.getMessages().size());

        return response.getMessages();
    }

    private static void logApiError(Throwable throwable) {
        Timber.tag("fcmrepo").e("API Error: %s", throwable.getLocalizedMessage());
    }

    private static void logInsertSuccess(Long aLong) {
        Timber.tag("insertLastSeenIndex").d("Inserted successfully");
    }

    private static void logInsertError(Throwable throwable) {
        Timber.tag("insertLastSeenIndex").e("Error INSERT: " + throwable);
    }

    private void insertLastSeen(String conversationId, Throwable throwable) {
        // A stored -1 never exceeds a non-negative index in syncLastSeenIndex, so nothing is sent
        // until the row is raised. The throwable is not used.
        LastSeenIndexEntity lastSeenEntity = new LastSeenIndexEntity(conversationId, -1L, "operator");
        lastSeenStore.insert(lastSeenEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(MessageSyncer::logInsertSuccess, MessageSyncer::logInsertError);
    }

    private static void logPrepopulateSuccess(Long aLong) {
        Timber.tag("prepopulatelastseen").d("NO Error prePopulate");
    }

    private static void logPrepopulateError(Throwable throwable) {
        Timber.tag("prepopulatelastseen").e("Error prePopulate: " + throwable);
    }

    public void fetchMessages(String conversationId) {
        apiClient
                .getMessages(sessionStore.getGuestId(), conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((MessageResponse response) -> saveMessages(conversationId, response))
                .subscribe(ErrorReporter::handleResult, MessageSyncer::logApiError);
    }

    /**
     * When loading the operator row fails, doOnError inserts the -1 row. The error still reaches
     * logPrepopulateError, because doOnError does not consume it.
     */
    public void prePopulateLastSeen(String conversationId) {
        lastSeenStore.getLastSeenIndex("operator", conversationId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError((Throwable throwable) -> insertLastSeen(conversationId, throwable))
                .subscribe(MessageSyncer::logPrepopulateSuccess,  MessageSyncer::logPrepopulateError);
    }

    private static void logSendLastSeenIndexError(Throwable th) {
        Timber.tag("sendLastSeenIndex").e("API Error: %s", th.getLocalizedMessage());
    }

    private static void logLastSeenIndexLoadError(Throwable th) {
        Timber.tag("getLastSeenIndexFromDb").e("API Error: %s", th.getLocalizedMessage());
    }

    private static void logMessageSyncError(Throwable th) {
        Timber.tag("resrvsyncrepo").e("Reservation sync repo API Error: %s", th.getLocalizedMessage());
    }

    private static void logMessageCountError(Throwable th) {
        Timber.tag("GetMessageCountConv").e("Error: %s", th);
    }

    // Sends the stored index to the server only when it is ahead of the given one.
    private void syncLastSeenIndex(int lastSeenIndex, String conversationId, Long storedIndex) {
        // Example: stored 5 with given 3 sends 5; stored 3 with given 3 or 5 sends nothing.
        if (storedIndex > lastSeenIndex) {
            LastSeenRequest request = new LastSeenRequest(storedIndex);
            apiClient.sendLastSeenIndex(sessionStore.getGuestId(), conversationId, request).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(ErrorReporter::handleResult, MessageSyncer::logSendLastSeenIndexError);
        }
    }

    // Fetches and stores messages only when the given count exceeds the stored one.
    private void syncMessages(int messageCount, String conversationId, Long storedCount) {
        // Example: server count 10 over stored 8 makes the same full getMessages request that
        // fetchMessages makes; equal counts skip the request.
        if ((long) messageCount > storedCount) {
            apiClient.getMessages(sessionStore.getGuestId(), conversationId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map((MessageResponse response) -> saveMessages(conversationId, response)).subscribe(ErrorReporter::handleResult, MessageSyncer::logMessageSyncError);
        }
    }

    public void loadLastSeenIndex(int lastSeenIndex, String conversationId) {
        // Observed on the main thread, so the comparison runs there, while the send itself still
        // subscribes on io.
        lastSeenStore.getLastSeenIndex("operator", conversationId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(index -> syncLastSeenIndex(lastSeenIndex, conversationId, index), MessageSyncer::logLastSeenIndexLoadError);
    }

    public void updateMessageCount(int messageCount, String conversationId) {
        // Unlike loadLastSeenIndex, the count is also handled on the io scheduler.
        messageStore.countMessages(conversationId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(count -> syncMessages(messageCount, conversationId, count), MessageSyncer::logMessageCountError);
    }
}

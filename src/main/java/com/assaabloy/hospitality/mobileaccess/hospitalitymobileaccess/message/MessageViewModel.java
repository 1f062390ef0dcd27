/*
 * Holds the chat screen's state as LiveData and runs repository calls on the io scheduler,
 * delivering loads and sends on the main thread. The owner must call createDisposables before
 * loadMessages, sendMessage or updateLastSeen, since all three add to that container. The first
 * load subscribes to the message stream; later loads only mark the conversation read until
 * onCleared resets the subscription. A successful send posts the returned id, flags the send and
 * loads that conversation.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import app.access.AccessService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class MessageViewModel extends ViewModel {

    private final MessageRepository messageRepository;
    private final AccessService networkState;
    /**
     * Null until createDisposables runs, and set back to null by onCleared.
     */
    private CompositeDisposable disposables;
    private final MutableLiveData messages = new MutableLiveData();
    /**
     * Carries the conversation id being shown, which the activity stores against its reservation.
     */
    private final MutableLiveData<String> inputText = new MutableLiveData<>();
    private final MutableLiveData<String> errors = new MutableLiveData<>();
    private final MutableLiveData messageSent = new MutableLiveData<>();
    /**
     * While this holds a subscription, loadMessages marks the conversation read instead of
     * fetching again.
     */
    private Disposable activeRequest;

    public MessageViewModel(MessageRepository messageRepository, AccessService networkState) {
        this.messageRepository = messageRepository;
        this.networkState = networkState;

        messages.setValue(new ArrayList<>());
    }

    /**
     * Besides the framework call, the activity calls this from onStop. Nulling activeRequest lets
     * the next loadMessages subscribe afresh.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        if (disposables != null) {
            disposables.dispose();
            disposables = null;
            activeRequest = null;
        }
    }

    /**
     * Being offline posts "noInternet" but does not stop the load, unlike sendMessage, which
     * returns early.
     */
    public void loadMessages(String conversationId) {
        if (!networkState.isOnline()) {
            errors.setValue("noInternet");
        }

        inputText.setValue(conversationId);

        if (activeRequest == null) {
            activeRequest = messageRepository.fetchGroupedMessages(conversationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messages::setValue, throwable -> onLoadError((Throwable) throwable));

            disposables.add(activeRequest);
        } else {
            messageRepository.markRead(conversationId);
        }
    }

    private void onLoadError(Throwable throwable) {
        Timber.tag("getAllMessagesResponse").e("Error: %s", throwable.getLocalizedMessage());
        errors.setValue("serverError");
    }

    public LiveData getInputText() {
        return inputText;
    }

    public LiveData getErrors() {
        return errors;
    }

    public LiveData getMessages() {
        return messages;
    }

    protected void createDisposables() {
        disposables = new CompositeDisposable();
    }

    public LiveData getMessageSent() {
        return messageSent;
    }

    /**
     * The conversationId may be "" for a first message; onSendSuccess then relies on the id the
     * send returns.
     */
    public void sendMessage(String messageText, String bookingId, String conversationId) {
        if (!networkState.isOnline()) {
            errors.setValue("noInternet");

            return;
        }

        disposables.add(
                messageRepository.sendMessage(messageText, bookingId, conversationId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onSendSuccess(conversationId, (String) response),
                                throwable -> onSendError((Throwable) throwable)));
    }

    private void onSendError(Throwable throwable) {
        errors.setValue("serverError");
    }

    /**
     * The response is treated as a conversation id. For example, with conversationId "" and
     * response "c1", inputText becomes "c1" and "c1" is loaded. With an existing "c0", "c0" is
     * loaded whatever the response is.
     */
    private void onSendSuccess(String conversationId, String loadId) {
        if (!loadId.isEmpty()) {
            inputText.setValue(loadId);
        } else {
            inputText.setValue("");
        }

        messageSent.setValue(true);

        loadMessages(conversationId.isEmpty() ? loadId : conversationId);
    }

    /**
     * Both the subscription and the observation run on io, and the result is only logged, so
     * nothing is posted to the UI.
     */
    public void updateLastSeen(String conversationId, List messages) {
        disposables.add(
                messageRepository.updateLastSeen(conversationId, messages)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(response -> logLastSeenSuccess((Long) response),
                                throwable -> logLastSeenError((Throwable) throwable)));
    }

    private static void logLastSeenSuccess(Long response) {
        Timber.tag("lastseenindexresp").d("Update last seen operator message successful: %s", response);
    }

    private static void logLastSeenError(Throwable throwable) {
        Timber.tag("lastseenindexresp").e("Update last seen operator message unsuccessful: %s", throwable);
    }

}

/*
 * Shows the chat messages for one reservation and sends new ones. onCreate inflates the layout,
 * gets dependencies injected and settles reservationId and conversationId. onStart then builds the
 * list, obtains MessageViewModel, starts loading, subscribes to its LiveData and registers for
 * EventBus events. onStop reverses that. Data comes back only through the view model's LiveData,
 * which drives showMessages, saveConversationId, clearInput and showError. conversationId must be
 * set in onCreate before onStart, because initViewModel reads it without a null check.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import app.access.ResourceUtils;
import app.access.ToolbarHelper;
import app.access.ViewModelFactory;

import app.alert.AlertHelper;

import binding.MessageBinding;

import chat.MessageAdapter;

import app.chat.ConversationEvent;
import app.chat.MessageBundleHelper;

import de.greenrobot.event.EventBus;

import keyboard.KeyboardEvents;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationBundleHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

import java.util.List;

public class MessageActivity extends AppCompatActivity {

    private MessageViewModel viewModel;
    /**
     * One dialog helper is reused for every error; showError only swaps its message before showing
     * it.
     */
    private final AlertHelper dialogHelper = new AlertHelper();
    private LinearLayoutManager layoutManager;
    /**
     * These three fields are package-private so MessageActivityInjector can assign them; the
     * inject call in onCreate fills them before they are read.
     */
    ViewModelFactory viewModelFactory;

    SessionPreferences sessionPreferences;

    ReservationStorage reservationStore;
    private String reservationId;
    /**
     * An empty string means no conversation exists yet, and loading is then skipped in
     * initViewModel.
     */
    private String conversationId;
    private MessageAdapter messageAdapter;
    private MessageBinding binding;
    /**
     * Registered in onStart and unregistered in onStop, so ConversationEvents reach
     * onEventMainThread only while the activity is started.
     */
    private final EventBus eventBus = EventBus.getDefault();

    /**
     * ReservationBundleHelper is tried first, and MessageBundleHelper is asked only when that
     * yields null. The result can still be null.
     */
    private String getReservationId(Bundle bundle) {
        String reservationId = ReservationBundleHelper.readReservationId(getIntent(), bundle);

        if (reservationId == null) {
            reservationId = MessageBundleHelper.readReservationIdFallback(getIntent(), bundle);
        }

        return reservationId;
    }

    /**
     * onStart calls this on every return to the foreground, so old observers are removed first.
     * Otherwise each restart would add another set of observers, and every update would show the
     * messages, store the id and pop the error dialog several times.
     */
    private void observeViewModel() {
        viewModel.getMessages().removeObservers(this);
        viewModel.getInputText().removeObservers(this);
        viewModel.getMessageSent().removeObservers(this);
        viewModel.getErrors().removeObservers(this);
        viewModel.getMessages().observe(this, messages -> showMessages((List) messages));
        viewModel.getInputText().observe(this, inputText -> saveConversationId((String) inputText));
        viewModel.getMessageSent().observe(this, messageSent -> clearInput((Boolean) messageSent));
        viewModel.getErrors().observe(this, errorKey -> showError((String) errorKey));
    }

    /**
     * A new adapter and layout manager are built on every onStart, and the observers use them, so
     * this must run before initViewModel. With reverse layout, position 0 sits at the bottom of
     * the screen; scrolling to 0 here and in onFocusChanged therefore shows the bottom.
     */
    private void setupRecyclerView() {
        messageAdapter = new MessageAdapter();
        layoutManager = new LinearLayoutManager(this);

        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(messageAdapter);
    }

    private boolean isNewConversation() {
        return MessageBundleHelper.hasNewConversationExtra(getIntent());
    }

    /**
     * Reports the delivered list to the view model as last seen, then swaps the empty state and
     * list and hands the list to the adapter. It also ends the busy state started by sendMessage.
     * The view model's first value is an empty list, so the empty state shows until real data
     * arrives.
     */
    private void showMessages(List messages) {
        viewModel.updateLastSeen(conversationId, messages);
        showEmptyState(messages.isEmpty());
        messageAdapter.setMessages(messages);

        layoutManager.scrollToPosition(0);
        binding.sendButton.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The view model posts the conversation id through inputText, from loadMessages and
     * onSendSuccess. An empty value is ignored, so a send that returns no id keeps both the stored
     * mapping and the current conversationId.
     */
    private void saveConversationId(String inputText) {
        if (!inputText.isEmpty()) {
            reservationStore.setConversation(reservationId, inputText);
            conversationId = inputText;
        }
    }

    /**
     * The flag's value is not read; any emission empties the input field.
     */
    private void clearInput(Boolean messageSent) {
        binding.inputField.setText("");
    }

    /**
     * Only the key "noInternet" gets the offline message; every other key, such as "serverError",
     * gets the server message. The send button comes back so the user can retry.
     */
    private void showError(String errorKey) {
        if (errorKey.equals("noInternet")) {
            dialogHelper.setMessage(getString(R.string.errorNoInternet));
        } else {
            dialogHelper.setMessage(getString(R.string.error_server));
        }

        dialogHelper.show(this);

        binding.sendButton.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The text is trimmed first, so whitespace-only input becomes "" and is dropped. Text over
     * 1000 characters is also dropped without feedback. After a send, the button stays hidden and
     * the spinner shows until showMessages or showError restores them.
     */
    private void sendMessage(View view) {

        String message = binding.inputField.getText().toString().trim();

        if (message.isEmpty() || message.length() > 1000) {
            return;
        }

        viewModel.sendMessage(message, reservationId, conversationId);

        binding.sendButton.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * When focus leaves, the input field gives up focus. When focus is gained, the list scrolls to
     * position 0, which the reversed layout shows at the bottom.
     */
    private void onFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            binding.inputField.clearFocus();
        } else {
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Resets to the list view first, then flips both views when there are no messages, so exactly
     * one of the two ends up visible.
     */
    private void showEmptyState(boolean noMessages) {
        binding.emptyState.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (noMessages) {
            binding.emptyState.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        binding.sendButton.setOnClickListener(this::sendMessage);
        KeyboardEvents.observe(this, this::onFocusChanged);
    }

    /**
     * createDisposables must run before loadMessages, which adds to that container. onStop's
     * onCleared nulls the container, which is why it is rebuilt on each start.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MessageViewModel.class);

        viewModel.createDisposables();

        if (!conversationId.isEmpty()) {
            viewModel.loadMessages(conversationId);
        }

        observeViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding field is assigned inside the setContentView call, so every later use of
        // binding sees the inflated views.
        setContentView((binding = MessageBinding.inflate(getLayoutInflater())).getRoot());

        // Title text and hint come from these localized resources, while the toolbar title is set
        // from the activity's own resources.
        Resources resources = ResourceUtils.getLocalizedResources(this);
        ((HmaApplication) getApplication())
                .getHmaApplicationComponent()
                .inject(this);

        binding.toolbar.setTitle(R.string.service_chat);
        ToolbarHelper.setupToolbar(this, binding.toolbar, true);
        binding.titleText.setText(resources.getText(R.string.empty_conversation));
        binding.inputField.setHint(resources.getText(R.string.message_hint));

        // Filled from the saved state or the launching intent, and may be null.
        reservationId = getReservationId(savedInstanceState);

        Reservation reservation = reservationStore.findReservation(reservationId);

        // A new-conversation extra takes priority: its id is read and saved against the
        // reservation. Otherwise the reservation's stored conversation is used. Failing both, the
        // id is "" and no messages are loaded.
        if (isNewConversation()) {
            conversationId = MessageBundleHelper.readConversationId(getIntent(), savedInstanceState);
            reservationStore.setConversation(reservationId, conversationId);
        } else if (reservation.getConversation() != null) {
            conversationId = reservation.getConversation().getId();
        } else {
            conversationId = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. The event's mapping is
     * stored only when it asks for that. loadMessages then posts the id through inputText, so
     * saveConversationId also stores a non-empty id against this activity's reservationId.
     */
    public void onEventMainThread(ConversationEvent messageEvent){

        if(messageEvent.shouldSaveConversation()){
            reservationStore.setConversation(messageEvent.getReservationId(),
                messageEvent.getConversationId());
        }
        viewModel.loadMessages(messageEvent.getConversationId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts as back; every other menu item is reported as not handled.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return super.onOptionsItemSelected(item);
        }

        return false;
    }

    /**
     * Order matters: the views and adapter come first because the observers update them, the view
     * model second, and listeners and event registration last.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setupRecyclerView();
        initViewModel();
        setupListeners();
        eventBus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Calling onCleared here disposes the fetch and resets activeRequest, so the next onStart
        // fetches the messages again instead of only marking them read.
        viewModel.onCleared();
        eventBus.unregister(this);
    }
}

/*
 * Keeps stored messages and the server in step for one conversation at a time. loadLastSeenIndex
 * reads the stored last-seen index for the "operator" key from the DAO and, in its success
 * callback, sends that index to the server through syncLastSeenIndex when it is ahead of the
 * caller's value. updateMessageCount counts the stored messages and, through syncMessages,
 * downloads and stores the conversation when the caller's count is higher. Both public methods
 * return at once, the work runs in the callback chains, and each failure goes to its own static
 * logging helper.
 */
package app.lorvotor.endpoint2;

import X0.LastSeenDao;
import X0.MessageMapper;
import X0.MessageStore;

import X3.ErrorReporter;

import Z0.LastSeenRequest;
import Z0.MessageApi;

import Z3.MainThreadScheduler;

import e6.Logger2;

import s4.RxSchedulers;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.network.MessageResponse;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.persistent.SessionPreferences;

import java.util.List;

public class MessageSyncer {
   private MessageStore repository;
   private LastSeenDao api;
   private MessageApi client;
   private SessionPreferences session;

   /**
    * The four log helpers differ only in tag and text. This one and the next two pass the error's
    * localized message as the format argument, while logMessageCountError passes the whole
    * throwable.
    */
   private static void logSendLastSeenIndexError(Throwable th) {
      Logger2.b("sendLastSeenIndex").b("API Error: %s", new Object[]{th.getLocalizedMessage()});
   }

   private static void logLastSeenIndexLoadError(Throwable th) {
      Logger2.b("getLastSeenIndexFromDb").b("API Error: %s", new Object[]{th.getLocalizedMessage()});
   }

   private static void logMessageSyncError(Throwable th) {
      Logger2.b("resrvsyncrepo").b("Reservation sync repo API Error: %s", new Object[]{th.getLocalizedMessage()});
   }

   private static void logMessageCountError(Throwable th) {
      Logger2.b("GetMessageCountConv").b("Error: %s", new Object[]{th});
   }

   public MessageSyncer(MessageStore messageRepository, LastSeenDao entity, MessageApi service, SessionPreferences settings) {
      this.repository = messageRepository;
      this.api = entity;
      this.client = service;
      this.session = settings;
   }

   /**
    * This is the mapping step of the download chain. It writes the mapped messages, tagged with
    * conversationId, before passing the raw message list on, so they are stored before the result
    * callback runs.
    */
   private List storeMessages(String conversationId, MessageResponse response) {
      this.repository.insert(MessageMapper.map(response, conversationId));
      return response.getMessages();
   }

   // Sends the stored index to the server only when it is ahead of the given one.
   private void syncLastSeenIndex(int lastSeenIndex, String conversationId, Long storedIndex) {
      // Example: a stored index of 7 against a caller value of 5 sends a request carrying 7, while
      // a stored 5 against 5 sends nothing.
      if (storedIndex > lastSeenIndex) {
         LastSeenRequest request = new LastSeenRequest(storedIndex);
         this.client.sendLastSeenIndex(this.session.getGuestId(), conversationId, request).C(RxSchedulers.c()).s(RxSchedulers.c()).z(result -> ErrorReporter.q(result), error -> logSendLastSeenIndexError((Throwable) error));
      }

   }

   // Fetches and stores messages only when the given count exceeds the stored one.
   private void syncMessages(int messageCount, String conversationId, Long storedCount) {
      // The caller's count is widened to long before the comparison. For example, a caller count
      // of 10 against 8 stored fetches the whole conversation, while 8 against 8 does not.
      if ((long)messageCount > storedCount) {
         this.client.getMessages(this.session.getGuestId(), conversationId).C(RxSchedulers.c()).s(RxSchedulers.c()).r(response -> this.storeMessages(conversationId, (MessageResponse) response)).z(result -> ErrorReporter.q(result), error -> logMessageSyncError((Throwable) error));
      }

   }

   public void loadLastSeenIndex(int lastSeenIndex, String conversationId) {
      this.api.getLastSeenIndex("operator", conversationId).k(RxSchedulers.c()).h(MainThreadScheduler.a()).i(index -> this.syncLastSeenIndex(lastSeenIndex, conversationId, (Long) index), error -> logLastSeenIndexLoadError((Throwable) error));
   }

   public void updateMessageCount(int messageCount, String conversationId) {
      this.repository.countMessages(conversationId).k(RxSchedulers.c()).h(RxSchedulers.c()).i(count -> this.syncMessages(messageCount, conversationId, (Long) count), error -> logMessageCountError((Throwable) error));
   }
}

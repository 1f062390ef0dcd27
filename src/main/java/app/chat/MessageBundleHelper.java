/*
 * Builds a Bundle of chat-screen arguments under fixed keys and reads them back from an intent and
 * an optional saved-instance bundle. The readers expect these same key strings among the intent's
 * extras, so renaming a key in one place breaks the other. String values go through readString.
 * The new-conversation flag is read from the intent alone.
 */
package app.chat;

import android.content.Intent;
import android.os.Bundle;

/**
 * Launch arguments of the chat screen when a chat push opens it. Saved state takes precedence
 * over the intent when reading.
 */
public abstract class MessageBundleHelper {
    private static final String EXTRA_CONVERSATION_ID = "bundle_key_conversation_id";
    private static final String EXTRA_RESERVATION_ID = "bundle_key_message_reservation_id";
    private static final String EXTRA_HOTEL_ID = "bundle_key_hotel_id";
    private static final String EXTRA_NEW_CONVERSATION = "bundle_key_new_conversation";
    private static final String EXTRA_TYPE = "bundle_key_type";

    public static Bundle createArguments(String conversationId, String reservationId, String hotelId,
                                         boolean isNewConversation, String userType) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONVERSATION_ID, conversationId);
        arguments.putString(EXTRA_RESERVATION_ID, reservationId);
        arguments.putString(EXTRA_HOTEL_ID, hotelId);
        arguments.putBoolean(EXTRA_NEW_CONVERSATION, isNewConversation);
        arguments.putString(EXTRA_TYPE, userType);
        return arguments;
    }

    /**
     * A key present in the saved bundle wins even when its stored value is null. Only a null saved
     * bundle, or one without the key, falls back to the intent's extra, which is null when that is
     * missing too.
     */
    private static String readString(Intent intent, Bundle savedInstanceState, String key) {
        if (savedInstanceState != null && savedInstanceState.containsKey(key)) {
            return savedInstanceState.getString(key);
        }
        return intent.getStringExtra(key);
    }

    public static String readReservationIdFallback(Intent intent, Bundle savedInstanceState) {
        return readString(intent, savedInstanceState, EXTRA_RESERVATION_ID);
    }

    public static String readConversationId(Intent intent, Bundle savedInstanceState) {
        return readString(intent, savedInstanceState, EXTRA_CONVERSATION_ID);
    }

    /**
     * Saved state is not consulted here, and a missing extra gives false.
     */
    public static boolean hasNewConversationExtra(Intent intent) {
        return intent.getBooleanExtra(EXTRA_NEW_CONVERSATION, false);
    }
}

package app.access;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Defines which push messages should be displayed to the user.
 */
public class PushFilter {

    private static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Returns true if push message should be displayed,false otherwise.
     * @param message push message to be checked.
     * @return true if push should be displayed, false otherwise.
     */
    public boolean isAcceptable(RemoteMessage message) {

        // Null messages are rejected. A message is also rejected when it comes from SENDER_ID and carries a data
        // payload; all others pass.
        boolean acceptable = message != null;

        if (acceptable &&
                SENDER_ID.equals(message.getFrom()) &&
                message.getData() != null) {
            acceptable = false;
        }
        return acceptable;
    }
}

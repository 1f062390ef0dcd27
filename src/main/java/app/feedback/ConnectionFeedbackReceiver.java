/*
 * Listens to the mobile-keys SDK's reader connections and broadcasts two app events through
 * ApplicationEventService. On close, it copies each field of the OpeningResult into the shared
 * LockStatusResolver, has it update its lock info, and vibrates. Only then does it start the
 * feedback event, so anything reacting to that event finds the resolver already filled.
 */
package app.feedback;

import android.content.Context;

import app.access.ConfigProvider;
import app.model.FeedbackType;
import app.model.KeyStatus;
import app.model.LockEventCode;
import app.model.StatusLevel;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.lock.LockStatusResolver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

/**
 * Turns the reader connection events into the lock events that the screens show: scanning started
 * when a reader connects, and the lock's answer, recorded in the resolver, when it closes.
 */
public class ConnectionFeedbackReceiver implements ReaderConnectionListener {
    private static final String EVENT_LOCK_SCANNING_STARTED =
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_STARTED";
    private static final String EVENT_LOCK_FEEDBACK_RECEIVED =
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED";

    private final Context context;
    private final ConfigProvider userFeedbackHandler;
    private final LockStatusResolver lockFeedbackResult;

    public ConnectionFeedbackReceiver(Context context, ConfigProvider userFeedbackHandler,
            LockStatusResolver lockFeedbackResult) {
        // Holds the application context, so the listener keeps no activity alive through the
        // context it was given.
        this.context = context.getApplicationContext();
        this.userFeedbackHandler = userFeedbackHandler;
        this.lockFeedbackResult = lockFeedbackResult;
    }

    @Override
    public void onReaderConnectionOpened(Reader reader) {
        ApplicationEventService.startEvent(context, EVENT_LOCK_SCANNING_STARTED);
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
        // The SDK's byte codes are mapped to the app's enums by their fromByteCode methods; note
        // the battery status becomes the status level.
        lockFeedbackResult.setKeyStatus(KeyStatus.fromByteCode(result.getKeyStatus()));
        lockFeedbackResult.setLockEventCode(LockEventCode.fromByteCode(result.getLockEventCode()));
        lockFeedbackResult.setStatusLevel(StatusLevel.fromByteCode(result.getBatteryStatus()));
        lockFeedbackResult.setAccessPointNumber(result.getAccessPointId());
        // Any result that did not open is reported as wrong room access, whatever the key status
        // says.
        lockFeedbackResult.setFeedbackType(result.isOpened() ? FeedbackType.ROOM_ACCESS_ALLOWED : FeedbackType.WRONG_ROOM_ACCESS);
        // Runs after all setters so the update sees the complete result of this connection.
        lockFeedbackResult.updateLockInfo(context);
        userFeedbackHandler.vibrate(VIBRATION_MS);
        ApplicationEventService.startEvent(context, EVENT_LOCK_FEEDBACK_RECEIVED);
    }

    /**
     * Vibration length in milliseconds, used for every closed connection, opened or not.
     */
    private static final long VIBRATION_MS = 200;
}

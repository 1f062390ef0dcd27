/*
 * Collects the outcome of one BLE session with a reader and renders it as a multi-line text
 * report. The outcome covers opening status, disconnect state, reader disconnect code, timeout
 * category and connection attempts. Callers report lifecycle events and fragment traffic, and most
 * of these pass through logEvent. logEvent reads a timestamp from a static method found by
 * reflection and measures time since the first event and since the previous one. openingStatus
 * starts as BLUETOOTH_COMMUNICATION_FAILED. onEotReceived, onTimeout and onClose(OpeningStatus)
 * each overwrite it, so whichever runs last decides the reported status.
 */
package com.assaabloy.mobilekeys.api.ble;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model2.StringDecoder;
import app.model2.ReaderDisconnectCode;
import app.model2.TimeoutType;
import app.model2.CharKeyD;
import app.model2.CharKeyA;
import app.model2.CharKeyB;

/**
 * Helper class that is used for collecting details about a running BLE session.
 */
public class BleSessionReport {

    private static final String RECEIVED_PREFIX = "phone <- reader";

    private static final String SENT_PREFIX = "phone -> reader";

    private static final String MESSAGE_INLINE_SEPARATOR = " # ";

    /**
     * Timeout category for the report; it stays NONE until onTimeout maps a TimeoutType to one of
     * the other values.
     */
    public enum TIMEOUT_TYPE {
        NONE,
        READER_APDU,
        READER_FRAGMENT,
        READER_BLE
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(BleSessionReport.class);
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Zero means no event has been logged yet; the first logEvent sets both timers.
     */
    private long startTime = 0;
    private long lastEventTime = 0;
    /**
     * Stays the reported status when no end-of-transmission, timeout or close status ever arrives.
     */
    private OpeningStatus openingStatus = OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED;

    private final OpeningTriggerAction openingRequest;
    private SessionState disconnectState;
    private TIMEOUT_TYPE readerTimeoutType = TIMEOUT_TYPE.NONE;
    private ReaderDisconnectCode readerDisconnectCode;
    /**
     * Last value passed to onConnect; 0 until onConnect is called.
     */
    private int connectionAttempts;

    @Override
    public String toString() {
        return "Session # " + openingRequest;
    }

    private void logMessage(String msg) {
        // messages are discarded
    }

    public void fragmentReceived(byte[] fragment) {
        String hex = HexUtils.toHex(fragment);
        // Each received fragment is recorded through logEvent, so it also moves the timing
        // baseline for the next event.
        String logString = String.format("", RECEIVED_PREFIX, fragment.length, hex);
        logEvent(logString);
    }

    public SessionState getDisconnectState() {
        return disconnectState;
    }

    public OpeningTriggerAction getOpeningRequest() {
        return openingRequest;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public ReaderDisconnectCode getReaderDisconnectCode() {
        return readerDisconnectCode;
    }

    public TIMEOUT_TYPE getReaderTimeoutType() {
        return readerTimeoutType;
    }

    /**
     * Returns final, fully formatted report of the session.
     */
    public String getReport() {
        // The report starts with the toString header and always includes attempts and timeout
        // type. Status, disconnect state and reader code are added only when they are non-null.
        // For example, after onConnect(2) and onTimeout(APDU) the report has attempts 2, status
        // TIMED_OUT and timeout READER_APDU, with no disconnect or code lines.
        StringBuilder report = new StringBuilder(toString());
        report.append(LINE_SEPARATOR).append("Connection attempts remaining: ").append(connectionAttempts);

        // openingStatus becomes null only if a null is passed to onClose or returned by
        // toOpeningStatus.
        if (openingStatus != null) {
            report.append(LINE_SEPARATOR).append("Opening status: ").append(openingStatus);
        }

        if (disconnectState != null) {
            report.append(LINE_SEPARATOR).append("Disconnect state: ").append(disconnectState);
        }

        if (readerDisconnectCode != null) {
            report.append(LINE_SEPARATOR).append("PeripheralDevice code: ").append(readerDisconnectCode);
        }

        report.append(LINE_SEPARATOR).append("PeripheralDevice Timeout type: ").append(readerTimeoutType);

        return report.toString();
    }

    /**
     * openingRequest is dereferenced here, so a null argument throws NullPointerException at
     * construction.
     */
    public BleSessionReport(OpeningTriggerAction openingRequest) {
        this.openingRequest = openingRequest;
        logMessage("======== Start BLe session with device " + openingRequest.getReaderAddress() + " ========");
    }

    public void logEvent(String msg) {
        try {
            // the timestamp method is looked up by reflection
            Method method = Class.forName(StringDecoder.decode("",
                    (char) (CharKeyA.value() ^ 0xe2ad92a0),
                    (char) (CharKeyB.value() ^ 0xc160dc92),
                    (char) (CharKeyD.value() ^ 0xb6197164)))
                    .getMethod(StringDecoder.decode("",
                    (char) (CharKeyB.value() ^ 0xc160dc0d),
                    (char) (CharKeyA.value() ^ 0xe2ad92d3)));
            Object result;
            try {
                // The method is static, so it is invoked with a null receiver. Unwrapping
                // InvocationTargetException lets the method's own exception propagate.
                result = method.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The result is unboxed as a long. A null or non-Long value throws, and the catch
            // below rethrows it.
            long now = (Long) result;

            // The first event anchors both timers, so its duration and delta are 0. For example,
            // events at 1000, 1250 and 1600 give durations 0, 250 and 600 and deltas 0, 250 and
            // 350.
            if (startTime == 0) {
                startTime = now;
                lastEventTime = now;
            }

            logMessage("Event: " + msg + ", duration: " + (now - startTime) + "ms" + ", delta: " + (now - lastEventTime) + "");
            // Updated after the message is built, so each delta measures the gap from the previous
            // event.
            this.lastEventTime = now;
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, unwrapped, even though logEvent
            // declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public void onClose() {
        // The null guard keeps onClose from throwing when no opening request is held.
        logMessage("======== End BLe session with device " + (openingRequest != null ? openingRequest.getReaderAddress() : "") + " ========");
    }

    public void onClose(OpeningStatus openingStatus) {
        this.openingStatus = openingStatus;
        logEvent("Closing with opening status: " + openingStatus);
    }

    public void onConnect(int connectionAttempts) {
        this.connectionAttempts = connectionAttempts;
        logEvent("Connect to device: " + openingRequest.getReaderAddress() + ", attempt: " + connectionAttempts);
    }

    public void onDisconnect(SessionState state) {
        this.disconnectState = state;
        // readerDisconnectCode holds the value from an earlier onEotReceived, or null if the
        // reader sent none.
        logEvent("Disconnecting from device, with " + connectionAttempts + " connections attempts remaining, reader close code: " + readerDisconnectCode);
    }

    public void onEotReceived(ReaderDisconnectCode readerCloseCode) {
        // The status comes from the reader's close code and no event is logged. A null code throws
        // NullPointerException.
        openingStatus = readerCloseCode.toOpeningStatus();
        this.readerDisconnectCode = readerCloseCode;
    }

    public void onTimeout(TimeoutType timeoutType) {
        // TimeoutType constants not listed leave readerTimeoutType unchanged, but still set
        // TIMED_OUT below. A null timeoutType throws on the switch.
        switch (timeoutType) {
            case APDU: readerTimeoutType = TIMEOUT_TYPE.READER_APDU; break;
            case FRAGMENT: readerTimeoutType = TIMEOUT_TYPE.READER_FRAGMENT; break;
            case BLE_CONNECT:
            case BLE_WRITE:
                readerTimeoutType = TIMEOUT_TYPE.READER_BLE;
                break;
        }

        openingStatus = OpeningStatus.TIMED_OUT;
        logEvent("Timeout: " + timeoutType.name());
    }

    public void sendingFragment(byte[] fragment) {
        String hex = HexUtils.toHex(fragment);
        // The length falls back to 0 for a null fragment.
        logEvent(String.format("", SENT_PREFIX, fragment != null ? fragment.length : 0, hex));
    }

    /**
     * The cast to T is erased, so the original throwable propagates unchecked. Its return type
     * lets callers write throw sneakyThrow(...) so the compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

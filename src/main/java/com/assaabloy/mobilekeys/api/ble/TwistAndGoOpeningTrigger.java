/*
 * Manual opening trigger that opens the closest reader when TwistAndGoListener reports the twist
 * gesture. The gesture listener is registered while readers may be near (onStart with a non-empty
 * reader list, every scan, onReadersInRange) and unregistered on onStop, onDestroy and
 * onNoReadersInRange, so detection runs only while readers are around.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.util.TwistAndGoListener;
import com.assaabloy.mobilekeys.api.util.TwistAndGoListenerCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TwistAndGoOpeningTrigger extends ManualOpeningTrigger implements TwistAndGoListenerCallback {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(TwistAndGoOpeningTrigger.class);
    private final TwistAndGoListener twistAndGoListener;

    public TwistAndGoOpeningTrigger(Context context) {
        this.twistAndGoListener = new TwistAndGoListener(this, context.getApplicationContext());
    }

    /**
     * A missing closest reader, or one outside motion range, is reported as OUT_OF_RANGE with the
     * reader argument possibly null; a reader in range that lacks MOTION support gets
     * MOTION_NOT_SUPPORTED instead of an opening.
     */
    private void openClosestReader() {
        Reader reader = getClosestReader();
        if (reader != null && reader.isInMotionRange()) {
            if (reader.supportsOpeningType(OpeningType.MOTION)) {
                openReader(reader, OpeningType.MOTION);
            } else {
                connectionListener().onReaderConnectionFailed(reader, OpeningType.MOTION, OpeningStatus.MOTION_NOT_SUPPORTED);
            }
        } else {
            connectionListener().onReaderConnectionFailed(reader, OpeningType.MOTION, OpeningStatus.OUT_OF_RANGE);
        }
    }

    @Override
    public void onDestroy() {
        twistAndGoListener.unRegisterListener();
    }

    @Override
    public void onNoReadersInRange() {
        twistAndGoListener.unRegisterListener();
    }

    @Override
    public void onReadersInRange() {
        twistAndGoListener.registerListener();
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        // Registers on each scan before delegating, so gesture detection resumes as soon as any
        // reader is seen again.
        twistAndGoListener.registerListener();
        return super.onScanReceived(reader);
    }

    @Override
    public void onStart() {
        if (!listReaders().isEmpty()) {
            twistAndGoListener.registerListener();
        }
    }

    @Override
    public void onStop() {
        twistAndGoListener.unRegisterListener();
    }

    @Override
    public void onTwistAndGoDetected() {
        openClosestReader();
    }

}

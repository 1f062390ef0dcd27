/*
 * Detects a twist gesture from device motion and reports it through TwistAndGoListenerCallback.
 * registerListener subscribes to one sensor, preferring gyroscope, then accelerometer, then
 * gravity, and onSensorChanged routes events by sensor type. Gyroscope events fire when two strong
 * z-axis rotations of opposite direction come under 750 ms apart; accelerometer and gravity events
 * drive a state machine that fires on upright, sideways, upright with each step inside the time
 * threshold.
 */
package com.assaabloy.mobilekeys.api.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TwistAndGoListener implements SensorEventListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(TwistAndGoListener.class);
    /**
     * Low-pass-filtered acceleration vector, kept between events and rescaled to unit length on
     * each reading.
     */
    private float x = 0, y = 0, z = 0;

    // Low-pass filter and orientation angle limits per sensor type
    private enum OrientationConstants {
        /**
         * Alpha is the weight kept from the previous filtered value: GRAVITY uses 0, so each
         * reading replaces it, while ACCELEROMETER keeps 80%, so from x = 0 a reading of 10 gives
         * x = 2.
         */
        GRAVITY(0.0f, 20, 60, 110, 145, 750L),
        ACCELEROMETER(0.8f, 30, 40, 130, 145, 750L);

        private final float alpha;
        /**
         * Roll limits in degrees: below portrait counts as upright, strictly between landscapeMin
         * and landscapeMax as sideways, and above upsideDown resets the state machine.
         */
        private final int portrait;
        private final int landscapeMin;
        private final int landscapeMax;
        private  final int upsideDown;
        private final long timeThreshold;

        OrientationConstants(float alpha, int portrait, int landscapeMin, int landscapeMax, int upsideDown, long timeThreshold) {
            this.alpha = alpha;
            this.portrait = portrait;
            this.landscapeMin = landscapeMin;
            this.landscapeMax = landscapeMax;
            this.upsideDown = upsideDown;
            this.timeThreshold = timeThreshold;
        }
    }

    /**
     * Nanosecond time of the last significant step, written by both the gyroscope and
     * accelerometer paths; the gyroscope path sets it to 0 after a detection.
     */
    private long significantRotationTimestamp;
    private boolean significantRotationPositive;
    /**
     * UNKNOWN until upright, READY once upright, STARTED after turning sideways in time; returning
     * upright from STARTED fires the callback.
     */
    private static final int OPENING_STATE_UNKNOWN = 0;
    private static final int OPENING_STATE_READY = 1;
    private static final int OPENING_STATE_STARTED = 2;
    private static final int GESTURE_MAX_DURATION = 750;
    private static final int SIGNIFICANT_ROTATION_THRESHOLD = 5;
    /**
     * Gyroscope events closer than 200 × 0.66 = 132 ms to the last accepted one are dropped.
     */
    private static final int IDEAL_SCAN_INTERVAL = 200;

    private int openingState;
    private boolean listeningForMotions;
    private long lastEventTimestamp = 0;

    private final TwistAndGoListenerCallback twistAndGoListenerCallback;
    private final SensorManager sensorManager;

    /**
     * Twist and go gesture detector.
     * @param twistAndGoListenerCallback Callback listener for gesture detections.
     * @param context Application context.
     */
    public TwistAndGoListener(TwistAndGoListenerCallback twistAndGoListenerCallback, Context context) {
        this.twistAndGoListenerCallback = twistAndGoListenerCallback;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Subtracts nanosecond timestamps and converts to milliseconds, truncating; for example
     * 1,999,999 ns becomes 1 ms.
     */
    private long eventTimeDifferenceMillis(long eventTimestampNanoseconds, long lastEventTimestampNanoseconds) {
        long differenceNanoseconds = eventTimestampNanoseconds - lastEventTimestampNanoseconds;
        return TimeUnit.MILLISECONDS.convert(differenceNanoseconds, TimeUnit.NANOSECONDS);
    }

    private void handleZAxisRotation(SensorEvent event) {
        if (eventTimeDifferenceMillis(event.timestamp, lastEventTimestamp) < IDEAL_SCAN_INTERVAL * 0.66f) {
            return;
        }
        lastEventTimestamp = event.timestamp;

        if (Math.abs(event.values[2]) <= SIGNIFICANT_ROTATION_THRESHOLD) {
            return;
        }
        final long timeDifferenceMillis = eventTimeDifferenceMillis(event.timestamp, significantRotationTimestamp);
        boolean eventPositiveRotation = rotationDirectionPositive(event.values[2]);

        boolean positiveRotationBefore = significantRotationPositive;

        // Example: +6 at 0 ms then −7 at 400 ms fires; +6 then +7 only restarts the window. After
        // a detection the stored time is 0, so the gap is the whole event timestamp.
        final boolean withinTimeLimits = timeDifferenceMillis > 0 && timeDifferenceMillis < GESTURE_MAX_DURATION;
        if (withinTimeLimits && positiveRotationBefore != eventPositiveRotation) {
            twistAndGoListenerCallback.onTwistAndGoDetected();
            significantRotationPositive = eventPositiveRotation;
            significantRotationTimestamp = 0;
        } else {
            significantRotationTimestamp = event.timestamp;
            significantRotationPositive = eventPositiveRotation;
        }
    }

    private boolean rotationDirectionPositive(float zAxisChange) {
        return zAxisChange > 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                onSensorChangedAcc(event, OrientationConstants.ACCELEROMETER);
                break;
            case Sensor.TYPE_GRAVITY:
                onSensorChangedAcc(event, OrientationConstants.GRAVITY);
                break;
            case Sensor.TYPE_GYROSCOPE:
                handleZAxisRotation(event);
                break;
            default:
                break;
        }
    }

    public void onSensorChangedAcc(SensorEvent event, OrientationConstants orientationConstants) {

        x = x * orientationConstants.alpha + event.values[0] * (1 - orientationConstants.alpha);
        y = y * orientationConstants.alpha + event.values[1] * (1 - orientationConstants.alpha);
        z = z * orientationConstants.alpha + event.values[2] * (1 - orientationConstants.alpha);

        // Normalize vector
        float norm = (float) Math.sqrt(x * x + y * y + z * z);
        x /= norm;
        y /= norm;
        z /= norm;

        // Inclination is the angle between the device z axis and the unit vector; z = 0 gives 90
        // degrees, an upright device, and anything outside 45 to 135 counts as lying flat.
        int inclination = (int) Math.round(Math.toDegrees(Math.acos(z)));

        if (inclination < 45 || inclination > 135) {
            openingState = OPENING_STATE_UNKNOWN;
            // Device is horizontal.
            return;
        }
        long timeDifferenceMillis = eventTimeDifferenceMillis(event.timestamp, significantRotationTimestamp);
        // Roll in degrees: 0 upright, about 90 on either side, 180 upside down, since abs folds
        // both signs of atan2.
        int roll = (int) Math.abs(Math.round(Math.toDegrees(Math.atan2(x, y))));


        // Upright re-arms READY and restamps the time, firing first if STARTED came under
        // timeThreshold ago; with ACCELEROMETER limits, rolls 10, 90, 10 at 300 ms steps fire
        // once.
        if (roll < orientationConstants.portrait) {
            if (openingState == OPENING_STATE_STARTED && timeDifferenceMillis < orientationConstants.timeThreshold) {
                twistAndGoListenerCallback.onTwistAndGoDetected();
            }
            significantRotationTimestamp = event.timestamp;
            openingState = OPENING_STATE_READY;
        } else if (roll > orientationConstants.landscapeMin && roll < orientationConstants.landscapeMax) {
            // Sideways only advances from READY; from UNKNOWN or STARTED it returns and leaves the
            // state untouched.
            if (openingState != OPENING_STATE_READY) {
                return;
            }
            // Reaching sideways at timeThreshold or later falls through to the reset below.
            if (timeDifferenceMillis < orientationConstants.timeThreshold) {
                openingState = OPENING_STATE_STARTED;
                significantRotationTimestamp = event.timestamp;
                return;
            }

        } else if (roll <= orientationConstants.upsideDown) {
            // Between portrait and landscape, keep the current state.
            return;
        }

        openingState = OPENING_STATE_UNKNOWN;
    }

    /**
     * The flag, read under synchronization, stops a second registration; only the first available
     * of gyroscope, accelerometer and gravity is subscribed.
     */
    public synchronized void registerListener() {
        if (!listeningForMotions) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (sensor == null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            }
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            listeningForMotions = true;
        }
    }

    /**
     * Unregisters this listener from every sensor and clears the flag so registerListener can
     * subscribe again.
     */
    public synchronized void unRegisterListener() {
        if (listeningForMotions) {
            sensorManager.unregisterListener(this);
            listeningForMotions = false;
        }
    }
}

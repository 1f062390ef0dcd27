/*
 * Handles lock and radio state events as background work through JobIntentService. startEvent
 * enqueues an Intent that carries only an action string, and onHandleWork routes that action to
 * the application object. A Bluetooth or location state change makes the application re-post lock
 * state. Lock scanning started, scanning failed and feedback received are forwarded by action name
 * to sendLockIntent. Any other action is logged and ignored.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;

import timber.log.Timber;

public class ApplicationEventService extends JobIntentService {

    private static final String TAG = "ApplicationEventService";
    private HmaApplication application;

    public static void startEvent(Context context, String action) {
        Intent intent = new Intent(context, ApplicationEventService.class);
        intent.setAction(action);

        // JobIntentService needs the same job id for all work enqueued to one service class, so
        // 1000 must stay fixed.
        enqueueWork(context, ApplicationEventService.class, 1000, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Timber.tag(TAG).d("onHandleIntent - action: %s", intent.getAction());
        Timber.tag("ServiceTesting").d("ServiceTesting ApplicationeventService");

        // Looked up on each job, overwriting the field every time.
        application = HmaApplication.fromApplication(getApplication());

        // Each comparison calls equals on the constant, so a null action falls through both
        // branches without throwing.
        if ("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_BLE_STATE_CHANGED"
                .equals(intent.getAction()) ||
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCATION_STATE_CHANGED"
                .equals(intent.getAction())) {

            application.postLockState();

        } else if ("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_STARTED"
                .equals(intent.getAction()) ||
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_FAILED"
                        .equals(intent.getAction()) ||
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED"
                        .equals(intent.getAction())) {
            application.sendLockIntent(intent.getAction());
        }
    }
}

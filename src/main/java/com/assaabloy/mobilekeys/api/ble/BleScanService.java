/*
 * Starts and stops a BLE scanning Android service through static entry points, and restarts it
 * through a persistence helper when it is destroyed or its task is removed without a deliberate
 * stop. Each start method clears a shared static stop flag, calls the component toggle, hands the
 * intent to ServiceHub and then starts the service. stopScanning sets that flag before calling
 * stopBleService, so the lifecycle callbacks that follow see it and skip the restart. The flag is
 * static, so every instance in the process shares it and it survives the service being recreated.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.model2.BleServiceBase;
import app.model2.ServiceHub;
import app.model2.PersistentServiceHelper;

/**
 * Service which controls BLE scanning. This service is controlled by
 * {@link BleScanService} static methods.
 */
public final class BleScanService
    extends BleServiceBase {

    private static final Logger LOGGER = LoggerFactory.getLogger(BleScanService.class);

    /**
     * Shared by onDestroy and onTaskRemoved; true only from a stopScanning call until the next
     * start call. It starts false, so a destroy before any call leads to a restart.
     */
    private static boolean isStopScanningTriggered = false;

    private final PersistentServiceHelper<BleScanService> persistentServiceHelper =
        new PersistentServiceHelper<>();

    private static class ServiceStartUtil {

        /**
         * Helper method to start the scanning service in the foreground
         */
        static void startForeground(final Context context, Notification foregroundNotification) {
            // On API 31 and later, a non-null notification is rebuilt through recoverBuilder and
            // marked FOREGROUND_SERVICE_IMMEDIATE, so the system shows it without delay. A null
            // notification skips this step and is put into the intent as null.
            if (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.S
                && foregroundNotification != null) {
                Notification.Builder builder =
                        Notification.Builder.recoverBuilder(context, foregroundNotification);
                builder.setForegroundServiceBehavior(
                        Notification.FOREGROUND_SERVICE_IMMEDIATE);
                foregroundNotification = builder.build();
            }
            // Both start paths call the component toggle with true before building the intent and
            // starting the service.
            AndroidComponentUtil.toggleComponent(context, BleScanService.class, true);
            Intent intent = new Intent(context, BleScanService.class);
            intent.putExtra("ForegroundNotification", foregroundNotification);
            intent.putExtra("ExplicitIntent", true);

            // ServiceHub receives the same intent before the platform start call, so it sees the
            // extras set above.
            ServiceHub.Companion.getInstance().launch("", intent);

            // From API 26, startForegroundService requires the service to call startForeground
            // soon after it starts, or the system stops it with an error. Older versions only have
            // startService.
            if (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }

        /**
         * Background start sends no notification extra and uses startService on every API level.
         */
        static void startBackground(final Context context) {
            AndroidComponentUtil.toggleComponent(context, BleScanService.class, true);

            Intent intent = new Intent(context, BleScanService.class);
            intent.putExtra("ExplicitIntent", true);

            ServiceHub.Companion.getInstance().launch("", intent);

            context.startService(intent);
        }

    }

    /**
     * Helper method to start scanning in the foreground
     */
    public static void startForegroundScanning(final Context context, final Notification foregroundNotification) {
        // Clearing the flag re-arms the restart in onDestroy and onTaskRemoved for this run.
        isStopScanningTriggered = false;
        ServiceStartUtil.startForeground(context, foregroundNotification);
    }

    /**
     * Helper method to start scanning
     */
    public static void startScanning(final Context context) {
        isStopScanningTriggered = false;
        ServiceStartUtil.startBackground(context);
    }

    /**
     * Helper method to stop scanning
     */
    public static void stopScanning(final Context context) {
        // The flag must be set before stopBleService, so the onDestroy caused by this stop already
        // reads true.
        isStopScanningTriggered = true;
        stopBleService(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The check runs before super.onDestroy. A restart gets a new notification from
        // createNotification.
        if (!isStopScanningTriggered) {  // do not restart if intentional stop
            persistentServiceHelper.restartOnDestroy(this, createNotification());
        }

        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Same rule as onDestroy: only an unintended task removal asks the helper to restart the
        // service.
        if (!isStopScanningTriggered) {  // do not restart if intentional stop
            persistentServiceHelper.restartOnTaskRemoved(this, createNotification());
        }

        super.onTaskRemoved(rootIntent);
    }

}

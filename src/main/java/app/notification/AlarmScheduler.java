/*
 * Schedules and cancels one wake-up alarm that delivers a broadcast to a chosen receiver class.
 * The nested builder packs the receiver, notification type, content and request code into an
 * explicit Intent and passes it to the private constructor. schedule and cancel then each rebuild
 * the PendingIntent from that request code and Intent. A later scheduler built with the same
 * request code, action and receiver therefore reaches the alarm set by an earlier one.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.VisibleForTesting;

public class AlarmScheduler {
    private final Context context;
    private final int requestCode;
    private final AlarmManager alarmManager;
    private final Intent intent;

    private AlarmScheduler(final Context context, final int requestCode, final Intent intent) {
        this.context = context;
        this.requestCode = requestCode;
        this.intent = intent;

        // Looked up once here and reused by both schedule and cancel.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent createPendingIntent() {
        return createBroadcast(requestCode, intent);
    }

    /**
     * FLAG_IMMUTABLE is required for apps targeting Android 12 and later. FLAG_UPDATE_CURRENT
     * makes an existing matching PendingIntent take this Intent's extras. Matching compares
     * request code, action and component but not extras, so different content still reaches the
     * same alarm.
     */
    @VisibleForTesting
    PendingIntent createBroadcast(final int requestCode, final Intent intent) {
        return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void cancel() {
        PendingIntent pendingIntent = createPendingIntent();
        if (pendingIntent != null) {
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        }
    }

    public void schedule(long triggerAt) {
        PendingIntent pendingIntent = createPendingIntent();
        // Removes any earlier alarm for this PendingIntent first, so only one stays pending.
        alarmManager.cancel(pendingIntent);
        // triggerAt is wall-clock milliseconds since the epoch. RTC_WAKEUP wakes the device when
        // that time passes, and on API 19 and later set may deliver the alarm somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

    public static class AlarmSchedulerBuilder {
        private final Context context;
        private Class receiver;
        private NotificationType type;
        private String content;
        private int requestCode;

        public AlarmSchedulerBuilder(final Context context) {
            this.context = context;
        }

        /**
         * type must be set before build because its value is read here; receiver and content may
         * stay null, and requestCode defaults to 0.
         */
        public AlarmScheduler build() {
            Intent intent = new Intent(context, receiver);
            intent.setAction("com.google.android.c2dm.intent.RECEIVE");
            intent.putExtra("from", "YOUR_SENDER_ID");
            intent.putExtra(NotificationKey.KEY_NOTIFICATION_TYPE.getValue(), type.getValue());
            intent.putExtra(NotificationKey.KEY_NOTIFICATION_CONTENT.getValue(), content);

            return new AlarmScheduler(context, requestCode, intent);
        }

        public AlarmSchedulerBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public AlarmSchedulerBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AlarmSchedulerBuilder setType(NotificationType type) {
            this.type = type;
            return this;
        }

        public AlarmSchedulerBuilder setReceiver(Class receiver) {
            this.receiver = receiver;
            return this;
        }
    }
}

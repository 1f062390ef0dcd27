/*
 * Keeps a single check-in alarm in step with a reservation: it schedules an alarm for when
 * check-in opens, or cancels it when there is no reservation. Both paths configure one shared
 * AlarmScheduler builder with the same request code, type and receiver, so they address the same
 * alarm. The builder keeps its fields between calls, so content from an earlier schedule is still
 * set during a later cancel; extras don't take part in alarm matching.
 */
package app.notification;

import static app.notification.NotificationKey.KEY_CONTENT_HOTEL_NAME;
import static app.notification.NotificationKey.KEY_CONTENT_RESERVATION_ID;
import static app.notification.NotificationType.RESERVATION_CHECK_IN_READY;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Hotel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;
import com.google.gson.Gson;

import receiver.CheckInAlarmReceiver;

import java.util.HashMap;
import java.util.Map;

public class CheckInNotifier {

    private final AlarmScheduler.AlarmSchedulerBuilder alarmBuilder;

    public CheckInNotifier(Context context) {
        alarmBuilder = new AlarmScheduler.AlarmSchedulerBuilder(context);
    }

    /**
     * A null reservation gives an empty string. Otherwise the result is JSON holding hotelName and
     * reservationId, and a missing hotel leaves the name null.
     */
    @NonNull
    private static String buildPayload(Reservation reservation) {
        String content = "";

        if (reservation != null) {
            Map<String, String> checkInExtras = new HashMap<>();

            Hotel hotel = reservation.getHotel();
            String hotelName = hotel != null ? hotel.getName() : null;
            checkInExtras.put(KEY_CONTENT_HOTEL_NAME.getValue(), hotelName);
            checkInExtras.put(KEY_CONTENT_RESERVATION_ID.getValue(), reservation.getReservationId());

            content = new Gson().toJson(checkInExtras);
        }
        return content;
    }

    public void cancelCheckInAlarm() {
        // The request code is this constant's ordinal, 3, so reordering NotificationType changes
        // it and alarms set earlier would no longer match on cancel.
        alarmBuilder
                .setRequestCode(RESERVATION_CHECK_IN_READY.ordinal())
                .setType(RESERVATION_CHECK_IN_READY)
                .setReceiver(CheckInAlarmReceiver.class)
                .build()
                .cancel();
    }

    public void scheduleCheckInAlarm(@Nullable Reservation reservation) {
        AlarmScheduler alarmScheduler = alarmBuilder
                .setRequestCode(RESERVATION_CHECK_IN_READY.ordinal())
                .setType(RESERVATION_CHECK_IN_READY)
                .setReceiver(CheckInAlarmReceiver.class)
                .setContent(buildPayload(reservation))
                .build();

        if (reservation == null) {
            alarmScheduler.cancel();
        } else {
            alarmScheduler.schedule(reservation.getCheckInOpened().getMillis());
        }
    }
}

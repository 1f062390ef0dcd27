package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService

/**
 * The check-in alarm (AlarmScheduler) fires a push built in place: action
 * com.google.android.c2dm.intent.RECEIVE with the extras from, type and content. It is handed on
 * to the messaging service as it is, which takes it like a pushed message.
 */
class CheckInAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        context.startService(Intent(intent).setClass(context, GcmHandlerService::class.java))
    }
}

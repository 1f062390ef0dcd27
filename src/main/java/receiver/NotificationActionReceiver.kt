package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService

/**
 * An action sent from a notification is handed on to ApplicationEventService as it is.
 */
class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let { ApplicationEventService.startEvent(context, it) }
    }
}

package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService

/**
 * The location mode changed: the lock state is posted again, so scanning follows.
 */
class LocationStateChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ApplicationEventService.startEvent(
            context,
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCATION_STATE_CHANGED"
        )
    }
}

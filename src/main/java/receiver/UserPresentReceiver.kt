package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService

/**
 * The screen was unlocked (screen-off stopped the scan): the lock state is posted again, as on a
 * Bluetooth change, so scanning starts again.
 */
class UserPresentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ApplicationEventService.startEvent(
            context,
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_BLE_STATE_CHANGED"
        )
    }
}

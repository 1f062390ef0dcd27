package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService

/**
 * Bluetooth was switched on or off: the lock state is posted again, so scanning follows.
 */
class BleStateChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ApplicationEventService.startEvent(
            context,
            "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_BLE_STATE_CHANGED"
        )
    }
}

package app.ble2

import androidx.appcompat.app.AppCompatActivity
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.DialogHelper

/**
 * A scan update asked for from an activity: the reason scanning can't start is shown there as a
 * prompt. Without an activity nothing is shown.
 */
class BleScanRequest(private val activity: AppCompatActivity?) : ScanCallback {

    private val dialogHelper = DialogHelper()

    override fun onSecurityDisabled() {
        activity?.let { dialogHelper.showSecurityDialog(it.supportFragmentManager) }
    }

    override fun onPermissionDenied() {
        activity?.let { dialogHelper.showPermissionDialog(it.supportFragmentManager) }
    }

    override fun onLocationDisabled() {
        activity?.let { dialogHelper.showLocationDialog(it.supportFragmentManager) }
    }

    override fun onBluetoothDisabled() {
        activity?.let { dialogHelper.showBluetoothDialog(it.supportFragmentManager) }
    }

    /**
     * The prompts are closed once scanning runs or isn't wanted any more.
     */
    override fun onScanStateChanged() {
        dismissDialog("tag_bluetooth_dialog")
        dismissDialog("tag_location_dialog")
        dismissDialog("tag_permission_dialog")
    }

    override fun dismissDialog(tag: String) {
        activity?.let { dialogHelper.dismissDialog(it.supportFragmentManager, tag) }
    }
}

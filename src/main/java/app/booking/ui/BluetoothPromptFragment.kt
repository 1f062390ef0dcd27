/*
 * Shows a two-button dialog asking the user to turn Bluetooth on, and closes itself once the
 * adapter reports it is on. Tapping Enable logs the choice, disables both buttons and launches the
 * system enable request. A receiver, registered between onStart and onStop, watches adapter state
 * changes: it re-enables the buttons when the adapter is off and dismisses the dialog when it
 * turns on. onCreateView sets binding, so it must run before the receiver or the result callback
 * touches the buttons.
 */
package app.booking.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.access.ResourceUtils
import app.analytics.AnalyticsTracker
import app.analytics.UserAction
import app.binding.TwoButtonBinding
import timber.log.Timber
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R

class BluetoothPromptFragment : StyledDialogFragment() {
    private lateinit var binding: TwoButtonBinding

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 is the default when the extra is absent; like the turning-on and turning-off
            // states, it matches no branch and is ignored.
            val action = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            when (action) {
                BluetoothAdapter.STATE_OFF -> setButtonsEnabled(true)
                // This path closes the dialog without the analytics event that dismissPrompt
                // sends.
                BluetoothAdapter.STATE_ON -> dismiss()
            }
        }
    }

    /**
     * Registered at construction because result launchers must be registered before the fragment
     * is created. The callback only restores the buttons on failure, since success is handled by
     * the state receiver.
     */
    private var enableLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onEnableResult)

    override fun onStart() {
        super.onStart()
        requireActivity().registerReceiver(stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        requireActivity().unregisterReceiver(stateReceiver)
    }

    private fun requestEnable() {
        AnalyticsTracker.trackUserActionWithLabel(
            UserAction.BLUETOOTH_DISABLED_PROMPT, "ENABLE"
        )
        // The buttons stay disabled until the receiver sees STATE_OFF or the request returns a
        // non-OK result, so Enable cannot be tapped again while a request is open.
        setButtonsEnabled(false)
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        enableLauncher.launch(intent)
    }

    private fun onEnableClicked(view: View?) {
        requestEnable()
    }

    private fun onDismissClicked(view: View?) {
        dismissPrompt()
    }

    private fun onEnableResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Timber.d("RESULT IS OKAY")
        } else {
            Timber.d("RESULT IS NOT OKAY")
            setButtonsEnabled(true)
        }
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.secondaryButton.isEnabled = enabled
        binding.primaryButton.isEnabled = enabled
    }

    fun dismissPrompt() {
        AnalyticsTracker.trackUserActionWithLabel(
            UserAction.BLUETOOTH_DISABLED_PROMPT, "DISMISSED"
        )
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TwoButtonBinding.inflate(inflater, container, false)
        val baseView = binding.rootLayout

        val resources = ResourceUtils.resourcesFor(requireContext())
        binding.primaryButton.text = resources.getText(R.string.Dismiss)
        binding.secondaryButton.text = resources.getText(R.string.Enable)
        binding.titleText.text = resources.getText(R.string.enable_bluetooth_request)

        binding.secondaryButton.setOnClickListener(::onEnableClicked)
        binding.primaryButton.setOnClickListener(::onDismissClicked)
        return baseView
    }
}

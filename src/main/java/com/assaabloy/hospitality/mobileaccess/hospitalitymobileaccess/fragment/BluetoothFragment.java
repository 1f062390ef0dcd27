/*
 * Asks the user to turn Bluetooth on and closes itself once the adapter reports that it is on. The
 * turn-on button disables both buttons and asks the default adapter to enable. A state-change
 * receiver, registered between onStart and onStop, either dismisses the dialog on STATE_ON or
 * restores the buttons on STATE_OFF. Analytics records whether the prompt was accepted or
 * dismissed.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.booking.ui.StyledDialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAction;
import app.access.ResourceUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class BluetoothFragment extends StyledDialogFragment {


    @Bind(R.id.bt_ble_ok)
    CustomButton btEnableBluetooth;

    @Bind(R.id.bt_ble_cancel)
    Button btClose;

    @Bind(R.id.bluetooth_warning_message)
    TextView bluetoothWarningMessage;

    /**
     * Read once when the fragment is constructed. getDefaultAdapter returns null on hardware
     * without Bluetooth, so this field can be null there.
     */
    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.bluetooth_fragment, container, false);
        ButterKnife.bind(this, dialogView);

        // The text comes from ResourceUtils resources here rather than from the layout.
        Resources resources = ResourceUtils.getResources(getActivity());
        btClose.setText(resources.getText(R.string.cancel));
        btEnableBluetooth.setText(resources.getText(R.string.btn_turn_on));
        bluetoothWarningMessage.setText(resources.getText(R.string.bluetooth_warning_message));

        return dialogView;
    }

    @OnClick(R.id.bt_ble_ok)
    void enableBluetooth(){
        AnalyticsTracker.trackUserActionWithLabel(UserAction.BLUETOOTH_DISABLED_PROMPT, "ENABLE");
        // Both buttons stay disabled while the switch is in progress. A STATE_OFF broadcast, or a
        // switch that fails to start, re-enables them.
        setButtonsEnabled(false);
        // enable() starts the switch asynchronously and returns false when it cannot start. A true
        // result says nothing yet about the outcome, which arrives later through stateReceiver.
        if (!bluetoothAdapter.enable()) {
            setButtonsEnabled(true);
        }
    }

    @OnClick(R.id.bt_ble_cancel)
    void cancel(){
        AnalyticsTracker.trackUserActionWithLabel(UserAction.BLUETOOTH_DISABLED_PROMPT, "DISMISSED");
        dismiss();
    }

    // Closes the dialog once Bluetooth is on; re-enables the buttons if it stays off
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intermediate states such as STATE_TURNING_ON match neither branch, so the buttons
            // stay disabled until a final state arrives. The -1 default, used when the extra is
            // missing, is ignored the same way.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            if (state == BluetoothAdapter.STATE_ON) {
                // Closes the dialog without further input once the switch succeeds.
                dismiss();
            } else if (state == BluetoothAdapter.STATE_OFF) {
                setButtonsEnabled(true);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Broadcasts are handled only between onStart and onStop; state changes that happen while
        // the fragment is stopped are not delivered.
        getActivity().registerReceiver(stateReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(stateReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Toggles both buttons together, so neither can be tapped while a switch is pending.
     */
    private void setButtonsEnabled(boolean areEnabled) {
        btEnableBluetooth.setEnabled(areEnabled);
        btClose.setEnabled(areEnabled);
    }
}

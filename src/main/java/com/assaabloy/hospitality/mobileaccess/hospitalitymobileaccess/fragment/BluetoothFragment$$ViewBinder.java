/*
 * Binds the two buttons and the warning text of BluetoothFragment. It routes the turn-on button to
 * enableBluetooth and the cancel button to cancel, and clears the fields on unbind.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class BluetoothFragment$$ViewBinder<T extends BluetoothFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_ble_ok, "field 'btEnableBluetooth' and method 'enableBluetooth'");
    // The fragment declares this field as CustomButton, so bt_ble_ok must be that type or the cast
    // fails.
    target.btEnableBluetooth = finder.castView(view, R.id.bt_ble_ok, "field 'btEnableBluetooth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.enableBluetooth();
      }
    });
    // findRequiredView throws with this description if bt_ble_cancel is missing from the view.
    view = finder.findRequiredView(source, R.id.bt_ble_cancel, "field 'btClose' and method 'cancel'");
    target.btClose = finder.castView(view, R.id.bt_ble_cancel, "field 'btClose'");
    // Each button gets its own listener, so cancel only dismisses and never reaches the enable
    // path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.bluetooth_warning_message, "field 'bluetoothWarningMessage'");
    target.bluetoothWarningMessage = finder.castView(view, R.id.bluetooth_warning_message, "field 'bluetoothWarningMessage'");
  }

  /**
   * Clears the three bound fields; the listeners stay on the detached views.
   */
  @Override public void unbind(T target) {
    target.btEnableBluetooth = null;
    target.btClose = null;
    target.bluetoothWarningMessage = null;
  }
}

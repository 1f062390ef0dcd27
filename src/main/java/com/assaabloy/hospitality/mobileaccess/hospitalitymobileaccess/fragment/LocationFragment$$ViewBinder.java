/*
 * Connects a LocationFragment to its inflated layout through ButterKnife. bind finds the notice
 * text and the two buttons by id, stores them on the target, and wires the cancel button to cancel
 * and the OK button to enableBluetooth. unbind clears the fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class LocationFragment$$ViewBinder<T extends LocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the layout and names the field and method
    // in its message.
    target.locationNotice = (TextView)finder.castView(finder.findRequiredView(source, R.id.location_notice, "field 'locationNotice'"), R.id.location_notice, "field 'locationNotice'");
    view = finder.findRequiredView(source, R.id.bt_location_cancel, "field 'locationCancel' and method 'cancel'");
    target.locationCancel = (Button)finder.castView(view, R.id.bt_location_cancel, "field 'locationCancel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener filters rapid repeated taps, so each tap calls the fragment
      // method once.
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_location_ok, "field 'locationOk' and method 'enableBluetooth'");
    target.locationOk = (CustomButton)finder.castView(view, R.id.bt_location_ok, "field 'locationOk'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enableBluetooth();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the view references so none are used after unbinding.
    target.locationNotice = null;
    target.locationCancel = null;
    target.locationOk = null;
  }
}

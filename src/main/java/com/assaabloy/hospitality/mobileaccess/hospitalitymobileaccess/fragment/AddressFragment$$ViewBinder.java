/*
 * Looks up the AddressFragment views in source, assigns them to its fields, wires the map button
 * to openMap, and nulls the fields again on unbind.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class AddressFragment$$ViewBinder<T extends AddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the exception message quotes this
    // description.
    view = finder.findRequiredView(source, R.id.txt_address_details, "field 'addressDetails'");
    target.addressDetails = finder.castView(view, R.id.txt_address_details, "field 'addressDetails'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // One lookup serves both the field and the click target, so the view is found once and reused.
    view = finder.findRequiredView(source, R.id.bt_open_map, "field 'openMapView' and method 'openMap'");
    target.openMapView = finder.castView(view, R.id.bt_open_map, "field 'openMapView'");
    // The debouncing listener lets one click through until the main thread has handled it, so a
    // quick double tap opens a single chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openMap();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the detached view.
   */
  @Override public void unbind(T target) {
    target.addressDetails = null;
    target.address = null;
    target.openMapView = null;
  }
}

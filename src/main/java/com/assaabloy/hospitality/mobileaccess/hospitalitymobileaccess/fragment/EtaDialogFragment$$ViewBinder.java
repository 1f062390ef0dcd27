/*
 * Connects an EtaDialogFragment to its inflated layout through ButterKnife. bind looks up each
 * required view by id, casts it to the field's type, stores it on the target and wires the done
 * button to the fragment's etaDone method. unbind clears the same fields, so bind must run before
 * the fragment touches any of them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;

public class EtaDialogFragment$$ViewBinder<T extends EtaDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout and puts the quoted field
    // description in its message, so a layout missing any of these views fails at bind time.
    target.etaHourPicker = (EtaHourPicker)finder.castView(finder.findRequiredView(source, R.id.eta_hour_picker, "field 'etaHourPicker'"), R.id.eta_hour_picker, "field 'etaHourPicker'");
    target.etaMinutePicker = (EtaMinutePicker)finder.castView(finder.findRequiredView(source, R.id.eta_minute_picker, "field 'etaMinutePicker'"), R.id.eta_minute_picker, "field 'etaMinutePicker'");
    target.etaMeridiemPicker = (EtaMeridianPicker)finder.castView(finder.findRequiredView(source, R.id.eta_meridiem_picker, "field 'etaMeridiemPicker'"), R.id.eta_meridiem_picker, "field 'etaMeridiemPicker'");
    target.hotelCheckInTimeWarning = (TextView)finder.castView(finder.findRequiredView(source, R.id.text_check_in_time_warning_message, "field 'hotelCheckInTimeWarning'"), R.id.text_check_in_time_warning_message, "field 'hotelCheckInTimeWarning'");
    target.textArrival = (TextView)finder.castView(finder.findRequiredView(source, R.id.text_arrival, "field 'textArrival'"), R.id.text_arrival, "field 'textArrival'");
    // The done button's view is fetched once and used both for the field and for the click
    // listener.
    view = finder.findRequiredView(source, R.id.eta_done, "field 'etaDoneButton' and method 'etaDone'");
    target.etaDoneButton = (CustomButton)finder.castView(view, R.id.eta_done, "field 'etaDoneButton'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener filters rapid repeated taps, so one tap calls etaDone once; this
      // matters because etaDone notifies the listener and dismisses.
      @Override
      public void doClick(View p0) {
        target.etaDone();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the fragment drop its view references; none of them may be used
    // after this.
    target.etaHourPicker = null;
    target.etaMinutePicker = null;
    target.etaMeridiemPicker = null;
    target.hotelCheckInTimeWarning = null;
    target.textArrival = null;
    target.etaDoneButton = null;
  }
}

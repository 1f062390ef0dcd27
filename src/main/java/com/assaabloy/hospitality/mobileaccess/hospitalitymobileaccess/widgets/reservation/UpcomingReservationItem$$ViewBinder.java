/*
 * Adds the upcoming card's check-in date, check-out date and "to" label to the base binding. bind
 * calls the base bind first, and unbind clears the base fields first.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class UpcomingReservationItem$$ViewBinder<T extends UpcomingReservationItem> extends ReservationItem$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.date_from, "field 'checkInDate'");
    target.checkInDate = finder.castView(view, R.id.date_from, "field 'checkInDate'");
    view = finder.findRequiredView(source, R.id.date_to, "field 'checkOutDate'");
    target.checkOutDate = finder.castView(view, R.id.date_to, "field 'checkOutDate'");
    // The UpcomingReservationItem constructor reads toText, so this binding must succeed during
    // the base constructor's bind call.
    view = finder.findRequiredView(source, R.id.to, "field 'toText'");
    target.toText = finder.castView(view, R.id.to, "field 'toText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.checkInDate = null;
    target.checkOutDate = null;
    target.toText = null;
  }
}

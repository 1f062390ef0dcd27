/*
 * Extends the base reservation binder. The super call binds the hotel name, image and status view
 * first, then this binder adds the calendar view and the checkout time text. unbind clears the
 * base fields through super before clearing its own.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class OngoingReservationItem$$ViewBinder<T extends OngoingReservationItem> extends ReservationItem$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Both ids must exist in the ongoing layout, or binding throws while the card is being
    // constructed.
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.text_checkout_time, "field 'checkOutTime'");
    target.checkOutTime = finder.castView(view, R.id.text_checkout_time, "field 'checkOutTime'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.calendarView = null;
    target.checkOutTime = null;
  }
}

/*
 * Binds the hotel name text, hotel image and status view that every reservation card shares. The
 * ongoing and upcoming binders extend this class and call its bind and unbind first.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.view.View;

import butterknife.ButterKnife;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;

public class ReservationItem$$ViewBinder<T extends ReservationItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.txt_hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_image, "field 'hotelImage'");
    target.hotelImage = finder.castView(view, R.id.hotel_image, "field 'hotelImage'");
    // The status view must be a ReservationStateView, or castView throws with a message naming
    // reservationStateView.
    view = finder.findRequiredView(source, R.id.status_view, "field 'reservationStateView'");
    target.reservationStateView = finder.castView(view, R.id.status_view, "field 'reservationStateView'");
  }

  /**
   * Nulls only the base fields; the subclass binders clear their own after calling this.
   */
  @Override public void unbind(T target) {
    target.hotelName = null;
    target.hotelImage = null;
    target.reservationStateView = null;
  }
}

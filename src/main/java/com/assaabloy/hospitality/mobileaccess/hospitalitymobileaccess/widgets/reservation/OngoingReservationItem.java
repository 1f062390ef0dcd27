/*
 * Card for a reservation in progress, built on ReservationItem with the ongoing layout.
 * setReservation lets the base fill the name, image and status and set transition names, then sets
 * the calendar's from and to dates and the checkout time text. The transition-name and
 * shared-element hooks extend the base ones with the two calendar date views. Because the base
 * setReservation calls these overridden hooks, the calendar dates join the hotel image and key
 * card in shared-element transitions.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.TransitionHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.type.AccommodationType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.model.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

import java.util.List;

public class OngoingReservationItem extends ReservationItem {

    private Resources _res;

    @Bind(R.id.calendar_view)
    CalendarView calendarView;

    @Bind(R.id.text_checkout_time)
    TextView checkOutTime;

    public OngoingReservationItem(Context context) {
        super(context, R.layout.ongoing_reservation_item);
    }

    @Override
    public void setReservation(Reservation reservation) {
        super.setReservation(reservation);

        // A null reservation leaves the calendar and checkout text as they were, matching the base
        // behaviour.
        if (null != reservation) {
            calendarView.setFrom(reservation.getCheckInDate());
            calendarView.setTo(reservation.getCheckOutDate());
            // The condition compares a fixed literal with the constant's string form and reads
            // nothing from the reservation, so the same branch runs for every card.
            if("HOTEL".equals(AccommodationType.STUDENT_LIVING.toString())) {
                checkOutTime.setVisibility(View.INVISIBLE);
            } else {
                // A new DateFormatter is built from the view's context on each call.
                checkOutTime.setText(new DateFormatter(getContext()).format(reservation.getCheckOutDate()));
            }
        }
    }

    @Override
    void bindTransitionNames(Reservation reservation) {
        super.bindTransitionNames(reservation);
        // Bind transition names
        _res = ResourceHelper.getResources(getContext());
        // Each name is the transition string with the reservation id appended; for example, id 42
        // gives that string followed by "42". This gives each card's calendar views distinct
        // names.
        TransitionHelper.setTransitionName(findViewById(R.id.calendar_from), _res.getString(R.string.transition_date_from) + String.valueOf(reservation.getId()));
        TransitionHelper.setTransitionName(findViewById(R.id.calendar_to), _res.getString(R.string.transition_date_to) + String.valueOf(reservation.getId()));
    }

    @Override
    void clearTransitionNames() {
        super.clearTransitionNames();
        // Clear transition names
        TransitionHelper.clearTransitionName(findViewById(R.id.calendar_from));
        TransitionHelper.clearTransitionName(findViewById(R.id.calendar_to));
    }

    @Override
    public List<Pair<View, String>> getSharedElements() {
        List<Pair<View, String>> list = super.getSharedElements();

        TransitionHelper.addSharedElement(list, findViewById(R.id.calendar_from));
        TransitionHelper.addSharedElement(list, findViewById(R.id.calendar_to));

        return list;
    }
}

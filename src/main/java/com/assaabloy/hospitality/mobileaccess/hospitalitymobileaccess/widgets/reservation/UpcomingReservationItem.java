/*
 * Card for a future reservation that shows the check-in and check-out dates as day, short month
 * and year text, on top of the base card's hotel name, image and status.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import butterknife.Bind;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.R;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.model.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ResourceHelper;

import org.joda.time.DateTime;

public class UpcomingReservationItem extends ReservationItem {

    private Resources _res;

    @Bind(R.id.date_from)
    TextView checkInDate;

    @Bind(R.id.date_to)
    TextView checkOutDate;

    @Bind(R.id.to)
    TextView toText;

    public UpcomingReservationItem(Context context) {
        super(context, R.layout.upcoming_reservation_item);
        _res = ResourceHelper.getResources(context);
        // toText is already bound here, because the base constructor's ButterKnife.bind filled it.
        // A field initializer on toText would run after that call and overwrite the bound view.
        toText.setText(_res.getText(R.string.to));
    }

    @Override
    public void setReservation(Reservation reservation) {
        super.setReservation(reservation);

        if (null != reservation) {
            checkInDate.setText(formatDate(reservation.getCheckInDate()));
            checkOutDate.setText(formatDate(reservation.getCheckOutDate()));
        }

    }

    private String formatDate(DateTime date) {
        // Each call builds a new DateFormatter from the view's context.
        return new DateFormatter(getContext()).format(date, "dd MMM YYYY");
    }
}

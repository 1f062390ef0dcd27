/*
 * Shows a Reservation in a list-style row. bind narrows the generic item to Reservation, and
 * bindReservation narrows itemView to ReservationListDialog and delegates to it.
 */
package app.holders;

import reservation.ui.ReservationListDialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

/**
 * An alternative {@link BaseHolder} for displaying a Reservation.
 */
public class ReservationAltHolder extends BaseHolder {

    public ReservationAltHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull Object item) {
        bindReservation(context, (Reservation) item);
    }

    /**
     * ViewHolderFactory pairs this holder with a ReservationListDialog for every type except
     * ONGOING_RESERVATION; any other view throws ClassCastException here.
     */
    public void bindReservation(Context context, Reservation reservation) {
        ((ReservationListDialog) itemView).bindReservation(reservation);
    }
}

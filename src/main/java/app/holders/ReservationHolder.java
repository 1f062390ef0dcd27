/*
 * Shows a Reservation in a card-style row. bind narrows the item to Reservation, and
 * bindReservation narrows itemView to ReservationCardDialog and delegates to it.
 */
package app.holders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.models.domain.Reservation;

import reservation.ui.ReservationCardDialog;

/**
 * A {@link BaseHolder} for displaying a Reservation on its own.
 */
public class ReservationHolder extends BaseHolder {

    public ReservationHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull Object any) {
        bindReservation(context, (Reservation) any);
    }

     /**
      * Only a ReservationCardDialog works here; ViewHolderFactory builds this holder just for
      * ONGOING_RESERVATION.
      */
     public void bindReservation(Context context, Reservation reservation) {
        ((ReservationCardDialog) itemView).bindReservation(reservation);
    }
}

/*
 * Chooses a holder and its view for an item type. The ongoing type gets a card-style holder around
 * a ReservationCardDialog, and every other type gets a list-style holder around a
 * ReservationListDialog.
 */
package app.holders;

import reservation.ui.ReservationCardDialog;
import reservation.ui.ReservationListDialog;

import android.content.Context;

/**
 * A factory class for {@link BaseHolder}s which are used to map objects to UI components.
 */
public class ViewHolderFactory {

    public BaseHolder createAssignmentHolder(Context context, ItemType type){
        // Any type other than ONGOING_ASSIGNMENT, including the reservation types, yields an
        // AssignmentAltHolder; for example, UPCOMING_ASSIGNMENT gets a list row.
        return type == ItemType.ONGOING_ASSIGNMENT ?
                new AssignmentHolder(new ReservationCardDialog(context)) :
                new AssignmentAltHolder(new ReservationListDialog(context));
    }

    public BaseHolder createReservationHolder(Context context, ItemType type){
        // Any type other than ONGOING_RESERVATION, including the assignment types, yields a
        // ReservationAltHolder.
        return type == ItemType.ONGOING_RESERVATION ?
                new ReservationHolder(new ReservationCardDialog(context)) :
                new ReservationAltHolder(new ReservationListDialog(context));
    }

}

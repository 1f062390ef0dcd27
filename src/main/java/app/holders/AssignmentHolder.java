/*
 * Shows an Assignment in a card-style row. bind narrows the item to Assignment, and bindAssignment
 * narrows itemView to ReservationCardDialog and delegates to it.
 */
package app.holders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import model.Assignment;
import reservation.ui.ReservationCardDialog;

/**
 * A {@link BaseHolder} for displaying an Assignment on its own.
 */
public class AssignmentHolder extends BaseHolder {

    public AssignmentHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull Object any) {
        bindAssignment(context, (Assignment) any);
    }

    /**
     * Only a ReservationCardDialog works here; ViewHolderFactory builds this holder just for
     * ONGOING_ASSIGNMENT.
     */
    public void bindAssignment(@NonNull Context context, @NonNull Assignment assignment) {
        ((ReservationCardDialog) itemView).bindAssignment(assignment);
    }
}

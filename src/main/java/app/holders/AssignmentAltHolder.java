/*
 * Shows an Assignment in a list-style row. bind narrows the generic item to Assignment, and
 * bindAssignment narrows itemView to ReservationListDialog before delegating to it.
 */
package app.holders;

import reservation.ui.ReservationListDialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import model.Assignment;

/**
 * An alternative {@link BaseHolder} for displaying an Assignment.
 */
public class AssignmentAltHolder extends BaseHolder {

    public AssignmentAltHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(@NonNull Context context, @NonNull Object item) {
        bindAssignment(context, (Assignment) item);
    }

    /**
     * The holder must wrap a ReservationListDialog, as ViewHolderFactory does for non-ongoing
     * assignments; any other view throws ClassCastException.
     */
    public void bindAssignment(@NonNull Context context, @NonNull Assignment assignment) {
        ((ReservationListDialog) itemView).bindAssignment(assignment);
    }
}

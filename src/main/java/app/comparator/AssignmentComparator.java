package app.comparator;

import model.Assignment;

import java.util.Comparator;

/**
 * Earliest start first; the same start puts the earlier end first.
 */
public class AssignmentComparator implements Comparator<Assignment> {

    @Override
    public int compare(Assignment first, Assignment second) {
        int byStart = first.getStartDate().compareTo(second.getStartDate());
        return byStart != 0 ? byStart : first.getEndDate().compareTo(second.getEndDate());
    }
}

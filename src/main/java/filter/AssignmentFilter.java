package filter;

import model.Assignment;

import org.joda.time.LocalDate;

/**
 * Matches the ongoing assignments: those that start today or have started. The others are
 * upcoming.
 */
public class AssignmentFilter {

    public boolean matches(Assignment assignment) {
        return !assignment.getStartDate().toLocalDate().isAfter(LocalDate.now());
    }
}

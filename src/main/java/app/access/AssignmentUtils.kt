/*
 * Linear searches and an in-place sort over lists of Assignment, where the sort order comes from
 * one shared AssignmentComparator.
 */
package app.access

import app.comparator.AssignmentComparator
import model.Assignment
import java.util.Collections

object AssignmentUtils {
  private val ASSIGNMENT_COMPARATOR: Comparator<Assignment?> = AssignmentComparator()

  /**
   * Returns the first match in list order, or null. A null id never matches because assignments
   * with a null id are skipped. A null element in the list throws.
   */
  fun findAssignmentById(id: String?, assignments: MutableList<Assignment?>): Assignment? {
    for (assignment in assignments) {
      if (assignment!!.getId() != null && assignment.getId() == id) {
        return assignment
      }
    }
    return null
  }

  /**
   * An empty list returns false.
   */
  fun hasActiveAssignment(assignments: ArrayList<Assignment?>): Boolean {
    for (assignment in assignments) {
      if (assignment!!.isActive()) {
        return true
      }
    }
    return false
  }

  fun sortAssignments(assignments: MutableList<Assignment?>) {
    Collections.sort<Assignment?>(assignments, ASSIGNMENT_COMPARATOR)
  }
}

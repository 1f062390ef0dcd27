package app.builder

import app.assignment.CloudAssignment

/**
 * Builds the assignment list handed on from a fetch: a list of its own, apart from the one
 * received.
 */
class AssignmentListBuilder {
    private var items: List<CloudAssignment> = emptyList()

    fun setItems(items: List<CloudAssignment>): AssignmentListBuilder {
        this.items = items
        return this
    }

    fun build(): List<CloudAssignment> = ArrayList(items)
}

/*
 * Compares values by their natural order; reversed returns the DescendingComparator object instead
 * of a wrapper.
 */
package app.sort

import java.util.Comparator

internal object AscendingComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingComparator
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }
}

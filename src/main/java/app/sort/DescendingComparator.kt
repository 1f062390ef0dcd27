/*
 * Swaps the arguments to give reverse natural order; reversed returns the AscendingComparator
 * object.
 */
package app.sort

import java.util.Comparator

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator
    }

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }
}

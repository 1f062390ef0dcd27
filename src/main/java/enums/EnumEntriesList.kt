/*
 * Exposes an enum constant array as a read-only list whose lookups go by each constant's ordinal
 * instead of scanning, and which serializes through SerializedEnumEntries.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(
    private val entries: Array<E>
) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: E): Boolean {
        // Example: for [A, B, C], contains(B) checks entries[1] === B; an ordinal outside the
        // array gives null and so false.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Each constant sits once, at its ordinal, so the first and last index match.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

    private fun writeReplace(): Any = SerializedEnumEntries(entries)
}

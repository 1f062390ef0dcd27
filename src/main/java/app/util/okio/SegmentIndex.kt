/*
 * Binary search over an IntArray, used to find which segment of a SegmentedByteString holds a
 * given byte position.
 */
package app.util.okio

import bytes.io.SegmentedByteString

fun IntArray.binarySearchInts(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1

    while (low <= high) {
        // ushr keeps the midpoint correct even when low + high overflows Int.
        val mid = (low + high).ushr(1)
        val midVal = this[mid]

        when {
            midVal < value -> low = mid + 1
            midVal > value -> high = mid - 1
            else -> return mid // value found
        }
    }
    // Encodes the insertion point so that any miss is negative, including insertion point 0.
    return -(low + 1) // value not found.
}

internal fun SegmentedByteString.getSegmentIndex(pos: Int): Int {
    val i = directory.binarySearchInts(pos + 1, 0, segments.size)
    // inv undoes -(low + 1), so the result is the first entry that is at least pos + 1; for
    // entries [4, 10] and pos 4, searching 5 misses with insertion point 1, giving segment 1.
    return if (i < 0) i.inv() else i
}

/*
 * Extension helpers over ApplicationStorage, whose segments form a circular linked list back to
 * head. readUtf8Line consumes one line, given the index of its '\n'. select walks an Options trie
 * across those segments to find which option is a prefix of the buffered bytes, using local
 * cursors so nothing is consumed.
 */
package app.util.okio

import bytes.io.ApplicationStorage
import bytes.io.Options
import bytes.io.Segment

/**
 * ASCII bytes of the lowercase hex digits, indexed by nibble value.
 */
val hexDigits = "0123456789abcdef".toByteArray(Charsets.US_ASCII)

/**
 * limit is the index of the '\n'; a preceding '\r' is dropped too, so "ab\r\n" with limit 3
 * returns "ab" and consumes 4 bytes.
 */
fun ApplicationStorage.readUtf8Line(limit: Long): String {
    return when {
        limit > 0L && this[limit - 1] == '\r'.code.toByte() -> {
            // Read everything before the '\r'.
            val result = readUtf8(limit - 1L)
            skip(2L) // Skip '\r\n'.
            result
        }

        else -> {
            // Read everything until '\n'.
            val result = readUtf8(limit)
            skip(1L) // Skip '\n'.
            result
        }
    }
}

/**
 * Returns the option index of the longest match, or -1 when none matches; in adapter mode it
 * returns -2 when the buffer is empty or runs out before the trie decides.
 */
fun ApplicationStorage.select(options: Options, forNonovelAdapter: Boolean = false): Int {
    val head = this.head ?: return if (forNonovelAdapter) -2 else -1
    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie()
    var triePos = 0

    // Last option whose bytes fully matched so far; it is returned when a later byte fails.
    var prefixIndex = -1

    navigateTrie@ while (true) {
        // Every node starts with a byte count (negative for a scan run, positive for a select
        // list) and the option ending here, or -1.
        val byteCount = trie[triePos++]
        val selectChoice = trie[triePos++]
        if (selectChoice != -1) {
            prefixIndex = selectChoice
        }

        // Checked after recording prefixIndex, so an option ending exactly at the buffer's end
        // still counts.
        if (s == null) break

        val selectNode: Int

        if (byteCount < 0) {
            // Scan: every byte of the run must match in order.
            val nextTriePos = triePos + byteCount * -1

            while (true) {
                val b = data[pos++].toInt() and 0xff
                if (b != trie[triePos++]) return prefixIndex
                val scanByteMatch = triePos == nextTriePos

                if (pos == limit) {
                    // Advance to the next segment.
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit
                    // Only a completed run may stop on exhaustion; a partial run leaves the trie
                    // unmatched.
                    if (s === head) {
                        // Wrapped around to the first segment: no more bytes.
                        if (!scanByteMatch) break@navigateTrie
                        s = null
                    }
                }

                if (scanByteMatch) {
                    selectNode = trie[triePos]
                    break
                }
            }
        } else {
            // Select: compare the byte against each candidate.
            val b = data[pos++].toInt() and 0xff
            // Candidates are followed by their next-node values in the same order, so the match at
            // triePos pairs with triePos + byteCount.
            val selectEnd = triePos + byteCount

            while (true) {
                if (triePos == selectEnd) return prefixIndex

                if (b == trie[triePos]) {
                    selectNode = trie[triePos + byteCount]
                    if (pos == limit) {
                        // Advance to the next segment.
                        s = s!!.next!!
                        pos = s.pos
                        data = s.data
                        limit = s.limit
                        if (s === head) {
                            s = null // No more segments.
                        }
                    }
                    break
                }

                triePos++
            }
        }

        // A non-negative value is a final option index; a negative one is the negated trie offset
        // of the next node.
        if (selectNode >= 0) return selectNode
        triePos = -selectNode
    }

    return if (forNonovelAdapter) -2 else prefixIndex
}

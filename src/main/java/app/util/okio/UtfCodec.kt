/*
 * Text and hex helpers. utf8CodePointIndex decodes UTF-8 by hand, turning a code-point count into
 * a UTF-16 length while rejecting control characters. Alongside it are a lowercase hex table, a
 * hex digit parser and a ByteString writeTo that copies part of its data into an
 * ApplicationStorage.
 */
package app.util.okio

import bytes.io.ApplicationStorage
import bytes.io.ByteString

/**
 * Returns the number of UTF-16 chars taken by the first [codePointCount] code points,
 * or -1 if a control character (other than '\n' and '\r') or U+FFFD comes first.
 */
fun ByteArray.utf8CodePointIndex(codePointCount: Int): Int {
    // The || binds last, so U+FFFD is rejected whatever the other tests say.
    fun Int.isRejected() = this != '\n'.code && this != '\r'.code &&
        (this in 0x00..0x1F || this in 0x7F..0x9F) || this == 0xfffd
    // Code points from U+10000 up take a surrogate pair, so two chars.
    fun Int.charSize() = if (this < 0x10000) 1 else 2

    val size = size
    var index = 0
    var charIndex = 0
    var codePoints = 0

    // Malformed input does not fail by itself: if the bad sequence starts exactly where counting
    // stops, the chars counted so far are returned, otherwise -1.
    while (index < size) {
        val b0 = this[index].toInt()
        // Bytes are signed, so only ASCII (0x00 to 0x7F) is non-negative and every multi-byte lead
        // is negative.
        if (b0 >= 0) {
            // The counter is tested before it is incremented, so the return fires when the code
            // point past the count begins; for "ab" with a count of 1 it returns 1 on reaching
            // 'b'.
            if (codePoints++ == codePointCount) return charIndex
            if (b0.isRejected()) return -1
            charIndex += b0.charSize()
            index++
            // Consume the following one-byte code points in the same pass.
            while (index < size && this[index] >= 0) {
                val b = this[index++].toInt()
                if (codePoints++ == codePointCount) return charIndex
                if (b.isRejected()) return -1
                charIndex += b.charSize()
            }
        } else if (b0 shr 5 == -2) {
            // The continuation byte would lie past the end of the array.
            if (size <= index + 1) {
                return if (codePoints == codePointCount) {
                    charIndex // Truncated two-byte sequence.
                } else {
                    -1
                }
            }
            val b1 = this[index + 1].toInt()
            if (b1 and 0xc0 != 0x80) {
                return if (codePoints == codePointCount) {
                    charIndex // Not a continuation byte.
                } else {
                    -1
                }
            }
            // The XOR strips the continuation marker and cancels the sign-extended lead prefix, so
            // C3 A9 yields 0xE9.
            val codePoint = b1 xor 0xf80 xor (b0 shl 6)
            if (codePoint < 0x80) {
                return if (codePoints == codePointCount) {
                    charIndex // Overlong two-byte sequence.
                } else {
                    -1
                }
            }
            if (codePoints++ == codePointCount) return charIndex
            if (codePoint.isRejected()) return -1
            charIndex += codePoint.charSize()
            index += 2
        } else if (b0 shr 4 == -2) {
            if (size <= index + 2) {
                return if (codePoints == codePointCount) {
                    charIndex // Truncated three-byte sequence.
                } else {
                    -1
                }
            }
            val b1 = this[index + 1].toInt()
            if (b1 and 0xc0 != 0x80) {
                return if (codePoints == codePointCount) {
                    charIndex // Not a continuation byte.
                } else {
                    -1
                }
            }
            val b2 = this[index + 2].toInt()
            if (b2 and 0xc0 != 0x80) {
                return if (codePoints == codePointCount) {
                    charIndex // Not a continuation byte.
                } else {
                    -1
                }
            }
            val codePoint = (b1 shl 6) xor (0xfffe1f80.toInt() xor b2) xor (b0 shl 12)
            if (codePoint < 0x800) {
                return if (codePoints == codePointCount) {
                    charIndex // Overlong three-byte sequence.
                } else {
                    -1
                }
            }
            // Surrogates are not valid on their own in UTF-8.
            if (codePoint in 0xd800..0xdfff) {
                return if (codePoints == codePointCount) {
                    charIndex // A three-byte sequence encoding a surrogate.
                } else {
                    -1
                }
            }
            if (codePoints++ == codePointCount) return charIndex
            if (codePoint.isRejected()) return -1
            charIndex += codePoint.charSize()
            index += 3
        } else if (b0 shr 3 == -2) {
            if (size <= index + 3) {
                return if (codePoints == codePointCount) {
                    charIndex // Truncated four-byte sequence.
                } else {
                    -1
                }
            }
            val b1 = this[index + 1].toInt()
            if (b1 and 0xc0 != 0x80) {
                return if (codePoints == codePointCount) {
                    charIndex // Not a continuation byte.
                } else {
                    -1
                }
            }
            val b2 = this[index + 2].toInt()
            if (b2 and 0xc0 != 0x80) {
                return if (codePoints == codePointCount) {
                    charIndex // Not a continuation byte.
                } else {
                    -1
                }
            }
            val b3 = this[index + 3].toInt()
            if (b3 and 0xc0 != 0x80) {
                return if (codePoints == codePointCount) {
                    charIndex // Not a continuation byte.
                } else {
                    -1
                }
            }
            val codePoint = b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12) xor (b0 shl 18)
            // Values above U+10FFFF, surrogates, and values below U+10000, which need fewer bytes,
            // are all treated as malformed.
            if (codePoint > 0x10ffff) {
                return if (codePoints == codePointCount) {
                    charIndex // Beyond the Unicode range.
                } else {
                    -1
                }
            }
            if (codePoint in 0xd800..0xdfff) {
                return if (codePoints == codePointCount) {
                    charIndex // A four-byte sequence encoding a surrogate.
                } else {
                    -1
                }
            }
            if (codePoint < 0x10000) {
                return if (codePoints == codePointCount) {
                    charIndex // Overlong four-byte sequence.
                } else {
                    -1
                }
            }
            if (codePoints++ == codePointCount) return charIndex
            if (codePoint.isRejected()) return -1
            charIndex += codePoint.charSize()
            index += 4
        } else {
            return if (codePoints == codePointCount) {
                charIndex // Not a valid leading byte.
            } else {
                -1
            }
        }
    }
    // The array holds no more than codePointCount code points, so the whole UTF-16 length is
    // returned.
    return charIndex
}

/**
 * Indexed by nibble value, so hexChars[11] is 'b'.
 */
val hexChars = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Accepts either case, so 'F' and 'f' both give 15; anything else throws IllegalArgumentException.
 */
fun Char.hexDigitValue(): Int {
    return when (this) {
        in '0'..'9' -> this - '0'
        in 'a'..'f' -> this - 'a' + 10
        in 'A'..'F' -> this - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $this")
    }
}

/**
 * Copies byteCount bytes of the backing data, starting at offset, into buffer; no bounds are
 * checked here.
 */
fun ByteString.writeTo(buffer: ApplicationStorage, offset: Int, byteCount: Int) {
    buffer.write(data, offset, byteCount)
}

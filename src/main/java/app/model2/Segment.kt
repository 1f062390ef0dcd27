/*
 * Segment is a data class holding a category, a count, start and end times, a label, an offset, a
 * duration, a source and an optional priority and rank. Its primary constructor hands all ten
 * values to BaseSegment under EventType.SegmentEvent, each paired with a key that StringDecoder
 * builds from characters computed at runtime. The companion exposes twelve more keys built the
 * same way. asMap ignores the fields and returns a single fixed entry.
 */
package app.model2

import java.util.Collections

// Passes every field to the base class as a key/value pair; a missing priority or rank is sent as -1.
data class Segment(
    private val kind: Category,
    private val count: Int,
    private val startTime: Long,
    private val label: String,
    private val endTime: Long,
    private val offset: Long,
    private val duration: Long,
    private val source: String,
    private val priority: Int?,
    private val rank: Int?
) : BaseSegment(EventType.SegmentEvent,
        StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyD.seed() xor 0xe2ad922b.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad34.toInt()).toChar(),
            (CharKeyD.seed() xor 0xe2ad92d0.toInt()).toChar()
        ) to kind.name,
        StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyB.seed() xor 0xc160dc98.toInt()).toChar(),
            (CharKeyA.seed() xor 0xb61971a9.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad1a.toInt()).toChar()
        ) to count,
        StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyB.seed() xor 0xc160dce3.toInt()).toChar(),
            (0xc160dc9a.toInt() xor CharKeyB.seed()).toChar()
        ) to startTime,
        StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyC.seed() xor 0x478fad41.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad19.toInt()).toChar()
        ) to label,
        StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyB.seed() xor 0xc160dcdc.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fadb1.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad1f.toInt()).toChar()
        ) to endTime,
        StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyA.seed() xor 0xb6197112.toInt()).toChar(),
            (CharKeyD.seed() xor 0xe2ad92d6.toInt()).toChar()
        ) to offset,
        StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyC.seed() xor 0x478fadfd.toInt()).toChar(),
            (CharKeyB.seed() xor 0xc160dc94.toInt()).toChar()
        ) to duration,
        StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyA.seed() xor 0xb61971b4.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad7f.toInt()).toChar(),
            (CharKeyB.seed() xor 0xc160dc9f.toInt()).toChar()
        ) to source,
        StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyC.seed() xor 0x478fad24.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad96.toInt()).toChar(),
            (CharKeyB.seed() xor 0xc160dc9e.toInt()).toChar()
        ) to (priority ?: -1),
        StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyC.seed() xor 0x478fad75.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad1c.toInt()).toChar()
        ) to (rank ?: -1)) {

    // These keys are computed once, when Segment's class is first initialized, and then shared by
    // every instance. Each key character is a seed() result XORed with a constant and passed
    // through toChar, which keeps only the low 16 bits. Changing a constant, a seed source or the
    // argument order changes the decoded key.
    companion object {
        @JvmField
        val KEY_1 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyA.seed() xor 0xb61971e3.toInt()).toChar(),
            (CharKeyB.seed() xor 0xc160dc21.toInt()).toChar(),
            (CharKeyA.seed() xor 0xb6197165.toInt()).toChar()
        )
        @JvmField
        val KEY_2 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyC.seed() xor 0x478fade7.toInt()).toChar(),
            (CharKeyB.seed() xor 0xc160dc78.toInt()).toChar(),
            (CharKeyA.seed() xor 0xb6197166.toInt()).toChar()
        )
        @JvmField
        val KEY_3 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyB.seed() xor 0xc160dcd5.toInt()).toChar(),
            (CharKeyD.seed() xor 0xe2ad92af.toInt()).toChar(),
            (CharKeyD.seed() xor 0xe2ad92d4.toInt()).toChar()
        )
        @JvmField
        val KEY_4 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyB.seed() xor 0xc160dc30.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad37.toInt()).toChar(),
            (CharKeyA.seed() xor 0xb6197164.toInt()).toChar()
        )
        /**
         * KEY_5 takes the two-key decoder, so only two derived characters feed it, not three.
         */
        @JvmField
        val KEY_5 = StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyD.seed() xor 0xe2ad92aa.toInt()).toChar(),
            (CharKeyA.seed() xor 0xb619716f.toInt()).toChar()
        )
        @JvmField
        val KEY_6 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyA.seed() xor 0xb619710a.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad0a.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad19.toInt()).toChar()
        )
        /**
         * KEY_7 is another two-key entry. Its second character uses CharKeyC with the same
         * constant as KEY_6's third character, so those two characters are identical.
         */
        @JvmField
        val KEY_7 = StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyD.seed() xor 0xe2ad92c9.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad19.toInt()).toChar()
        )
        @JvmField
        val KEY_8 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyA.seed() xor 0xb61971a2.toInt()).toChar(),
            (CharKeyA.seed() xor 0xb6197145.toInt()).toChar(),
            (CharKeyB.seed() xor 0xc160dc98.toInt()).toChar()
        )
        @JvmField
        val KEY_9 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyA.seed() xor 0xb619718a.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad51.toInt()).toChar(),
            (CharKeyD.seed() xor 0xe2ad92d6.toInt()).toChar()
        )
        /**
         * KEY_10's second character matches the third character of the endTime key passed in the
         * primary constructor, since both use the same seed and constant.
         */
        @JvmField
        val KEY_10 = StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyB.seed() xor 0xc160dc4e.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad1f.toInt()).toChar()
        )
        @JvmField
        val KEY_11 = StringDecoder.decodeWithThreeKeys(
            "",
            (CharKeyD.seed() xor 0xe2ad92a4.toInt()).toChar(),
            (CharKeyA.seed() xor 0xb619716c.toInt()).toChar(),
            (CharKeyC.seed() xor 0x478fad1a.toInt()).toChar()
        )
        /**
         * KEY_12 is the last companion key and also uses the two-key decoder.
         */
        @JvmField
        val KEY_12 = StringDecoder.decodeWithTwoKeys(
            "",
            (CharKeyA.seed() xor 0xb6197107.toInt()).toChar(),
            (CharKeyD.seed() xor 0xe2ad92d2.toInt()).toChar()
        )
    }

    // This constructor is for callers that have no priority or rank. It delegates with both set to
    // null, so the base class receives -1 for each. Two instances built this way compare equal
    // only if the eight given values match, because the data class equality still includes the
    // null fields.
    constructor(
        kind: Category,
        count: Int,
        startTime: Long,
        label: String,
        endTime: Long,
        offset: Long,
        duration: Long,
        source: String
    ) : this(kind, count, startTime, label, endTime, offset, duration, source, null, null)

    // The result does not depend on any constructor value, so every Segment returns an equal map
    // regardless of its fields.
    override fun asMap(): Map<String, Number> {
        // Collections.singletonMap returns an immutable map with exactly one entry; calling put or
        // remove on it throws UnsupportedOperationException. The key is decoded again on every
        // call, and the Int 1 is boxed as the Number value.
        val map = Collections.singletonMap<String, Number>(
            StringDecoder.decodeWithTwoKeys(
                "",
                (CharKeyB.seed() xor 0xc160dc58.toInt()).toChar(),
                (CharKeyB.seed() xor 0xc160dc99.toInt()).toChar()
            ), 1
        )
        // A new map is built on each call, so callers must not rely on getting the same instance
        // back.
        return map
    }
}

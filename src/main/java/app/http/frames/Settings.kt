package app.http.frames

/**
 * Settings indexed by id. A setting counts as present once a value has been set for it.
 */
class Settings {
    /** Bit n is set when setting n has a value.  */
    private var presentFlags = 0

    /**
     * Setting values, indexed by id.
     */
    private val values = IntArray(Settings.SETTINGS_COUNT)

    /**
     * Unset ids read as 0 here. Ids outside 0 until SETTINGS_COUNT throw from the array.
     */
    fun getValue(id: Int): Int {
        return values[id]
    }

    /** The header table size, or -1 if unset. */
    val headerTableSize: Int
        get() {
            val bit = 1 shl Settings.HEADER_TABLE_SIZE
            // -1 marks unset, so a value explicitly set to 0 stays distinguishable.
            return if (presentFlags and bit != 0) values[Settings.HEADER_TABLE_SIZE] else -1
        }

    /** @return the maximum frame size, or [defaultValue] if unset.  */
    fun getMaxFrameSize(defaultValue: Int): Int {
        val bit = 1 shl Settings.MAX_FRAME_SIZE
        return if (presentFlags and bit != 0) values[Settings.MAX_FRAME_SIZE] else defaultValue
    }

    /**
     * The maximum number of concurrent streams, or [Int.MAX_VALUE] if unset.
     */
    val maxConcurrentStreams: Int
        get() {
            val bit = 1 shl Settings.MAX_CONCURRENT_STREAMS
            return if (presentFlags and bit != 0) values[Settings.MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE
        }

    /** The initial window size, or 65535 if unset.  */
    val initialWindowSize: Int
        get() {
            val bit = 1 shl Settings.INITIAL_WINDOW_SIZE
            return if (presentFlags and bit != 0) values[Settings.INITIAL_WINDOW_SIZE] else 65535
        }

    /** @return true if the setting [id] has a value.  */
    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return presentFlags and bit != 0
    }

    /** Copies every setting that has a value in [other] into this object.
     */
    fun merge(other: Settings) {
        // Only ids present in other are copied. Values here that other lacks are kept.
        for (i in 0 until Settings.SETTINGS_COUNT) {
            if (!other.isSet(i)) continue
            set(i, other.getValue(i))
        }
    }

    /** @return `this`.
     */
    operator fun set(id: Int, value: Int): Settings {
        // Out-of-range ids leave both presentFlags and values untouched.
        if (id < 0 || id >= values.size) return this // Discard unknown settings.

        // Setting an id twice overwrites the value and leaves its bit, and size(), unchanged.
        // Example: set(4, 100) gives presentFlags 16 and maxConcurrentStreams 100.
        presentFlags = presentFlags or (1 shl id)
        values[id] = value
        return this
    }

    /** @return the number of settings that have values.
     */
    fun size(): Int {
        return presentFlags.countOneBits()
    }

    /**
     * Ids below SETTINGS_COUNT (10) all fit as bits in the Int presentFlags.
     */
    companion object {
        const val HEADER_TABLE_SIZE: Int = 1

        const val MAX_CONCURRENT_STREAMS: Int = 4

        const val INITIAL_WINDOW_SIZE: Int = 7
        const val MAX_FRAME_SIZE: Int = 5

        /** Total number of settings
         */
        private const val SETTINGS_COUNT = 10
    }
}

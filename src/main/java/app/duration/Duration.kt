package app.duration

// The raw value holds the magnitude shifted left by one bit; a set lowest bit
// marks milliseconds, a clear one nanoseconds.
internal fun Long.encodeRawFlagged(
    flag: Int
): Duration = Duration(this.shl(1) + flag)

internal fun Long.encodeRawFlaggedOne(
): Duration = Duration(this.shl(1) + 1L)

private fun Long.encodeRaw(
): Duration = Duration(this.shl(1))

internal fun Long.millisToNanos(): Long = this * 1000000

fun Int.toDuration(unit: DurationUnit): Duration {
    // Any Int in units up to seconds fits as nanoseconds, so the range check is skipped.
    // Int.MAX_VALUE seconds is about 2.1e18 ns.
    return if (unit <= DurationUnit.SECONDS) {
        this.toLong().convertUnitsExact(unit, DurationUnit.NANOSECONDS).encodeRaw()
    } else {
        this.toLong().toDuration(unit)
    }
}

/**
 * Returns a [Duration] equal to this [Long] number of the specified [unit].
 */
public fun Long.toDuration(unit: DurationUnit): Duration {
    val normalNanos = DurationUnit.NANOSECONDS
    // Largest magnitude in [unit] that is still stored as nanoseconds
    val maxNsInUnit = 4611686018426999999L.convertUnitsExact(normalNanos, unit)
    return if (this in -maxNsInUnit..maxNsInUnit) {
        this.convertUnitsExact(unit, normalNanos).encodeRaw()
    } else {
        // TimeUnit.convert saturates at Long.MIN_VALUE or Long.MAX_VALUE instead of overflowing.
        val millis = this.convertUnits(
            unit,
            DurationUnit.MILLISECONDS,
        ).coerceIn(-4611686018427387903L, 4611686018427387903L)
        millis.encodeRawFlaggedOne()
    }
}

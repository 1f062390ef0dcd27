package app.duration

/** Converts this value from the [sourceUnit] into the [targetUnit]. */
internal fun Long.convertUnits(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())

/** Converts this value from the [sourceUnit] into the [targetUnit]. */
internal fun Long.convertUnitsExact(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())

package app.duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/** Converts this value from the [sourceUnit] into the [targetUnit]. */
internal fun Long.convertUnits(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())

/** Converts this value from the [sourceUnit] into the [targetUnit]. */
internal fun Long.convertUnitsExact(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())

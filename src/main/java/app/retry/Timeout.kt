package app.retry

import java.util.concurrent.TimeUnit

/**
 * A deadline that starts when it is made: expired once the given time has passed.
 */
class Timeout(duration: Long, unit: TimeUnit) {
    private val deadlineMillis = System.currentTimeMillis() + unit.toMillis(duration)

    fun isExpired(): Boolean = System.currentTimeMillis() > deadlineMillis
}

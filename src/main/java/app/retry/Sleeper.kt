package app.retry

/**
 * Pauses the calling thread between retries. Once a pause is interrupted it counts as stopped, so
 * no further retry is made.
 */
class Sleeper {
    private var stopped = false

    fun isStopped(): Boolean = stopped

    fun pause(millis: Int) {
        try {
            Thread.sleep(millis.toLong())
        } catch (e: InterruptedException) {
            stopped = true
            Thread.currentThread().interrupt()
        }
    }
}

package app.network

import java.util.UUID

/**
 * Holds the mobile-access-correlation-id sent with every HTTP request. If no ID is set when a
 * request is made, a new random UUID is generated and used.
 */
object CorrelationIdHolder {

    /**
     * Current correlation ID, or null if none is set.
     */
    var correlationId: String? = null
        private set

    /**
     * Clears the current correlation ID.
     */
    @JvmStatic
    internal fun reset() {
        // After a reset, the next request through CorrelationIdInterceptor generates and stores a
        // new ID.
        correlationId = null
    }

    private fun generate(): String = UUID.randomUUID().toString()
    /**
     * True only when UUID.fromString accepts id; any exception other than these two propagates to
     * the caller.
     */
    private fun isValid(id: String): Boolean =
        try {
            UUID.fromString(id)
            true
        } catch (e: Exception) {
            when (e) {
                is IllegalArgumentException, is NullPointerException -> false
                else -> throw e
            }
        }

    /**
     * Generates and stores a new random correlation ID.
     */
    fun renew(): String {
        // Stored through setCorrelationId, so every later request reuses this ID until it is reset
        // or replaced.
        val newId = generate()
        setCorrelationId(newId)
        return newId
    }

    // The ID is stored whether or not it is a valid UUID.
    fun setCorrelationId(id: String) {
        isValid(id)
        correlationId = id
    }
}

/*
 * Runs a batch of Refreshable items through a single-slot buffer that holds at most one Segment,
 * paired with a Long stamp. refreshAll sends each item to refreshEntry. A Segment takes the slot
 * and releases the Segment that was there before. A RefreshContext takes the buffered Segment and
 * merges its own info and details into it. Any other item passes through unchanged. Once the batch
 * is mapped, a Segment still buffered past timeoutMillis is appended and the slot is cleared, so
 * all of these steps share cachedHolder.
 */
package app.model2

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BatchRefresher(
    val timeoutMillis: Int = 5000
) : Refresher {

    /**
     * Null means nothing is buffered; otherwise the stamp is the Long returned by the reflective
     * call at the moment the Segment was stored.
     */
    var cachedHolder: Pair<Long, Segment>? = null
    val logger: Logger = LoggerFactory.getLogger(BatchRefresher::class.java)

    // True once the reflectively obtained value exceeds the holder's stored value by more than the timeout.
    private fun isExpired(holder: Pair<Long, Segment>): Boolean {
        // Loads a class and a method by names built from char codes at runtime; invoke(null) below
        // passes no receiver and no arguments.
        val method: Method = Class.forName(u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92a0.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478faddb).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197161.toInt()).toChar()))
            .getMethod(u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197131.toInt()).toChar(),
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fadf0).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d0.toInt()).toChar()))
        val invoked = try {
            method.invoke(null)
        } catch (e: InvocationTargetException) {
            // Rethrows the invoked method's own exception instead of the reflection wrapper; the
            // !! assumes that a cause is always present.
            throw e.cause!!
        }
        // With a stamp of 1000 and a timeout of 5000, a reading of 6000 is not expired but 6001
        // is; a non-Long result throws ClassCastException.
        return invoked as Long > holder.first + timeoutMillis
    }

    private fun reloadValue(segment: Segment): Segment? {
        val original = cachedHolder?.second

        val method: Method = Class.forName(u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405("",
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad9203.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d8.toInt()).toChar()))
            .getMethod(u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad38).toChar(),
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971b6.toInt()).toChar(),
                (u3d1u3acu3d1u3d1u3d1u3d1u3d1.ѻѻѻ047Bѻѻ047B() xor 0xe2ad92d2.toInt()).toChar()))
        val invoked = try {
            method.invoke(null)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }
        val currentTime = invoked as Long
        cachedHolder = currentTime to segment

        // Each incoming Segment releases its predecessor: with an empty slot, Segments A then B
        // yield [A], and B stays buffered.
        if (original != null) {
            // Built for side effects only; the text is discarded.
            StringBuilder()
                .append(u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197144.toInt()).toChar(),
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971ba.toInt()).toChar(),
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197167.toInt()).toChar()))
                .append(original.toLogString())
                .append(u3adu3adu3adu3adu3ccu3adu3ad.ЅЅ0405Ѕ040504050405("",
                    (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fada8).toChar(),
                    (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb61971cb.toInt()).toChar(),
                    (u3d1u3d1u3d1u3acu3d1u3d1u3d1.ѻѻ047Bѻ047Bѻ047B() xor 0x478fad1c).toChar()))
            return original
        }
        return null
    }

    private fun refreshFromContext(context: RefreshContext): Segment? {
        val data = cachedHolder?.second
        return if (data != null) {
            // Clearing the slot means a buffered Segment is consumed by at most one context.
            cachedHolder = null
            data.copy(info = context.info, details = context.details)
        } else {
            // Evaluated for side effects only; the results are discarded.
            context.toLogString()
            u3adu3adu3adu3adu3ccu3adu3ad.ЅЅЅЅ040504050405("",
                (u3d1u3acu3acu3d1u3d1u3d1u3d1.ѻ047Bѻ047B047Bѻ047B() xor 0xb6197139.toInt()).toChar(),
                (u3d1u3d1u3acu3d1u3d1u3d1u3d1.ѻѻ047B047Bѻѻ047B() xor 0xc160dc95.toInt()).toChar())
            // With nothing buffered, the context is dropped from the results by mapNotNull.
            null
        }
    }

    private fun refreshEntry(refreshable: Refreshable): Refreshable? {
        return when (refreshable) {
            is Segment -> reloadValue(refreshable)
            is RefreshContext -> refreshFromContext(refreshable)
            else -> refreshable
        }
    }

    override fun refreshAll(refreshables: Iterable<Refreshable>): Iterable<Refreshable> {
        // mapNotNull keeps the input order and drops every null from refreshEntry.
        var results = refreshables.mapNotNull { refreshEntry(it) }

        val currentHolder = cachedHolder
        // Only the Segment left buffered after the whole batch is checked, and it is appended
        // after all mapped results.
        if (currentHolder != null && isExpired(currentHolder)) {
            cachedHolder = null
            results = results + currentHolder.second
        }

        return results
    }
}

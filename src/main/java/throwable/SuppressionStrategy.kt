/*
 * Adds a suppressed exception to a Throwable by reflection, looking up
 * Throwable.addSuppressed(Throwable) once, when SuppressedMethods is first used. If the lookup
 * finds nothing, the safe call makes addSuppressed do nothing. Subclasses can override
 * addSuppressed, as the SDK-aware variant does, and getStrategy, which returns a new
 * ThreadLocalRandomSource.
 */
package throwable

import app.random.RandomSource
import app.random.ThreadLocalRandomSource
import java.lang.reflect.Method

abstract class SuppressionStrategy {
    open fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    @Suppress("unused")
    open fun getStrategy(): RandomSource = ThreadLocalRandomSource()

    private object SuppressedMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            getSuppressedMethod = methods.find { it.name == "getSuppressed" }
        }
    }
}

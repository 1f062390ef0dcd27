package app.random

import D4.b_2
import java.io.Serializable

/**
 * A source of random numbers.
 */
public abstract class RandomSource {
    /**
     * Returns a random [Int] number.
     */
    public abstract fun nextInt(): Int

    /**
     * Returns a random [Int] number for the specified [bound].
     */
    public abstract fun nextIntBounded(bound: Int): Int

    /** Default source that delegates to the platform source of randomness. */
    public companion object : RandomSource(), Serializable {
        private val defaultInstance: RandomSource =
            b_2.a.b()

        /**
         * Serialization writes this marker in place of the companion, so defaultInstance itself is
         * never written.
         */
        private fun writeReplace(): Any =
            SerializedDefaultRandomSource

        public override fun nextInt(): Int =
            defaultInstance.nextInt()

        public override fun nextIntBounded(bound: Int): Int =
            defaultInstance.nextIntBounded(bound)

        /** Serialized form of the default source; resolves back to it. */
        private object SerializedDefaultRandomSource : Serializable {
            private const val serialVersionUID: Long = 0L
            // Deserializing yields the companion object itself, so there is still one default
            // source rather than a copy.
            private fun readResolve(): Any =
                RandomSource
        }
    }
}

/*
 * Collects closeables and closes them in reverse registration order, trying every one and
 * rethrowing only the first failure afterwards.
 */
package app.model2

import java.io.Closeable

class CloseableRegistry : Closeable {
	private val closeables = mutableListOf<Closeable>()

	fun <T : Closeable> register(closeable: T): T {
		closeables += closeable
		return closeable
	}

	override fun close() {
		var thrown: Throwable? = null
		for (closeable in closeables.asReversed()) {
			try {
				closeable.close()
			} catch (t: Throwable) {
				if (thrown == null) thrown = t
			}
		}
		thrown?.let { throw it }
	}
}

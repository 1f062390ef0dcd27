/*
 * Creates SLF4J loggers either per class or per instance; an instance logger's name is the simple
 * class name followed by the object's identity hash as eight hex digits, so a hash of -1 gives
 * "ffffffff".
 */
package app.model2

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LogUtil {
	@JvmStatic
	inline fun <reified T> loggerFor(obj: T): Logger =
		LoggerFactory.getLogger(T::class.java.simpleName + identityHexOf(obj))

	@JvmStatic
	inline fun <reified T> rootLogger(obj: T): Logger =
		LoggerFactory.getLogger(T::class.java)!!

	@JvmStatic
	@PublishedApi
	internal fun <T> identityHexOf(obj: T): String {
		return toHexId(System.identityHashCode(obj))
	}

	// Unsigned 32-bit value as zero-padded 8-digit hex
	@JvmStatic
	@PublishedApi
	internal fun toHexId(i: Int): String =
		(i.toLong() and 0xffff_ffffL).toString(16).padStart(8, '0')
}

/*
 * Joins arrays of byte lines into one UTF-8 string and splits such strings back into byte lines.
 * Each line is turned into text and back through a_2, and the separator is produced at call time
 * by StringDecryptor.
 */
package app.model2

import org.bouncycastle.util.encoders.a_2

object LineCodec {
	@JvmStatic
	fun encodeLines(lines: Array<ByteArray>): ByteArray =
		joinByteLines(lines).toByteArray(Charsets.UTF_8)

	@JvmStatic
	fun decodeLines(combined: String): Array<ByteArray> =
		toByteArrays(splitLines(combined))

	@JvmStatic
	fun joinByteLines(lines: Array<ByteArray>): String =
		joinLines(toStringList(lines))

	@JvmStatic
	fun decodeBytesLines(combined: ByteArray): Array<ByteArray> =
		decodeLines(String(combined, Charsets.UTF_8))
	private fun joinLines(lines: List<String>): String {
		val str = StringDecryptor.decryptB("",
			(CharKeyB.value() xor -0x3e9f2317).toChar(),
			(CharKeyB.value() xor -0x3e9f2367).toChar())
		return lines.joinToString(separator = str)
	}
	/**
	 * Trailing empty pieces are dropped, so a separator at the end adds no empty line.
	 */
	private fun splitLines(combined: String): List<String> {
		val str = StringDecryptor.decryptB("",
			(CharKeyA.value() xor -0x49e68e6d).toChar(),
			(CharKeyC.value() xor 0x478fad18).toChar())
		return combined.split(str).dropLastWhile { it.isEmpty() }
	}
	private fun toStringList(lines: Array<ByteArray>): List<String> =
		lines.map { a_2.d(it) }

	private fun toByteArrays(lines: List<String>): Array<ByteArray> =
		lines.map { a_2.a(it) }.toTypedArray()
}

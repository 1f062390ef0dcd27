/*
 * Packs a UUID into 16 big-endian bytes, high half first, and hands hex conversion in both
 * directions to HexUtils.
 */
package app.model2

import com.assaabloy.mobilekeys.common.tools.HexUtils
import java.nio.ByteBuffer
import java.util.UUID

object HexCodec {
	@JvmStatic
	fun uuidToBytes(uuid: UUID): ByteArray =
		ByteBuffer.wrap(ByteArray(16))
			.putLong(uuid.mostSignificantBits)
			.putLong(uuid.leastSignificantBits)
			.array()

	@JvmStatic
	fun hexToBytes(s: String): ByteArray = HexUtils.toBytes(s)

	@JvmStatic
	fun bytesToHex(b: ByteArray): String = HexUtils.toHex(b)
}

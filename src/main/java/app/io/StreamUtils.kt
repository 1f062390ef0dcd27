package app.io

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {

    /**
     * Copies this stream into [out] using a buffer of [bufferSize] bytes
     * and returns the number of bytes copied.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.copyTo(out: OutputStream, bufferSize: Int): Long {
        val buffer = ByteArray(bufferSize)

        var bytes = read(buffer)
        var count = 0L

        // Only a negative read ends the loop. Neither stream is closed here.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            // The count is a Long, so copies over 2 GiB do not overflow it.
            count += bytes.toLong()
            bytes = this.read(buffer)
        }

        return count
    }
}

/*
 * Reads an HTTP header block into OkHttp Headers up to the first empty line, and every line read
 * by one reader draws on one shared byte budget.
 */
package app.http.headers

import okhttp3.Headers
import okio.BufferedSource

class HeaderReader(private val source: BufferedSource) {
    companion object {
        private const val HEADER_LIMIT = 0x40000L
    }

    // Bytes still allowed for all header lines together
    private var bytesRemaining = HEADER_LIMIT

    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) {
                return headers.build()
            }
            headers.add(line)
        }
    }

    fun readLine(): String {
        // Fails if no line end falls within the remaining budget; only the line's characters are
        // deducted, not its terminator.
        val line = source.readUtf8LineStrict(bytesRemaining)
        bytesRemaining -= line.length.toLong()
        return line
    }
}

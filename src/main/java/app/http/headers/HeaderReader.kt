package app.http.headers

import e5.u_2
import bytes.io.g_2

class HeaderReader(private val source: g_2) {
    companion object {
        /**
         * 0x40000 is 262,144, the combined budget for all header lines read through one reader.
         */
        private const val HEADER_LIMIT = 0x40000L
    }

    // Bytes still allowed for all header lines together
    private var bytesRemaining = HEADER_LIMIT

    fun readHeaders(): u_2 {
        val headers = u_2.a_2()
        while (true) {
            val line = readLine()
            // An empty line ends the header block.
            if (line.isEmpty()) {
                return headers.f()
            }
            headers.c(line)
        }
    }

    fun readLine(): String {
        val line = source.Z(bytesRemaining)
        bytesRemaining -= line.length.toLong()
        return line
    }
}

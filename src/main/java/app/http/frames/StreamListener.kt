package app.http.frames

import okhttp3.internal.http2.ErrorCode
import okio.BufferedSource

/**
 * Receives the headers, resets and data frames of a stream.
 */
interface StreamListener {
    /**
     * Returns true if the request headers are accepted, false if they are rejected.
     *
     * @param streamId stream identifier.
     * @param requestHeaders request headers.
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<*>): Boolean

    /**
     * Returns true if the response headers are accepted, false if they are rejected.
     *
     * @param streamId stream identifier.
     * @param responseHeaders response headers.
     */
    fun onResponseHeaders(
        streamId: Int,
        responseHeaders: List<*>,
        inFinished: Boolean
    ): Boolean

    /**
     * @param streamId stream identifier
     * @param errorCode error code
     */
    fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * @param streamId stream identifier
     * @param source data source.
     * @param length data frame size
     */
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    /**
     * NO_OP is one shared instance; the listener holds no state, so every stream can use it.
     */
    companion object {
        /**
         * Listener that accepts all headers and data.
         */
        @JvmField
        val NO_OP: StreamListener = NoOpListener()

        private class NoOpListener : StreamListener {
            // Every header list is accepted, whatever the stream id or finish flag.
            override fun onRequestHeaders(
                streamId: Int,
                requestHeaders: List<*>
            ): Boolean {
                return true
            }

            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<*>,
                inFinished: Boolean
            ): Boolean {
                return true
            }

            // Resets are ignored; nothing is held per stream that would need releasing.
            override fun onReset(streamId: Int, errorCode: ErrorCode) {}

            override fun onData(
                streamId: Int,
                source: BufferedSource,
                length: Int,
                inFinished: Boolean
            ): Boolean {
                // The frame length, widened to Long, is still passed to source.require before the
                // data is accepted.
                source.require(length.toLong())
                return true
            }
        }
    }
}

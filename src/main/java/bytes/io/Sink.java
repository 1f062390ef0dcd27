package bytes.io;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Receives a stream of bytes. Use {@link bytes.io.Streams#buffer(Sink)} to wrap any sink with a
 * buffer.
 */

public interface Sink extends Closeable, Flushable {
    /** Moves {@code byteCount} bytes from {@code source} into this sink. */

    void write2(Buffer source, long byteCount);

    /** Closes this sink and releases the resources held by it. */

    @Override
    void close();

    /** Returns the timeout for this sink. */

    Timeout timeout();

    /** Pushes all buffered bytes to their final destination. */

    @Override
    void flush();
}

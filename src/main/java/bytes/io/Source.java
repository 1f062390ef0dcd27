package bytes.io;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes. Use {@link bytes.io.Streams#buffer(Source)} to wrap any source with a
 * buffer.
 */

public interface Source extends Closeable {

    /**
     * Reads up to {@code byteCount} bytes from this source into {@code sink} and returns the
     * number of bytes read.
     */

    long read(Buffer sink, long byteCount);

    /** Returns the timeout for this source. */

    Timeout timeout();

    /** Closes this source and releases the resources held by it. */

    @Override
    void close() throws IOException;
}

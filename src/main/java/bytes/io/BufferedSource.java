package bytes.io;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A source that keeps a buffer internally so that callers can do small reads.
 *
 * <p>Use {@link Streams#buffer} to wrap any source with a buffer.
 */

public interface BufferedSource extends Source, ReadableByteChannel {
    /** Returns this source's internal buffer. */

    Buffer buffer();

    void require(long byteCount);

    long readAll(Sink sink);

    /** Tests whether this source is exhausted. */

    boolean exhausted();

    /** Returns an input stream that reads from this source. */
    InputStream inputStream();

    /**
     * The fixed-size reads declare EOFException for input that ends before the requested bytes
     * arrive.
     */
    void skip(long byteCount) throws EOFException;

    byte readByte() throws EOFException;

    boolean rangeEquals(long offset, ByteString bytes);

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    ByteString readByteString(long byteCount) throws EOFException;

    long readDecimalLong() throws EOFException;

    byte[] readByteArray(long byteCount) throws EOFException;

    String readString(Charset charset);

    String readUtf8();

    byte[] readByteArray();

    long readLong() throws EOFException;

    String readUtf8(long byteCount);

    /**
     * Unlike require, which returns void, this returns a boolean, so the caller must check the
     * result.
     */
    boolean request(long byteCount);

    int select(Options options);
}

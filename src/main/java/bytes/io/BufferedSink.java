package bytes.io;

import okio.Buffer;
import okio.ByteString;

import java.nio.channels.WritableByteChannel;

/**
 * A sink that keeps a buffer internally so that callers can do small writes.
 */

public interface BufferedSink extends Sink, WritableByteChannel {
    /** This sink's internal buffer. */

    Buffer buffer();

    /**
     * Every write method returns a BufferedSink, so calls can be chained. The written bytes go
     * into the sink's internal buffer().
     */
    BufferedSink writeUtf8(String string);

    BufferedSink write(byte[] source);

    BufferedSink writeByte(int b);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int s);

    BufferedSink emit();

    BufferedSink writeHexadecimalUnsignedLong(long v);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeDecimalLong(long v);

    @Override
    void flush();
}

package bytes.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Factory methods for sources, sinks and their buffered forms.
 */

public abstract class Streams {

    /** Returns a sink that writes to {@code out}. */

    public static final Sink sink(OutputStream out) {
        return JvmStreams.sink(out);
    }

    /** Returns a sink that writes to {@code socket}. */

    public static final Sink sink(Socket socket) throws IOException {
        return JvmStreams.sink(socket);
    }

    /** Returns a sink that appends to {@code file}. */

    public static final Sink appendingSink(File file) {
        return JvmStreams.appendingSink(file);
    }

    /** Returns a source that reads from {@code file}. */

    public static final Source source(File file) throws FileNotFoundException {
        return JvmStreams.source(file);
    }

    /** Returns a sink that writes nowhere. */

    public static final Sink blackholeSink() {
        // Only blackholeSink and the two buffer overloads delegate to RealStreams. Every other
        // factory here delegates to JvmStreams.
        return RealStreams.blackholeSink();
    }

    /** Returns a buffered source that reads from {@code source}. */

    public static final BufferedSource buffer(Source source) {
        // This overloads buffer(Sink). An argument that is both a Source and a Sink needs a cast
        // to choose one.
        return RealStreams.buffer(source);
    }

    /** Returns a source that reads from {@code in}. */

    public static final Source source(InputStream in) {
        return JvmStreams.source(in);
    }

    public static final boolean isAndroidGetsocknameError(AssertionError e) {
        return JvmStreams.isAndroidGetsocknameError(e);
    }

    /** Returns a source that reads from {@code socket}. */

    public static final Source source(Socket socket) throws IOException {
        // The socket factories declare IOException, while the file and stream factories do not.
        return JvmStreams.source(socket);
    }

    /** Returns a buffered sink that writes to {@code sink}. */

    public static final BufferedSink buffer(Sink sink) {
        return RealStreams.buffer(sink);
    }

    // Variant of appendingSink(File, boolean) whose mask marks the arguments left to their defaults.
    public static Sink fileSinkWithDefaults(File file, boolean append, int mask, Object unused) {
        return JvmStreams.fileSinkWithDefaults(file, append, mask, unused);
    }

    /** Returns a sink that writes to {@code file}, appending if {@code append} is set. */

    public static final Sink appendingSink(File file, boolean append) {
        // Delegates to fileSink, not to the one-argument appendingSink. The append flag is passed
        // through unchanged.
        return JvmStreams.fileSink(file, append);
    }
}

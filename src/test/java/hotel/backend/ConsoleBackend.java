// Test helper (not product code): the hotel backend stand-in in the test's own process, like
// InProcessBackend, with its console commands (confirm, set-state, state) for the job tests.
package hotel.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

public final class ConsoleBackend implements AutoCloseable {

    private final BackendServer server;

    public ConsoleBackend() throws IOException {
        server = new BackendServer(0, new File("stubs/server/data.json"));
        server.server.start();
    }

    /** Base URL ending in "/". */
    public String baseUrl() {
        return server.b.baseUrl + "/";
    }

    /** Runs one console line, e.g. "set-state HB-1001 KEY_ISSUED"; returns what it printed. */
    public String command(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            synchronized (server.b) {
                server.command(line.split("\\s+", 3));
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Override
    public void close() {
        server.server.stop(0);
    }
}

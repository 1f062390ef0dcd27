package hotel.backend;

import java.io.File;
import java.io.IOException;

/**
 * Test-side handle on the backend stand-in (not the real service): starts BackendServer in-process
 * on a free 127.0.0.1 port with stubs/server/data.json and runs its console commands.
 */
public final class TestBackend implements AutoCloseable {

    private final BackendServer server;

    public TestBackend() throws IOException {
        server = new BackendServer(0, new File("stubs/server/data.json"));
        server.server.start();
    }

    /** Base URL with the trailing slash that Retrofit needs. */
    public String baseUrl() {
        return server.b.baseUrl + "/";
    }

    /** One console line, e.g. "confirm guest@example.com". */
    public void command(String line) {
        synchronized (server.b) {
            server.command(line.trim().split("\\s+", 3));
        }
    }

    @Override
    public void close() {
        server.server.stop(0);
    }
}

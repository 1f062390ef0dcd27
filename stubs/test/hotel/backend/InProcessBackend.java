// Test helper (not product code): the hotel backend stand-in started in the test's own process on a
// free 127.0.0.1 port, with the e-mail confirmation that its console offers.
package hotel.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

public final class InProcessBackend implements AutoCloseable {

    private final BackendServer server;

    public InProcessBackend() throws IOException {
        server = new BackendServer(0, new File("stubs/server/data.json"));
        server.server.start();
    }

    /** Base URL ending in "/". */
    public String baseUrl() {
        return server.b.baseUrl + "/";
    }

    public void confirmEmail(String email) {
        synchronized (server.b) {
            server.b.confirmEmail(email);
        }
    }

    /** Like the console's "consent EULA PRIVACY". */
    public void setConsentVersions(String eulaVersion, String privacyPolicyVersion) {
        synchronized (server.b) {
            server.b.eulaVersion = eulaVersion;
            server.b.privacyPolicyVersion = privacyPolicyVersion;
        }
    }

    /** Like the console's "force-update on|off". */
    public void setForceUpdate(boolean on) {
        synchronized (server.b) {
            server.b.forceUpdate = on;
        }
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

// Test helper (not product code): the hotel backend stand-in started in the test's own process on a
// free 127.0.0.1 port, with the e-mail confirmation that its console offers. A JUnit rule (@ClassRule for a
// class's tests, @Rule for each test): it starts before them, with backend.url pointing at it, and stops after
// them, clearing backend.url.
package hotel.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

public final class InProcessBackend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws IOException {
        server = new BackendServer(0, new File("stubs/server/data.json"));
        server.server.start();
        System.setProperty("backend.url", baseUrl());
    }

    @Override
    protected void after() {
        server.server.stop(0);
        System.clearProperty("backend.url");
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
}

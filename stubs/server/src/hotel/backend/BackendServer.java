// Stand-in for the hotel backend (not the real service): a small HTTP server on the JDK's own
// HttpServer, listening on the loopback address only, with its state in memory. It serves the
// paths of the app's Retrofit interfaces, prints every request and reply, and reads console
// commands on standard input (type "help").
//
// Start: java -cp gson-2.10.1.jar:OUT hotel.backend.BackendServer [PORT [DATA_FILE]]
//        (or -Dbackend.port=PORT -Dbackend.data=FILE; defaults 8089 and stubs/server/data.json)
package hotel.backend;

import static hotel.backend.Json.obj;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    static final String CORRELATION_ID = "mobile-access-correlation-id";

    /** One request: its path parameters, headers and parsed JSON body. */
    record Req(HttpExchange ex, List<String> p, JsonElement body) {
        String auth() { return ex.getRequestHeaders().getFirst("Authorization"); }
        String p(int i) { return p.get(i); }
    }

    interface Handler { Object handle(Req q); }

    record Route(String method, Pattern pattern, Handler handler) {}

    record Reply(int status, Object body) {}

    final Gson gson = new Gson();
    final List<Route> routes = new ArrayList<>();
    final Backend b;
    final HttpServer server;

    BackendServer(int port, File dataFile) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        JsonObject data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        b = new Backend(data, "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort());
        routes();
        server.createContext("/", this::serve);
    }

    void on(String method, String template, Handler h) {
        routes.add(new Route(method, Pattern.compile(template.replaceAll("\\{[^}]+}", "([^/]+)")), h));
    }

    /** Where the app instance is named in the path, the token must belong to it. */
    Backend.Instance guest(Req q, boolean confirmed) { return b.auth(q.auth(), q.p(0), q.p(1), confirmed); }

    void routes() {
        String instance = "/guest/{guestId}/app-instance/{appInstance}";
        on("GET", "/consent-version", q -> obj("eulaVersion", b.eulaVersion, "privacyPolicyVersion", b.privacyPolicyVersion));
        on("GET", "/app/accommodation-type/{a}/app-type/{t}/platform/{p}/version/{v}/app-update", q -> b.forceUpdate(q.p(3)));
        on("POST", "/guest", q -> new Reply(201, b.enroll(q.body())));
        on("GET", "/confirm/{code}", q -> new Reply(200, "E-mail address " + b.confirmCode(q.p(0)) + " is confirmed. You can return to the app.\n"));
        on("GET", instance, q -> b.user(guest(q, false)));
        on("PUT", instance, q -> new Reply(202, b.pushRegistration(guest(q, false), q.body())));
        on("PATCH", instance, q -> new Reply(202, b.acceptConsent(guest(q, false), q.body())));
        on("DELETE", instance, q -> new Reply(202, b.unregister(guest(q, false))));
        on("GET", instance + "/invitation", q -> obj("guestId", q.p(0), "invitationCode", guest(q, true).invitationCode));
        on("GET", instance + "/reservation", q -> b.reservationsOf(guest(q, true)));
        on("PUT", instance + "/reservation/{reservationId}", q -> new Reply(202, b.checkInReservation(guest(q, true), q.p(2), q.body())));
        on("PATCH", instance + "/reservation/{reservationId}", q -> new Reply(202, b.requestKey(guest(q, true), q.p(2))));
        on("GET", instance + "/assignment", q -> b.assignmentsOf(guest(q, true)));
        on("PATCH", instance + "/assignment/{assignmentId}", q -> new Reply(202, b.assignmentKey(guest(q, true), q.p(2))));
        on("POST", "/guest/{guestId}/conversation", q -> new Reply(202, b.sendMessage(b.auth(q.auth(), q.p(0), null, true), q.body())));
        on("GET", "/guest/{guestId}/conversation/{conversationId}/message", q -> b.messages(b.auth(q.auth(), q.p(0), null, true), q.p(1)));
        on("PUT", "/guest/{guestId}/conversation/{conversationId}/last-seen-index",
                q -> new Reply(202, b.lastSeen(b.auth(q.auth(), q.p(0), null, true), q.p(1), q.body())));
        on("POST", "/guest/guest/feedback", q -> new Reply(202, b.addFeedback(b.auth(q.auth(), null, null, true), q.body())));
        on("GET", "/guest/guest/feedback", q -> b.feedbackOf(b.auth(q.auth(), null, null, true)));
        on("PATCH", "/guest/hotel/{hotelId}/access-points", q -> new Reply(202, b.batteryReport(b.auth(q.auth(), null, null, true), q.p(0), q.body())));
        on("GET", "/guest/hotel/{hotelId}/access-points", q -> { b.auth(q.auth(), null, null, true); return b.batteryReportsOf(q.p(0)); });
        on("GET", "/operation/{id}", q -> b.poll(q.auth(), q.p(0)));
        on("GET", "/endpoint/{appInstanceOrInvitation}/keys", q -> b.keysOf(q.p(0)));
    }

    void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String correlationId = ex.getRequestHeaders().getFirst(CORRELATION_ID);
        System.out.println("--> " + method + " " + path + " auth=" + ex.getRequestHeaders().getFirst("Authorization")
                + " " + CORRELATION_ID + "=" + correlationId + (text.isEmpty() ? "" : " " + text));
        Reply reply;
        synchronized (b) {
            reply = dispatch(ex, method, path, text);
        }
        byte[] out = reply.body() == null ? new byte[0]
                : (reply.body() instanceof String s ? s : gson.toJson(reply.body())).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.body() instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        ex.getResponseHeaders().set(CORRELATION_ID, correlationId == null || correlationId.isEmpty() ? UUID.randomUUID().toString() : correlationId);
        System.out.println("<-- " + reply.status() + " " + method + " " + path + " " + new String(out, StandardCharsets.UTF_8).trim());
        ex.sendResponseHeaders(reply.status(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Reply dispatch(HttpExchange ex, String method, String path, String text) {
        boolean pathKnown = false;
        try {
            for (Route r : routes) {
                Matcher m = r.pattern().matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method().equals(method)) continue;
                List<String> params = new ArrayList<>();
                for (int i = 1; i <= m.groupCount(); i++) params.add(java.net.URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
                JsonElement body = text.isBlank() ? null : JsonParser.parseString(text);
                Object result = r.handler().handle(new Req(ex, params, body));
                return result instanceof Reply rep ? rep : new Reply(200, result);
            }
            return pathKnown ? error(405, "METHOD-NOT-ALLOWED", method + " is not served here")
                    : error(404, "NOT-FOUND", "No such path");
        } catch (Backend.Fail f) {
            return error(f.status, f.error, f.getMessage());
        } catch (RuntimeException e) {
            return error(400, "BAD-REQUEST", String.valueOf(e));
        }
    }

    static Reply error(int status, String error, String message) {
        return new Reply(status, obj("status", status, "error", error, "message", message));
    }

    void console() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            synchronized (b) {
                try {
                    if (command(w)) return;
                } catch (RuntimeException e) {
                    System.out.println("error: " + e.getMessage());
                }
            }
        }
        // Standard input closed: keep serving until the process is stopped.
    }

    /** Runs one console command; true means quit. */
    boolean command(String[] w) {
        switch (w[0]) {
            case "confirm" -> System.out.println("confirmed " + b.confirmEmail(w[1]) + " app instance(s) of " + w[1]);
            case "consent" -> {
                b.eulaVersion = w[1];
                b.privacyPolicyVersion = w[2];
                System.out.println("consent versions now eula=" + w[1] + " privacy=" + w[2]);
            }
            case "force-update" -> {
                b.forceUpdate = w[1].equals("on");
                System.out.println("force-update " + (b.forceUpdate ? "on" : "off"));
            }
            case "restrict" -> {
                if (w.length > 2 && w[2].equals("off")) b.restricted.remove(w[1].toLowerCase()); else b.restricted.add(w[1].toLowerCase());
                System.out.println("restricted guests: " + b.restricted);
            }
            case "reply" -> {
                Backend.Conversation c = b.conversations.get(w[1]);
                if (c == null) throw new IllegalArgumentException("no conversation " + w[1]);
                JsonObject m = b.operatorReply(c, w[2]);
                Backend.Res r = b.reservations.get(c.reservationId);
                System.out.println("added " + m + "\n(push for the app: type=message-added content={\"conversationId\":\"" + c.id
                        + "\",\"reservationId\":\"" + r.id + "\",\"hotelId\":\"" + r.hotelId + "\"})");
            }
            case "set-state" -> {
                Backend.Res r = b.reservations.get(w[1]);
                if (r == null) throw new IllegalArgumentException("no reservation " + w[1]);
                r.state = w[2];
                // A key issued by hand goes to the reservation's room, as a check-in would.
                if ("KEY_ISSUED".equals(r.state) && r.room == null && r.def.has("room")) r.room = r.def.get("room").getAsInt();
                System.out.println(r.id + " is now " + r.state);
            }
            case "state" -> System.out.print(b.state());
            case "quit" -> {
                server.stop(0);
                System.out.println("stopped");
                return true;
            }
            default -> System.out.println("commands: confirm EMAIL | consent EULA_VERSION PRIVACY_VERSION | force-update on|off"
                    + " | restrict EMAIL [on|off] | reply CONVERSATION_ID TEXT | set-state RESERVATION_ID STATE | state | quit");
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8089"));
        File data = new File(args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/server/data.json"));
        BackendServer s = new BackendServer(port, data);
        s.server.start();
        System.out.println("hotel backend stand-in listening on " + s.b.baseUrl + " (data " + data + "); type help for commands");
        s.console();
    }
}

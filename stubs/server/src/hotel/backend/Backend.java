// Stand-in for the hotel backend: the state in memory and the work each request does.
// Everything is computed from the request, the data file (stubs/server/data.json) and what
// earlier requests and console commands have changed. All methods are called under one lock.
package hotel.backend;

import static hotel.backend.Json.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.*;
import java.util.concurrent.TimeUnit;

final class Backend {

    /** An HTTP error answered with the app's ErrorResponse body {status, error, message}. */
    static final class Fail extends RuntimeException {
        final int status;
        final String error;
        Fail(int status, String error, String message) { super(message); this.status = status; this.error = error; }
    }

    static final class Guest {
        String id, email;
        final List<Instance> instances = new ArrayList<>();
    }

    static final class Instance {
        String id, token, code, invitationCode, deviceName, pushUID, eulaVersion, privacyPolicyVersion;
        boolean confirmed;
        Guest guest;
        final List<JsonObject> keys = new ArrayList<>();
    }

    /** Runtime state of one reservation from the data file. */
    static final class Res {
        JsonObject def;
        String id, email, hotelId, state, arrival, conversationId, keyHolder;
        boolean ready;
        Integer room;
        int keyRequests;
    }

    static final class Assignment {
        JsonObject def;
        String id, email, hotelId, keyState, credentialId;
    }

    static final class Conversation {
        String id, guestId, reservationId;
        int guestSeen = -1, operatorSeen = -1;
        final List<JsonObject> messages = new ArrayList<>();
    }

    /** An asynchronous operation behind an atom link: done once readyAt has passed. */
    static final class Op {
        String token, status;
        long readyAt;
        JsonObject response;
    }

    static final int OFFSET_MS = 500;

    final ZoneId zone = ZoneId.systemDefault();
    final String baseUrl;
    final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> hotels = new LinkedHashMap<>();
    final Map<String, Res> reservations = new LinkedHashMap<>();
    final Map<String, Assignment> assignments = new LinkedHashMap<>();
    final Map<String, Guest> guestsByEmail = new LinkedHashMap<>();
    final Map<String, Instance> byToken = new HashMap<>();
    final Map<String, Conversation> conversations = new LinkedHashMap<>();
    final Map<String, Op> ops = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, Map<String, JsonObject>> batteryReports = new LinkedHashMap<>();
    final Set<String> restricted = new TreeSet<>();
    String eulaVersion, privacyPolicyVersion, minimumAppVersion;
    boolean forceUpdate;
    int registrationLimit, counter;

    Backend(JsonObject data, String baseUrl) {
        this.baseUrl = baseUrl;
        JsonObject consent = data.getAsJsonObject("consent");
        eulaVersion = str(consent, "eulaVersion");
        privacyPolicyVersion = str(consent, "privacyPolicyVersion");
        forceUpdate = bool(data, "forceUpdate");
        minimumAppVersion = Optional.ofNullable(str(data, "minimumAppVersion")).orElse("0");
        registrationLimit = num(data, "registrationLimit", 5);
        for (JsonElement e : arr(data, "restrictedGuests")) restricted.add(e.getAsString().toLowerCase());
        for (JsonElement e : arr(data, "hotels")) hotels.put(str(e, "id"), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> g : data.getAsJsonObject("reservations").entrySet()) {
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                Res r = new Res();
                r.def = e.getAsJsonObject();
                r.id = str(e, "reservationId");
                r.email = g.getKey().toLowerCase();
                r.hotelId = str(e, "hotelId");
                r.state = str(e, "state");
                r.ready = bool(r.def, "readyForCheckIn");
                reservations.put(r.id, r);
                for (JsonElement m : arr(r.def, "operatorMessages")) {
                    operatorReply(conversationFor(r, null), m.getAsString());
                }
            }
        }
        for (Map.Entry<String, JsonElement> g : data.getAsJsonObject("assignments").entrySet()) {
            for (JsonElement e : g.getValue().getAsJsonArray()) {
                Assignment a = new Assignment();
                a.def = e.getAsJsonObject();
                a.id = str(e, "id");
                a.email = g.getKey().toLowerCase();
                a.hotelId = str(e, "hotelId");
                a.keyState = str(e, "keyState");
                assignments.put(a.id, a);
            }
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    ZonedDateTime now() { return ZonedDateTime.now(zone); }

    /** Today plus dayOffset days, at the given "HH:mm" local time. */
    ZonedDateTime at(int dayOffset, String time) {
        return LocalDate.now(zone).plusDays(dayOffset).atTime(LocalTime.parse(time)).atZone(zone);
    }

    JsonObject hotel(String id) {
        JsonObject h = hotels.get(id);
        if (h == null) throw new Fail(404, "HOTEL-NOT-FOUND", "Unknown hotel " + id);
        return h;
    }

    ZonedDateTime checkIn(Res r) { return at(num(r.def, "checkInDay", 0), str(hotel(r.hotelId).getAsJsonObject("checkIn"), "time")); }

    ZonedDateTime checkOut(Res r) { return at(num(r.def, "checkOutDay", 1), str(hotel(r.hotelId), "checkOut")); }

    /** Check-in opens checkIn.open checkIn.unit before the check-in time (as the app computes it). */
    ZonedDateTime checkInOpens(Res r) {
        JsonObject c = hotel(r.hotelId).getAsJsonObject("checkIn");
        String unit = str(c, "unit");
        long ms = unit == null ? num(c, "open", 0) : TimeUnit.valueOf(unit).toMillis(num(c, "open", 0));
        return checkIn(r).minusNanos(ms * 1_000_000L);
    }

    /** The Authorization header is "Token <token>" as the app stores it after enroll. */
    Instance auth(String authorization, String guestId, String instanceId, boolean mustBeConfirmed) {
        String token = authorization != null && authorization.startsWith("Token ") ? authorization.substring(6).trim() : null;
        Instance i = token == null ? null : byToken.get(token);
        if (i == null) throw new Fail(401, "UNAUTHORIZED", "Unknown or missing token");
        if (guestId != null && !i.guest.id.equals(guestId)) throw new Fail(401, "UNAUTHORIZED", "Token does not belong to guest " + guestId);
        if (instanceId != null && !i.id.equals(instanceId)) throw new Fail(401, "UNAUTHORIZED", "Token does not belong to app instance " + instanceId);
        if (restricted.contains(i.guest.email)) throw new Fail(403, "GUEST-RESTRICTED", "Guest is restricted");
        if (mustBeConfirmed && !i.confirmed) throw new Fail(401, "UNAUTHORIZED", "E-mail address not confirmed yet");
        return i;
    }

    /** Starts an operation and answers its atom link; the poll reports it done after OFFSET_MS. */
    JsonObject atom(Instance owner, String status, JsonObject response) {
        Op op = new Op();
        op.token = owner.token;
        op.status = status;
        op.response = response == null ? new JsonObject() : response;
        op.readyAt = System.currentTimeMillis() + OFFSET_MS;
        String id = "op-" + (++counter);
        ops.put(id, op);
        return obj("location", "/operation/" + id, "offset", obj("value", OFFSET_MS, "unit", "MILLISECONDS"));
    }

    JsonObject done(Instance owner, JsonObject response) { return atom(owner, "OK-1", response); }

    JsonObject failed(Instance owner, String status, String message) { return atom(owner, status, obj("message", message)); }

    // ---- guest and app instance ---------------------------------------------------------

    JsonObject enroll(JsonElement body) {
        String email = str(body, "reference");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "INVALID-REFERENCE", "reference must be an e-mail address");
        email = email.trim().toLowerCase();
        if (restricted.contains(email)) throw new Fail(403, "GUEST-RESTRICTED", "Guest is restricted");
        Guest g = guestsByEmail.get(email);
        if (g == null) {
            g = new Guest();
            g.id = UUID.randomUUID().toString();
            g.email = email;
            guestsByEmail.put(email, g);
        }
        if (g.instances.size() >= registrationLimit) throw new Fail(429, "REGISTRATION-LIMIT-REACHED", "At most " + registrationLimit + " app instances per guest");
        Instance i = new Instance();
        i.guest = g;
        i.id = UUID.randomUUID().toString();
        i.token = randomHex(20);
        i.code = randomHex(12);
        i.invitationCode = randomHex(8).toUpperCase();
        i.deviceName = str(body, "deviceName");
        g.instances.add(i);
        byToken.put(i.token, i);
        System.out.println("[mail] to " + email + ": please confirm your e-mail address: " + baseUrl + "/confirm/" + i.code);
        return obj("guestId", g.id, "token", i.token, "appInstanceId", i.id);
    }

    String confirmCode(String code) {
        for (Instance i : byToken.values()) {
            if (i.code.equals(code)) {
                i.confirmed = true;
                return i.guest.email;
            }
        }
        throw new Fail(404, "NOT-FOUND", "Unknown confirmation code");
    }

    int confirmEmail(String email) {
        Guest g = guestsByEmail.get(email.toLowerCase());
        if (g == null) return 0;
        g.instances.forEach(i -> i.confirmed = true);
        return g.instances.size();
    }

    JsonObject user(Instance i) {
        return obj("guestId", i.guest.id, "appInstanceId", i.id, "reference", i.guest.email, "confirmed", i.confirmed,
                "deviceName", i.deviceName, "pushUID", i.pushUID, "eulaVersion", i.eulaVersion,
                "privacyPolicyVersion", i.privacyPolicyVersion);
    }

    JsonObject pushRegistration(Instance i, JsonElement body) {
        i.pushUID = str(body, "pushUID");
        i.deviceName = str(body, "deviceName");
        return done(i, null);
    }

    JsonObject acceptConsent(Instance i, JsonElement body) {
        String eula = str(body, "eulaVersion"), privacy = str(body, "privacyPolicyVersion");
        if (eula == null || privacy == null) throw new Fail(422, "UNPROCESSABLE-ENTITY", "eulaVersion and privacyPolicyVersion are required");
        i.eulaVersion = eula;
        i.privacyPolicyVersion = privacy;
        return done(i, obj("eulaVersion", eula, "privacyPolicyVersion", privacy));
    }

    JsonObject unregister(Instance i) {
        i.guest.instances.remove(i);
        byToken.remove(i.token);
        return done(i, null);
    }

    /** Version strings compared number by number, e.g. 4.9 < 4.15.1. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? parseOr0(x[k]) : 0, q = k < y.length ? parseOr0(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static int parseOr0(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D.*", "")); } catch (NumberFormatException e) { return 0; }
    }

    JsonObject forceUpdate(String version) {
        return obj("update", forceUpdate || compareVersions(version, minimumAppVersion) < 0);
    }

    // ---- reservations, check-in and keys -------------------------------------------------

    Res reservation(Instance i, String id) {
        Res r = reservations.get(id);
        if (r == null || !r.email.equals(i.guest.email)) throw new Fail(404, "RESERVATION-NOT-FOUND", "No reservation " + id + " for this guest");
        return r;
    }

    /** The hotel as VisionlineHotel reads it: the data entry without the server-only fields. */
    JsonObject hotelJson(String id) {
        JsonObject h = hotel(id).deepCopy();
        h.remove("accessPoints");
        h.remove("commonAccessPoints");
        h.remove("lockServiceCode");
        return h;
    }

    JsonObject accessPoint(String hotelId, Integer room) {
        for (JsonElement a : arr(hotel(hotelId), "accessPoints")) {
            if (room != null && room == num(a.getAsJsonObject(), "id", -1)) return a.getAsJsonObject();
        }
        return null;
    }

    JsonObject conversationJson(String conversationId) {
        Conversation c = conversationId == null ? null : conversations.get(conversationId);
        if (c == null) return null;
        return obj("id", c.id, "messageCount", c.messages.size(),
                "lastSeenMessageIndex", obj("guest", c.guestSeen, "operator", c.operatorSeen));
    }

    /** The state as this app instance sees it: a key issued to another instance waits for its transfer here. */
    JsonObject reservationJson(Res r, Instance i) {
        String state = "KEY_ISSUED".equals(r.state) && r.keyHolder != null && !r.keyHolder.equals(i.id) ? "WAITING_FOR_KEY_TRANSFER_REQUEST" : r.state;
        return obj("checkIn", checkIn(r), "checkOut", checkOut(r), "reservationId", r.id, "hotelId", r.hotelId,
                "hotel", hotelJson(r.hotelId), "state", state, "isReadyForCheckIn", r.ready,
                "accessPoint", accessPoint(r.hotelId, r.room), "conversation", conversationJson(r.conversationId),
                "assignedAccessPoints", arr(hotel(r.hotelId), "commonAccessPoints"));
    }

    JsonObject reservationsOf(Instance i) {
        JsonArray list = new JsonArray();
        for (Res r : reservations.values()) {
            if (r.email.equals(i.guest.email) && !checkOut(r).isBefore(now())) list.add(reservationJson(r, i));
        }
        return obj("vlReservations", list, "vostioReservations", new JsonArray(), "parseVl", true, "parseVostio", true);
    }

    /** Why check-in or a key is refused now, or null when it is allowed. */
    String[] refusal(Res r) {
        if (!r.ready || "NOT_READY_FOR_CHECK_IN".equals(r.state) || "NOT_READY_FOR_KEY_ISSUING".equals(r.state)) {
            return new String[] {"RESERVATION-NOT-UPDATABLE", "Reservation " + r.id + " is not ready for check-in"};
        }
        if (r.state.contains("REVOKED")) return new String[] {"RESERVATION-NOT-UPDATABLE", "Key for " + r.id + " was revoked"};
        if (now().isBefore(checkInOpens(r))) return new String[] {"CHECK-IN-CLOSED", "Check-in opens at " + ISO.format(checkInOpens(r))};
        if (now().isAfter(checkOut(r))) return new String[] {"CHECK-IN-CLOSED", "The stay ended at " + ISO.format(checkOut(r))};
        return null;
    }

    /** requestArrivalAccess: records the arrival and issues the key; the state becomes KEY_ISSUED. */
    JsonObject checkInReservation(Instance i, String id, JsonElement body) {
        Res r = reservation(i, id);
        String[] no = refusal(r);
        if (no != null) return failed(i, no[0], no[1]);
        r.arrival = Optional.ofNullable(str(body, "arrival")).orElse("unspecified");
        issueReservationKey(i, r);
        return done(i, null);
    }

    /** requestAccess: issues (or re-issues) the key of a reservation whose check-in is open. */
    JsonObject requestKey(Instance i, String id) {
        Res r = reservation(i, id);
        r.keyRequests++;
        String[] no = refusal(r);
        if (no != null) return failed(i, no[0], no[1]);
        issueReservationKey(i, r);
        return done(i, null);
    }

    void issueReservationKey(Instance i, Res r) {
        if (r.room == null) {
            r.room = r.def.has("room") ? num(r.def, "room", 0) : num(arr(hotel(r.hotelId), "accessPoints").get(0).getAsJsonObject(), "id", 0);
        }
        JsonObject ap = accessPoint(r.hotelId, r.room);
        issueKey(i, "reservation", r.id, r.hotelId, ap == null ? String.valueOf(r.room) : str(ap, "name"), r.room, checkInOpens(r), checkOut(r));
        r.state = "KEY_ISSUED";
        r.keyHolder = i.id;
    }

    /**
     * Issues a key to the app instance; a previous key with the same card number is replaced.
     * The label is "credentialId|lockServiceCode|roomNumber|doorId" (app/ble/MobileKeyLabelParser).
     */
    JsonObject issueKey(Instance i, String type, String cardNumber, String hotelId, String roomName, int doorId,
                        ZonedDateTime from, ZonedDateTime to) {
        i.keys.removeIf(k -> cardNumber.equals(str(k, "cardNumber")));
        String credentialId = "CRED-" + (++counter);
        JsonObject key = obj("id", "KEY-" + counter, "type", type, "cardNumber", cardNumber, "hotelId", hotelId,
                "credentialId", credentialId,
                "label", credentialId + "|" + str(hotel(hotelId), "lockServiceCode") + "|" + roomName + "|" + doorId,
                "identifierHex", randomHex(8), "validFrom", from, "validTo", to, "issuedAt", now());
        i.keys.add(key);
        System.out.println("[key] issued " + str(key, "label") + " for " + type + " " + cardNumber + " to app instance " + i.id
                + "\n(push for the app: type=credential-ready content={\"" + ("assignment".equals(type) ? "staffAssignmentId" : "reservationId") + "\":\"" + cardNumber + "\",\"hotelName\":\"" + str(hotel(hotelId), "name") + "\",\"appInstanceId\":\"" + i.id + "\"})");
        return key;
    }

    JsonObject keysOf(String instanceOrInvitation) {
        for (Instance i : byToken.values()) {
            if (i.id.equals(instanceOrInvitation) || i.invitationCode.equals(instanceOrInvitation)) {
                return obj("appInstanceId", i.id, "invitationCode", i.invitationCode, "keys", i.keys);
            }
        }
        throw new Fail(404, "INSTANCE-NOT-FOUND", "Unknown app instance or invitation code");
    }

    // ---- staff assignments ---------------------------------------------------------------

    /** The hotel as the domain Hotel class reads it (BaseAssignment.hotel). */
    JsonObject domainHotelJson(String id) {
        JsonObject h = hotel(id);
        String logo = null;
        for (JsonElement r : arr(h, "resources")) if ("logo".equals(str(r, "type"))) logo = str(r, "filename");
        return obj("address", arr(h, "address"), "imageName", logo, "phone", str(h, "phone"), "website", str(h, "www"),
                "name", str(h, "name"), "email", str(h, "email"), "checkIn", h.get("checkIn"), "id", id,
                "physicalCheckIn", bool(h, "physicalCheckIn"), "conversationsEnabled", bool(h, "conversationsEnabled"),
                "deepLinks", arr(h, "deepLinks"));
    }

    JsonArray assignmentsOf(Instance i) {
        JsonArray list = new JsonArray();
        for (Assignment a : assignments.values()) {
            if (!a.email.equals(i.guest.email)) continue;
            JsonObject h = hotel(a.hotelId);
            list.add(obj("id", a.id, "guestId", i.guest.id, "hotel", domainHotelJson(a.hotelId),
                    "startDate", at(num(a.def, "startDay", 0), str(h.getAsJsonObject("checkIn"), "time")),
                    "endDate", at(num(a.def, "endDay", 1), str(h, "checkOut")),
                    "credentialId", a.credentialId, "commonAccess", arr(a.def, "commonAccess"),
                    "accessPoints", arr(a.def, "accessPoints"), "keyState", a.keyState));
        }
        return list;
    }

    /** submitAnswer: issues the key of one assignment; its keyState becomes ISSUED. */
    JsonObject assignmentKey(Instance i, String id) {
        Assignment a = assignments.get(id);
        if (a == null || !a.email.equals(i.guest.email)) throw new Fail(404, "NOT-FOUND", "No assignment " + id + " for this guest");
        if ("REVOKED".equals(a.keyState) || "NOT_ALLOWED".equals(a.keyState)) return failed(i, "RESERVATION-NOT-UPDATABLE", "Assignment key state is " + a.keyState);
        JsonArray aps = arr(a.def, "accessPoints");
        String room = aps.isEmpty() ? "0" : aps.get(0).getAsString();
        JsonObject h = hotel(a.hotelId);
        JsonObject key = issueKey(i, "assignment", a.id, a.hotelId, room, parseOr0(room),
                at(num(a.def, "startDay", 0), str(h.getAsJsonObject("checkIn"), "time")), at(num(a.def, "endDay", 1), str(h, "checkOut")));
        a.credentialId = str(key, "credentialId");
        a.keyState = "ISSUED";
        return done(i, null);
    }

    // ---- chat, feedback, battery reports ---------------------------------------------------

    Conversation conversationFor(Res r, String guestId) {
        Conversation c = r.conversationId == null ? null : conversations.get(r.conversationId);
        if (c == null) {
            c = new Conversation();
            c.id = "conv-" + (++counter);
            c.reservationId = r.id;
            conversations.put(c.id, c);
            r.conversationId = c.id;
        }
        if (guestId != null) c.guestId = guestId;
        return c;
    }

    Conversation conversation(Instance i, String id) {
        Conversation c = conversations.get(id);
        Res r = c == null ? null : reservations.get(c.reservationId);
        if (r == null || !r.email.equals(i.guest.email)) throw new Fail(404, "NOT-FOUND", "No conversation " + id + " for this guest");
        c.guestId = i.guest.id;
        return c;
    }

    JsonObject addMessage(Conversation c, String sender, String text) {
        JsonObject m = obj("index", c.messages.size(), "timestamp", CHAT.format(now()), "senderType", sender, "text", text);
        c.messages.add(m);
        return m;
    }

    JsonObject operatorReply(Conversation c, String text) {
        JsonObject m = addMessage(c, "OPERATOR", text);
        c.operatorSeen = c.messages.size() - 1;
        return m;
    }

    JsonObject messages(Instance i, String conversationId) {
        Conversation c = conversation(i, conversationId);
        return obj("id", c.id, "messages", c.messages);
    }

    /** Sends a guest message: {reservationId, conversationId (optional), text}. */
    JsonObject sendMessage(Instance i, JsonElement body) {
        String text = str(body, "text"), convId = str(body, "conversationId");
        if (text == null || text.isBlank() || text.length() > 1000) throw new Fail(422, "UNPROCESSABLE-ENTITY", "text must have 1 to 1000 characters");
        Conversation c;
        if (convId != null) {
            c = conversation(i, convId);
        } else {
            Res r = reservation(i, str(body, "reservationId"));
            if (!bool(hotel(r.hotelId), "conversationsEnabled")) return failed(i, "RESERVATION-NOT-UPDATABLE", "This hotel has no chat");
            c = conversationFor(r, i.guest.id);
        }
        JsonObject m = addMessage(c, "GUEST", text);
        c.guestSeen = c.messages.size() - 1;
        return done(i, obj("id", c.id, "index", m.get("index")));
    }

    JsonObject lastSeen(Instance i, String conversationId, JsonElement body) {
        Conversation c = conversation(i, conversationId);
        String v = str(body, "lastSeenIndex");
        if (v == null) throw new Fail(422, "UNPROCESSABLE-ENTITY", "lastSeenIndex is required");
        c.guestSeen = Math.max(c.guestSeen, (int) Math.min(Long.parseLong(v), c.messages.size() - 1));
        return done(i, null);
    }

    JsonObject addFeedback(Instance i, JsonElement body) {
        if (str(body, "text") == null || str(body, "text").isBlank()) throw new Fail(422, "UNPROCESSABLE-ENTITY", "text is required");
        JsonObject f = body.getAsJsonObject().deepCopy();
        f.addProperty("guestId", i.guest.id);
        f.addProperty("receivedAt", ISO.format(now()));
        feedback.add(f);
        return done(i, null);
    }

    JsonArray feedbackOf(Instance i) {
        JsonArray list = new JsonArray();
        feedback.stream().filter(f -> i.guest.id.equals(str(f, "guestId"))).forEach(list::add);
        return list;
    }

    JsonObject batteryReport(Instance i, String hotelId, JsonElement body) {
        hotel(hotelId);
        if (body == null || !body.isJsonArray()) throw new Fail(422, "UNPROCESSABLE-ENTITY", "a list of battery reports is expected");
        Map<String, JsonObject> doors = batteryReports.computeIfAbsent(hotelId, k -> new TreeMap<>());
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject rep = e.getAsJsonObject().deepCopy();
            rep.addProperty("reportedAt", ISO.format(now()));
            doors.put(str(rep, "accessPointId"), rep);
        }
        return done(i, null);
    }

    JsonArray batteryReportsOf(String hotelId) {
        hotel(hotelId);
        JsonArray list = new JsonArray();
        batteryReports.getOrDefault(hotelId, Map.of()).values().forEach(list::add);
        return list;
    }

    // ---- polling ------------------------------------------------------------------------------

    JsonObject poll(String authorization, String opId) {
        Op op = ops.get(opId);
        if (op == null) throw new Fail(404, "NOT-FOUND", "Unknown operation");
        if (authorization == null || !authorization.equals("Token " + op.token)) throw new Fail(401, "UNAUTHORIZED", "Operation belongs to another app instance");
        if (System.currentTimeMillis() < op.readyAt) throw new Fail(404, "PENDING", "Operation still running");
        return obj("status", op.status, "response", op.response);
    }

    // ---- console --------------------------------------------------------------------------

    String state() {
        StringBuilder s = new StringBuilder();
        s.append("consent eula=").append(eulaVersion).append(" privacy=").append(privacyPolicyVersion)
                .append("; force-update=").append(forceUpdate ? "on" : "off").append(" (minimum app version ").append(minimumAppVersion)
                .append("); registration limit ").append(registrationLimit).append("; restricted ").append(restricted).append('\n');
        for (Guest g : guestsByEmail.values()) {
            s.append("guest ").append(g.email).append(" id=").append(g.id).append('\n');
            for (Instance i : g.instances) {
                s.append("  app-instance ").append(i.id).append(i.confirmed ? " confirmed" : " NOT confirmed (" + baseUrl + "/confirm/" + i.code + ")")
                        .append(" invitation=").append(i.invitationCode).append(" keys=").append(i.keys.size())
                        .append(" consent=").append(i.eulaVersion).append('/').append(i.privacyPolicyVersion).append('\n');
            }
        }
        for (Res r : reservations.values()) {
            s.append("reservation ").append(r.id).append(" of ").append(r.email).append(" at ").append(r.hotelId).append(' ')
                    .append(r.state).append(" check-in ").append(ISO.format(checkIn(r))).append(" arrival=").append(r.arrival)
                    .append(" room=").append(r.room).append(" conversation=").append(r.conversationId)
                    .append(" key-requests=").append(r.keyRequests).append('\n');
        }
        for (Assignment a : assignments.values()) {
            s.append("assignment ").append(a.id).append(" of ").append(a.email).append(' ').append(a.keyState).append('\n');
        }
        for (Conversation c : conversations.values()) {
            s.append("conversation ").append(c.id).append(" reservation=").append(c.reservationId).append(" messages=").append(c.messages.size())
                    .append(" seen guest=").append(c.guestSeen).append(" operator=").append(c.operatorSeen).append('\n');
            c.messages.forEach(m -> s.append("    ").append(m).append('\n'));
        }
        feedback.forEach(f -> s.append("feedback ").append(f).append('\n'));
        batteryReports.forEach((h, m) -> m.values().forEach(r -> s.append("battery ").append(h).append(' ').append(r).append('\n')));
        return s.toString();
    }
}

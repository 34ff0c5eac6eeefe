// Stand-in for the app's HTTP backend: an in-memory server on loopback (the JDK's HttpServer) that
// serves the routes the app's API clients call. start() returns the base url, stop() ends it.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class BackendServer {
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private String base;

    // in-memory data
    private long nextId = 1000;
    private final Map<Long, Acc> accounts = new LinkedHashMap<>();
    private final Map<Long, App> apps = new LinkedHashMap<>();
    private final Map<String, Rel> relations = new HashMap<>();
    private final Map<String, String> reports = new HashMap<>(); // reporter id:reported id -> reason, or "reason: message"
    private final Map<Long, String> cancels = new HashMap<>(); // account id -> "reason: message" of its last membership cancel
    private int relationsDown; // relation patches still to be answered 503, as while the backend is down
    private final List<Msg> messages = new ArrayList<>();
    private final Map<Long, Img> images = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String[]> codes = new LinkedHashMap<>(); // code -> {kind, or "used" once used; user id; email}
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    private final Map<String, Long> usedPurchases = new HashMap<>(); // purchase token -> account booked to
    private final Map<String, Object> testState = new LinkedHashMap<>();

    public BackendServer() {
        Seed.accounts(this);
        routes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer();
        String port = args.length > 0 ? args[0] : System.getenv().getOrDefault("BACKEND_PORT", "0");
        System.out.println("Backend stand-in at " + s.start(Integer.parseInt(port)));
    }

    /** Starts on 127.0.0.1 at a free port and returns the base url, e.g. http://127.0.0.1:43210. */
    public synchronized String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        // Binds the loopback address only, so only clients on the same machine reach it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // ---- what a test reads from outside: the mail outbox and queued pushes

    /** The last code mailed to this address (password reset, e-mail verification), or null. */
    /** A member's account as its owner reads it (profile, description, portrait, images). */
    public synchronized Map<String, Object> accountOf(String email) {
        Acc a = byEmail(email);
        return accountJson(a, a);
    }

    public synchronized String lastMailedCode(String email) {
        String code = null;
        for (Map.Entry<String, String[]> e : codes.entrySet()) if (e.getValue()[2].equalsIgnoreCase(email)) code = e.getKey();
        return code;
    }

    /** Push payloads queued for a device token (POST /test/notification, interests, messages). */
    public synchronized List<Map<String, String>> takePushes(String deviceToken) {
        List<Map<String, String>> list = pushes.getOrDefault(deviceToken, new ArrayList<>());
        pushes.remove(deviceToken);
        return list;
    }

    // ---- what a test sets and reads about members (names as seeded, e.g. "Yusuf")

    private Acc named(String name) {
        return accounts.values().stream().filter(a -> a.name.equalsIgnoreCase(name)).findFirst().orElseThrow();
    }

    public synchronized long accountId(String name) {
        return named(name).id;
    }

    /** from likes (interest) or blocks to, as the app's relation patch would set it. */
    public synchronized void relate(String from, String to, String what) {
        Rel tx = rel(named(from), named(to));
        if ("block".equals(what)) tx.block = true;
        else {
            tx.type = what;
            tx.rxNew = true;
            tx.at = tx.interestAt = new Date();
        }
    }

    /** The list other stands in for viewer (interest, interest_mutual, block_tx, ...), or null. */
    public synchronized String listOf(String viewer, String other) {
        return listType(named(viewer), named(other));
    }

    /** The reason and message a member gave when cancelling the membership ("reason: message"), or null. */
    public synchronized String cancelOf(String name) {
        return cancels.get(named(name).id);
    }

    /** The next count relation patches are answered 503 (service unavailable), as while the backend is down. */
    public synchronized void relationsDown(int count) {
        relationsDown = count;
    }

    /** The reason viewer gave when reporting other, as "reason: message" once the report's message came, or null. */
    public synchronized String reportOf(String viewer, String other) {
        return reports.get(named(viewer).id + ":" + named(other).id);
    }

    /** Overrides one restriction field of a member (interest_left, relation_rx_restrict, ...). */
    public synchronized void restrict(String name, String key, Object value) {
        named(name).restriction.put(key, value);
    }

    /** Gives a member a membership that renews, as a booked store subscription leaves it. */
    public synchronized void subscribe(String name) {
        Acc a = named(name);
        a.membership = "membership_1m";
        a.membershipEnd = new Date(System.currentTimeMillis() + 30L * 24 * 3600_000L);
        a.membershipCancelled = false;
    }

    /** Gives a member count images (a small PNG each). */
    public synchronized void addImages(String name, int count) {
        for (int i = 0; i < count; i++) {
            Img img = new Img();
            img.id = nextId++;
            img.accountId = named(name).id;
            img.key = img.id + ".png";
            img.w = img.h = 1;
            media.put(img.key, PIXEL);
            images.put(img.id, img);
        }
    }

    /** Gives a member a portrait (a small PNG). */
    public synchronized void addPortrait(String name) {
        Acc a = named(name);
        a.portrait = "portrait-" + a.id + ".png";
        a.portraitW = a.portraitH = 1;
        media.put(a.portrait, PIXEL);
    }

    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** A test's own call: the member with this e-mail likes the other, as the relation route records it. */
    public synchronized void like(String fromEmail, String toEmail) {
        // a seeded member's name stands for their address
        Acc a = fromEmail.contains("@") ? byEmail(fromEmail) : member(fromEmail), o = toEmail.contains("@") ? byEmail(toEmail) : member(toEmail);
        Rel tx = rel(a, o);
        tx.type = "interest";
        tx.rxNew = true;
        tx.at = tx.interestAt = new Date();
    }

    /** A test's own call: what the member with this e-mail did towards the other (relation type, or "reject"). */
    public synchronized String relation(String fromEmail, String toEmail) {
        Rel tx = rel(byEmail(fromEmail), byEmail(toEmail));
        return tx.reject ? "reject" : tx.type;
    }

    /** A test's own call: the member's saved prefer value for a key. */
    public synchronized Object prefer(String email, String key) {
        return byEmail(email).prefer.get(key);
    }

    /**
     * Calls a route as a seeded member would from their own app (the other side of a test's chat).
     * "{name}" in the path stands for that member's id, e.g. "/accounts/{yusuf}/relations/{amira}".
     */
    public synchronized Object callAs(String name, String method, String path, Map<String, Object> json) throws Exception {
        Req r = new Req();
        r.user = member(name);
        r.method = method;
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, String.valueOf(member(m.group(1)).id));
        m.appendTail(b);
        String[] pq = b.toString().split("\\?", 2);
        r.path = pq[0];
        if (pq.length > 1) for (String kv : pq[1].split("&")) r.query.put(kv.split("=", 2)[0], kv.contains("=") ? kv.split("=", 2)[1] : "");
        r.json = json;
        return dispatch(r);
    }

    private Acc member(String name) {
        return accounts.values().stream().filter(a -> a.email.startsWith(name.toLowerCase(Locale.ROOT) + "@")).findFirst().orElseThrow();
    }

    // ---- model

    static final class Acc {
        long id;
        String token = UUID.randomUUID().toString().replace("-", "");
        String email, password, name, gender, seeking, emailStatus = "pending", membership, portrait;
        String self, other, googleToken, facebookToken, appleToken;
        int age, boostLeft, portraitW, portraitH;
        Map<String, Object> home, origin, prefer = new LinkedHashMap<>(), setting = new LinkedHashMap<>();
        Map<String, Object> profile = new LinkedHashMap<>(), rating = new LinkedHashMap<>(), restriction = new LinkedHashMap<>();
        boolean banned, inactive, hasLocation, membershipCancelled;
        double lat, lon;
        Date created = new Date(), active = new Date(), locationOn, boostEnd, membershipEnd;
        List<String> prompt = new ArrayList<>();
    }

    static final class App {
        long id, userId;
        String token;
        Map<String, Object> data = new LinkedHashMap<>();
    }

    /** One side of a relation: what tx did towards rx. rxNew: rx has not seen it yet. */
    static final class Rel {
        String type;
        boolean block, reject, unmatch, rxNew;
        Date at, interestAt;
    }

    static final class Msg {
        long id, tx, rx;
        String content;
        Date created = new Date();
        boolean seen, isNew = true;
    }

    static final class Img {
        long id, accountId;
        String key;
        int w, h;
    }

    /** An error answered in the app's format. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String name;
        final Map<String, Object> errors;

        ApiError(int status, String name, String message, Map<String, Object> errors) {
            super(message);
            this.status = status;
            this.name = name;
            this.errors = errors;
        }

        ApiError(int status, String name, String message) {
            this(status, name, message, null);
        }
    }

    /** A 201 answer: something was booked. */
    record Created(Object body) {
    }

    /** A non-JSON answer (a page, an image). */
    record Raw(String type, byte[] bytes) {
    }

    interface Handler {
        Object handle(Req r, String[] p) throws Exception;
    }

    record Route(String method, Pattern pattern, Handler handler) {
    }

    static final class Req {
        String method, path;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        Map<String, Object> json;
        Acc user;
        App app;

        String q(String key) {
            return query.get(key);
        }

        Object j(String key) {
            return json == null ? null : json.get(key);
        }

        String s(String key) {
            Object v = j(key);
            if (v instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
            return v == null ? null : String.valueOf(v);
        }
    }

    // ---- http plumbing

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) for (String kv : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                r.query.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            r.body = ex.getRequestBody().readAllBytes();
            Object result;
            synchronized (this) {
                authenticate(r);
                if (r.body.length > 0 && r.headers.getOrDefault("content-type", "").startsWith("application/json")) {
                    r.json = parseJson(new String(r.body, StandardCharsets.UTF_8));
                }
                result = dispatch(r);
            }
            if (result instanceof Created c) {
                status = 201;
                result = c.body();
            }
            if (result instanceof Raw raw) {
                type = raw.type();
                out = raw.bytes();
            } else {
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("error", map("status", e.status, "name", e.name, "message", e.getMessage()));
            if (e.errors != null) body.put("errors", e.errors);
            out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception | LinkageError e) {
            status = 500;
            out = gson.toJson(map("error", map("status", 500, "name", "server_error", "message", String.valueOf(e))))
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method().equals(r.method)) continue;
            String[] p = new String[m.groupCount()];
            for (int i = 0; i < p.length; i++) p[i] = m.group(i + 1);
            return route.handler().handle(r, p);
        }
        throw pathKnown ? new ApiError(405, "method_not_allowed", "Method not allowed")
                : new ApiError(404, "not_found", "Not found");
    }

    private void route(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{}", "([^/]+)")), h));
    }

    /** Percent-decoding only: the app sends its query values unencoded, '+' included. */
    private static String decode(String s) {
        if (s.indexOf('%') < 0) return s;
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                o.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else o.write(b[i]);
        }
        return o.toString(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> parseJson(String s) {
        try {
            Object o = gson.fromJson(s, Object.class);
            return o instanceof Map ? (Map<String, Object>) o : null;
        } catch (RuntimeException e) {
            throw new ApiError(400, "request_invalid", "Body is not JSON");
        }
    }

    /** Basic "userId:token" or "app-appId:appToken"; a wrong one is refused. */
    private void authenticate(Req r) {
        String h = r.headers.get("authorization");
        if (h == null || !h.startsWith("Basic ")) return;
        String cred;
        try {
            cred = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(401, "auth_invalid", "Invalid credentials");
        }
        int i = cred.indexOf(':');
        String id = i < 0 ? cred : cred.substring(0, i), token = i < 0 ? "" : cred.substring(i + 1);
        if (id.startsWith("app-")) {
            App app = apps.get(parseId(id.substring(4)));
            if (app == null || !app.token.trim().equals(token.trim())) throw new ApiError(401, "auth_invalid", "Invalid app credentials");
            r.app = app;
        } else {
            Acc a = accounts.get(parseId(id));
            if (a == null || !a.token.equals(token) || a.banned) throw new ApiError(401, "auth_invalid", "Invalid user credentials");
            r.user = a;
            a.active = new Date();
        }
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The signed-in user, who must be the one the path names. */
    private Acc me(Req r, String id) {
        if (r.user == null) throw new ApiError(401, "auth_required", "Log in first");
        if (id != null && parseId(id) != r.user.id) throw new ApiError(403, "auth_forbidden", "Not your account");
        return r.user;
    }

    private Acc other(String id) {
        Acc a = accounts.get(parseId(id));
        if (a == null) throw new ApiError(404, "account_not_found", "No such account");
        return a;
    }

    // ---- routes: one table

    private void routes() {
        // device registration and session
        route("POST", "/user/apps", (r, p) -> {
            App app = new App();
            app.id = nextId++;
            app.token = r.s("app_token");
            if (app.token == null) throw new ApiError(422, "app_token_invalid", "app_token is required",
                    map("app_token", invalid("required", "Required")));
            app.data.putAll(r.json);
            apps.put(app.id, app);
            return map("app", appJson(app));
        });
        route("PATCH", "/user/apps/{}", (r, p) -> {
            App app = apps.get(parseId(p[0]));
            if (app == null) throw new ApiError(404, "app_not_found", "No such app");
            if (r.json != null) app.data.putAll(r.json);
            return map("app", appJson(app));
        });
        route("DELETE", "/user/apps/{}/users", (r, p) -> {
            App app = apps.get(parseId(p[0]));
            if (app == null) throw new ApiError(404, "app_not_found", "No such app");
            app.userId = 0;
            return map();
        });
        route("POST", "/users", (r, p) -> login(r));
        route("PUT", "/users/{}/auth/{}", (r, p) -> {
            Acc a = me(r, p[0]);
            String token = r.s(tokenKey(p[1]));
            for (Acc o : accounts.values()) {
                if (o != a && token != null && token.equals(social(o, p[1]))) {
                    throw new ApiError(422, p[1] + "_user_in_use", "Connected to another account");
                }
            }
            setSocial(a, p[1], token);
            return map("auth", authJson(a));
        });
        route("DELETE", "/users/{}/auth/{}", (r, p) -> {
            Acc a = me(r, p[0]);
            setSocial(a, p[1], null);
            return map("auth", authJson(a));
        });
        route("PUT", "/users/{}/{}", (r, p) -> {
            Acc a = accounts.get(parseId(p[0]));
            if (a == null || !a.token.equals(p[1])) throw new ApiError(401, "auth_invalid", "Invalid user credentials");
            if (a.banned) throw new ApiError(403, "auth_account_banned", "Account banned");
            App app = apps.get(parseId(r.s("app_id")));
            if (app != null && app.token.trim().equals(String.valueOf(r.s("app_token")).trim())) app.userId = a.id;
            return map("user", userJson(a));
        });
        route("GET", "/users/{}", (r, p) -> map("user", userJson(me(r, p[0]))));
        route("DELETE", "/users/{}/{}", (r, p) -> {
            Acc a = me(r, p[0]);
            if (!a.token.equals(p[1])) throw new ApiError(401, "auth_invalid", "Invalid user credentials");
            apps.values().forEach(app -> {
                if (app.userId == a.id) app.userId = 0;
            });
            return map();
        });
        route("PATCH", "/user/{}/rating", (r, p) -> {
            me(r, p[0]).rating.putAll(r.json);
            return map();
        });
        route("PATCH", "/user/{}/prompt", (r, p) -> {
            Acc a = me(r, p[0]);
            a.prompt.remove(r.s("prompt_showed"));
            return map("user", userJson(a));
        });
        route("POST", "/user/{}/boost", (r, p) -> {
            Acc a = me(r, p[0]);
            if (a.boostLeft <= 0) throw new ApiError(403, "user_boost_left_none", "No boosts left");
            a.boostLeft--;
            a.boostEnd = new Date(System.currentTimeMillis() + 3600_000L);
            return map("boost", boostJson(a), "notifications", badges(a));
        });
        route("GET", "/user/{}/setting", (r, p) -> map("setting", settingJson(me(r, p[0]))));
        route("PATCH", "/user/{}/setting", (r, p) -> {
            Acc a = me(r, p[0]);
            r.json.forEach((k, v) -> {
                if (k.startsWith("notification_") && v instanceof Boolean) a.setting.put(k, v);
            });
            return map("setting", settingJson(a));
        });
        route("GET", "/user/{}/feed", (r, p) -> feed(me(r, p[0])));

        // metadata
        route("OPTIONS", "/accounts", (r, p) -> Seed.accountMeta());
        route("OPTIONS", "/profiles", (r, p) -> Seed.profileMeta(r.q("gender")));
        route("OPTIONS", "/descriptions", (r, p) -> Seed.descriptionMeta());
        route("OPTIONS", "/support/faqs", (r, p) -> Seed.faqMeta());
        route("OPTIONS", "/support/contact", (r, p) -> Seed.contactMeta());

        // accounts and search
        route("POST", "/accounts", (r, p) -> signUp(r));
        route("GET", "/accounts", (r, p) -> collection(me(r, null), search(me(r, null), r), r));
        route("GET", "/accounts/matches", (r, p) -> collection(me(r, null), matches(me(r, null), r), r));
        route("GET", "/accounts/relations", (r, p) -> {
            Acc a = me(r, null);
            Map<String, Object> c = collection(a, list(a, r.q("list_type"), r.q("sort")), r);
            c.put("notifications", badges(a));
            return c;
        });
        route("GET", "/accounts/relations-many", (r, p) -> {
            Acc a = me(r, null);
            Map<String, Object> out = new LinkedHashMap<>();
            for (String t : String.valueOf(r.q("list_types")).split(",")) out.put(t, collection(a, list(a, t, r.q("sort")), r));
            out.put("notifications", badges(a));
            return out;
        });
        route("PATCH", "/relations", (r, p) -> {
            Acc a = me(r, null);
            for (Acc o : list(a, r.q("list_type"), null)) rel(o, a).rxNew = false;
            return map("notifications", badges(a));
        });
        route("GET", "/accounts/{}", (r, p) -> {
            Acc a = me(r, null), o = other(p[0]);
            if (o != a && (o.inactive || rel(o, a).block)) throw new ApiError(404, "account_not_found", "No such account");
            if (o == a) return map("account", accountJson(a, a), "user", userFields(a));
            return map("account", accountJson(a, o));
        });
        route("PATCH", "/accounts/{}", (r, p) -> patchAccount(me(r, p[0]), r));
        route("PATCH", "/accounts/{}/profile", (r, p) -> {
            Acc a = me(r, p[0]);
            r.json.forEach((k, v) -> {
                if (v == null) a.profile.remove(k);
                else a.profile.put(k, v);
            });
            return map("profile", profileJson(a), "user", userFields(a), "notifications", badges(a));
        });
        route("PATCH", "/accounts/{}/prefer", (r, p) -> {
            Acc a = me(r, p[0]);
            r.json.forEach((k, v) -> {
                if (v == null) a.prefer.remove(k);
                else if (Seed.PREFER_VALUES.contains(k)) a.prefer.put(k, v instanceof Double d ? String.valueOf(d.longValue()) : v);
                else a.prefer.put(k, v instanceof String s ? Arrays.asList(s.split(",")) : v);
            });
            return map("prefer", preferJson(a));
        });
        route("PATCH", "/accounts/{}/location", (r, p) -> {
            Acc a = me(r, p[0]);
            if (!(r.j("position_latitude") instanceof Number) || !(r.j("position_longitude") instanceof Number)) {
                throw new ApiError(422, "location_invalid", "Position is required");
            }
            a.lat = ((Number) r.j("position_latitude")).doubleValue();
            a.lon = ((Number) r.j("position_longitude")).doubleValue();
            a.hasLocation = true;
            a.locationOn = new Date();
            return map("location", locationJson(a));
        });
        route("PATCH", "/accounts/{}/description", (r, p) -> {
            Acc a = me(r, p[0]);
            Map<String, Object> errors = new LinkedHashMap<>();
            for (String k : List.of("self", "other")) {
                String v = r.s(k);
                if (v == null) continue;
                Map<String, Object> check = length(v.trim(), 20, 1000);
                errors.put(k, check);
                if (Boolean.TRUE.equals(check.get("valid"))) {
                    if (k.equals("self")) a.self = v.trim();
                    else a.other = v.trim();
                }
            }
            if (errors.values().stream().anyMatch(e -> !Boolean.TRUE.equals(((Map<?, ?>) e).get("valid")))) {
                throw new ApiError(422, "description_invalid", "Description is invalid", errors);
            }
            return map("description", descriptionJson(a), "user", userFields(a), "notifications", badges(a));
        });
        route("PATCH", "/accounts/{}/close", (r, p) -> {
            Acc a = me(r, p[0]);
            if ("delete".equals(r.q("action"))) {
                accounts.remove(a.id);
            } else {
                a.inactive = true;
            }
            return map();
        });
        route("POST", "/accounts/{}/portrait", (r, p) -> {
            Acc a = me(r, p[0]);
            Part part = multipart(r).get("portrait");
            if (part == null || part.data.length == 0) throw new ApiError(422, "portrait_invalid", "No image",
                    map("portrait", invalid("required", "An image is required")));
            a.portrait = store(part);
            int[] size = size(part.data);
            a.portraitW = size[0];
            a.portraitH = size[1];
            return map("portrait", portraitJson(a), "user", userFields(a), "notifications", badges(a));
        });
        route("DELETE", "/accounts/{}/portrait", (r, p) -> {
            Acc a = me(r, p[0]);
            if (a.portrait != null) media.remove(a.portrait);
            a.portrait = null;
            return map("portrait", portraitJson(a), "user", userFields(a), "notifications", badges(a));
        });
        route("PATCH", "/accounts/{}/relations/{}", (r, p) -> setRelation(me(r, p[0]), other(p[1]), r));

        // conversations
        route("GET", "/accounts/{}/messages/{}", (r, p) -> {
            Acc a = me(r, p[0]), o = other(p[1]);
            if (r.query.getOrDefault("actions", "").contains("message_see")) {
                for (Msg m : thread(a, o)) {
                    if (m.rx == a.id) {
                        m.seen = true;
                        m.isNew = false;
                    }
                }
            }
            return conversation(a, o, r);
        });
        route("POST", "/accounts/{}/messages/{}", (r, p) -> sendMessage(me(r, p[0]), other(p[1]), r));
        route("PATCH", "/accounts/{}/messages/{}", (r, p) -> {
            Acc a = me(r, p[0]), o = other(p[1]);
            long before = r.q("id_before") == null ? Long.MAX_VALUE : parseId(r.q("id_before"));
            for (Msg m : thread(a, o)) if (m.rx == a.id && m.id <= before) m.isNew = false;
            return map("notifications", badges(a));
        });

        // images
        route("GET", "/images", (r, p) -> {
            me(r, null);
            long owner = parseId(r.q("account_id"));
            List<Object> list = images.values().stream().filter(i -> i.accountId == owner).map(this::imageJson)
                    .collect(Collectors.toList());
            return map("images", list, "total_count", list.size());
        });
        route("POST", "/images", (r, p) -> {
            Acc a = me(r, null);
            Map<String, Part> parts = multipart(r);
            Part part = parts.get("image");
            if (part == null || part.data.length == 0) throw new ApiError(422, "image_invalid", "No image",
                    map("image", invalid("required", "An image is required")));
            Img img = new Img();
            img.id = nextId++;
            img.accountId = a.id;
            img.key = store(part);
            int[] size = size(part.data);
            img.w = size[0];
            img.h = size[1];
            images.put(img.id, img);
            return map("image", imageJson(img), "user", map("id", a.id, "progress", progress(a)));
        });
        route("DELETE", "/images/{}", (r, p) -> {
            Acc a = me(r, null);
            Img img = images.get(parseId(p[0]));
            if (img == null || img.accountId != a.id) throw new ApiError(404, "image_not_found", "No such image");
            images.remove(img.id);
            media.remove(img.key);
            return map();
        });
        route("GET", "/media/{}", (r, p) -> {
            byte[] data = media.get(p[0]);
            if (data == null) throw new ApiError(404, "not_found", "No such file");
            return new Raw(data.length > 3 && (data[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", data);
        });

        // areas, e-mails, content, support
        route("GET", "/areas", (r, p) -> map("areas", Seed.areas(r.q("name"), "1".equals(r.q("nearby")) && r.user != null ? r.user : null)));
        route("POST", "/auth/send-password", (r, p) -> {
            Acc a = byEmail(r.s("email"));
            if (a == null) throw new ApiError(422, "auth_email_invalid", "No account with that e-mail",
                    map("email", invalid("not_found", "No account with that e-mail")));
            mail("reset", a);
            return map("success", true, "email", a.email);
        });
        route("POST", "/auth/reset-password", (r, p) -> {
            String[] code = code(r.s("code"), "reset");
            Acc a = accounts.get(Long.parseLong(code[1]));
            if (r.s("password") == null) return map("success", true, "email", a.email);
            Map<String, Object> check = length(r.s("password"), 6, 64);
            if (!Boolean.TRUE.equals(check.get("valid"))) throw new ApiError(422, "auth_password_invalid", "Password is invalid", map("password", check));
            a.password = r.s("password");
            code[0] = "used";
            return map("success", true, "email", a.email);
        });
        route("POST", "/auth/send-verify-email", (r, p) -> {
            Acc a = me(r, null);
            mail("verify", a);
            return map("success", true, "email", a.email);
        });
        route("POST", "/auth/verify-email", (r, p) -> {
            String[] code = code(r.s("code"), "verify");
            Acc a = accounts.get(Long.parseLong(code[1]));
            a.emailStatus = "verified";
            code[0] = "used";
            return map("success", true, "email", a.email, "user", userFields(a));
        });
        route("POST", "/auth/unsubscribe", (r, p) -> {
            String[] code = code(r.s("code"), null);
            Acc a = accounts.get(Long.parseLong(code[1]));
            String method = r.s("method") == null ? "email" : r.s("method");
            for (String k : Seed.SETTINGS) if (k.startsWith("notification_" + method + "_")) a.setting.put(k, false);
            return map("success", true, "email", a.email);
        });
        route("GET", "/content/news/infobelt", (r, p) -> map("infobelt", map("id", 1, "image_url", null,
                "content", "Welcome! " + accounts.size() + " members are here.")));
        route("GET", "/support/faqs", (r, p) -> map("faqs", Seed.faqs()));
        route("POST", "/support/contact", (r, p) -> {
            // a member's own name and address stand for the fields the app leaves out for them
            if (r.user != null && r.json != null) {
                r.json.putIfAbsent("name", r.user.name);
                r.json.putIfAbsent("email", r.user.email);
            }
            // a report's message (ReportController) comes as topic "report", with the reported account and the report's reason
            Acc reported = "report".equals(r.s("topic")) && r.user != null ? other(r.s("account_id")) : null;
            @SuppressWarnings("unchecked")
            Map<String, Object> fields = new LinkedHashMap<>((Map<String, Object>) Seed.contactMeta().get("contact_fields"));
            if (reported != null) fields.put("topic", map("label", "Topic", "optional", false, "options", map("report", "Report")));
            Object out = validateForm(r, fields);
            if (reported != null) reports.put(r.user.id + ":" + reported.id, r.s("reason") + ": " + r.s("message").trim());
            return out;
        });
        route("POST", "/support/report/{}", (r, p) -> {
            Acc a = me(r, null), o = other(p[0]);
            Object out = validateForm(r, Seed.accountMeta().get("support_report_fields"));
            reports.put(a.id + ":" + o.id, r.s("reason"));
            return out;
        });
        route("GET", "/support/{}", (r, p) -> {
            String page = Seed.page(p[0]);
            if (page == null) throw new ApiError(404, "page_not_found", "No such page");
            return new Raw("text/markdown; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });

        // checkout
        route("GET", "/checkout/products", (r, p) -> map("products", Seed.products(r.q("filters[group]"))));
        route("GET", "/checkout/history", (r, p) -> {
            Acc a = me(r, null);
            Object last = a.membership == null ? null : map("id", "sub-" + a.id, "method_label", "Google Play",
                    "status", member(a) ? "active" : "expired", "product", Seed.product(a.membership),
                    "cancel_server", member(a) && !a.membershipCancelled, "cancel_link", null, "timestamp", iso(a.membershipEnd));
            return map("subscription_membership_last", last, "transaction_membership_last", null);
        });
        route("POST", "/checkout/process/google", (r, p) -> checkout(me(r, null), r));
        route("POST", "/checkout/subscriptions/{}/cancel", (r, p) -> {
            Acc a = me(r, null);
            if (a.membership == null || !p[0].equals("sub-" + a.id)) throw new ApiError(404, "subscription_not_found", "No such subscription");
            a.membershipCancelled = true; // runs to its end, without renewing
            cancels.put(a.id, r.s("reason") + ": " + r.s("message"));
            return map("boost", boostJson(a), "membership", membershipJson(a), "restriction", restrictionJson(a));
        });

        // test builds' debug menu
        route("GET", "/test", (r, p) -> map("test_enabled", true, "test", testState,
                "user", r.user == null ? "" : r.user.id + " " + r.user.email));
        route("PATCH", "/test", (r, p) -> {
            Acc a = me(r, null);
            testState.putAll(r.json);
            if (r.j("boost_left") != null) a.boostLeft = (int) Double.parseDouble(r.s("boost_left"));
            return map();
        });
        route("POST", "/test/notification", (r, p) -> {
            Acc a = me(r, null);
            Acc from = r.s("account_tx_id") != null ? other(r.s("account_tx_id")) : a;
            if ("app_push".equals(r.s("method"))) push(a, from, r.s("type"), r.s("type"));
            return map();
        });
    }

    // ---- users and sign-in

    private Object login(Req r) {
        Acc a;
        String provider = provider(r);
        if (provider != null) {
            String token = r.s(tokenKey(provider));
            // Google sign-in id tokens are signed JWTs, but this code checks no signature and only
            // compares the sent text with the token stored on an account.
            a = accounts.values().stream().filter(o -> token.equals(social(o, provider))).findFirst().orElse(null);
            // the Google sign-in stand-in's id token is "google-" + the address
            if (a == null && token.startsWith("google-") && byEmail(token.substring(7)) != null) {
                throw new ApiError(422, "google_email_exists", "Log in with your e-mail and connect Google");
            }
            if (a == null) throw new ApiError(422, provider + "_not_connected", "No account is connected");
        } else {
            a = byEmail(r.s("email"));
            if (a == null) throw new ApiError(422, "auth_email_invalid", "Unknown e-mail",
                    map("email", invalid("not_found", "No account with that e-mail")));
            if (a.password == null || !a.password.equals(r.s("password"))) {
                throw new ApiError(422, "auth_password_invalid", "Wrong password",
                        map("password", invalid("invalid", "Wrong password")));
            }
        }
        if (a.banned) throw new ApiError(403, "auth_account_banned", "Account banned");
        if (a.inactive) {
            if (!"1".equals(r.q("reactivate"))) throw new ApiError(403, "auth_account_inactive", "Account closed");
            a.inactive = false;
        }
        if (r.app != null) r.app.userId = a.id;
        return map("user", userJson(a));
    }

    /** The sign-in provider whose token the body carries, or null for e-mail and password. */
    private static String provider(Req r) {
        for (String p : List.of("google", "facebook", "apple")) if (r.s(tokenKey(p)) != null) return p;
        return null;
    }

    private static String tokenKey(String provider) {
        return provider.equals("facebook") ? "facebook_access_token" : provider + "_id_token";
    }

    private String social(Acc a, String provider) {
        return switch (provider) {
            case "google" -> a.googleToken;
            case "facebook" -> a.facebookToken;
            case "apple" -> a.appleToken;
            default -> throw new ApiError(404, "provider_not_found", "Unknown provider");
        };
    }

    private void setSocial(Acc a, String provider, String token) {
        social(a, provider);
        if (provider.equals("google")) a.googleToken = token;
        if (provider.equals("facebook")) a.facebookToken = token;
        if (provider.equals("apple")) a.appleToken = token;
    }

    private Acc byEmail(String email) {
        if (email == null) return null;
        return accounts.values().stream().filter(a -> email.trim().equalsIgnoreCase(a.email)).findFirst().orElse(null);
    }

    private Object signUp(Req r) {
        Map<String, Object> errors = new LinkedHashMap<>();
        boolean full = !"1".equals(r.q("validate"));
        String provider = provider(r);
        for (String k : Seed.accountFields().keySet()) {
            if (k.equals("password") && provider != null && r.j(k) == null) continue;
            if (r.j(k) != null || full) errors.put(k, validateSignUp(k, r.j(k)));
        }
        boolean bad = errors.values().stream().anyMatch(e -> !Boolean.TRUE.equals(((Map<?, ?>) e).get("valid")));
        if (bad) throw new ApiError(422, "account_invalid", "Some fields are invalid", errors);
        if (!full) return map("errors", errors);
        Acc a = new Acc();
        a.id = nextId++;
        a.email = r.s("email").trim();
        a.password = r.s("password");
        a.name = r.s("name").trim();
        a.gender = r.s("gender");
        a.seeking = r.s("seeking");
        String age = r.s("age");
        a.age = age.endsWith("+") ? Integer.parseInt(age.substring(0, age.length() - 1)) : Integer.parseInt(age);
        a.home = area(r.j("home"));
        a.origin = area(r.j("origin"));
        a.prompt.add("email");
        if (provider != null) setSocial(a, provider, r.s(tokenKey(provider)));
        accounts.put(a.id, a);
        if (r.app != null) r.app.userId = a.id;
        return map("user", userJson(a));
    }

    private Map<String, Object> validateSignUp(String key, Object v) {
        String s = v == null ? null : v instanceof Double d ? String.valueOf(d.longValue()) : String.valueOf(v).trim();
        if (s == null || s.isEmpty()) return invalid("required", "Required");
        switch (key) {
            case "gender", "seeking":
                return s.equals("male") || s.equals("female") ? valid() : invalid("option", "Choose an option");
            case "age":
                int age;
                try {
                    age = Integer.parseInt(s.endsWith("+") ? s.substring(0, s.length() - 1) : s);
                } catch (NumberFormatException e) {
                    return invalid("number", "Enter a number");
                }
                return age < 18 ? invalid("min", "You must be 18 or older") : age > 99 ? invalid("max", "Too old") : valid();
            case "name":
                return length(s, 2, 30);
            case "email":
                if (!s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return invalid("email", "Enter a valid e-mail");
                return byEmail(s) != null ? invalid("exists", "This e-mail is already registered") : valid();
            case "password":
                return length(s, 6, 64);
            case "home", "origin":
                return area(v) != null ? valid() : invalid("area", "Choose a place");
            default:
                return valid();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> area(Object v) {
        // an area's key, or the area as the app sends it (composite_key, or area_id and country_code)
        Map<String, Object> m = v instanceof Map ? (Map<String, Object>) v : Map.of();
        String key = m.get("composite_key") != null ? String.valueOf(m.get("composite_key"))
                : m.containsKey("country_code") ? m.get("country_code") + (m.get("area_id") != null ? "-" + m.get("area_id") : "") : String.valueOf(v);
        return Seed.AREAS.stream().filter(a -> a.get("composite_key").equals(key)).findFirst().orElse(null);
    }

    private Object patchAccount(Acc a, Req r) {
        if (r.j("password") != null || r.j("email") != null) {
            if (!String.valueOf(a.password).equals(r.s("current_password"))) {
                throw new ApiError(422, "auth_password_invalid", "Wrong password",
                        map("current_password", invalid("invalid", "Wrong password")));
            }
        }
        Map<String, Object> errors = new LinkedHashMap<>();
        if (r.j("password") != null) errors.put("password", length(r.s("password"), 6, 64));
        if (r.j("email") != null) errors.put("email", validateSignUp("email", r.s("email")));
        if (r.j("name") != null) errors.put("name", length(r.s("name").trim(), 2, 30));
        if (errors.values().stream().anyMatch(e -> !Boolean.TRUE.equals(((Map<?, ?>) e).get("valid")))) {
            throw new ApiError(422, "account_invalid", "Some fields are invalid", errors);
        }
        if (r.j("password") != null) a.password = r.s("password");
        if (r.j("email") != null) {
            a.email = r.s("email").trim();
            a.emailStatus = "pending";
            mail("verify", a); // the new address gets its verification link
        }
        if (r.j("name") != null) a.name = r.s("name").trim();
        if (area(r.j("home")) != null) a.home = area(r.j("home"));
        if (area(r.j("origin")) != null) a.origin = area(r.j("origin"));
        for (String k : Seed.PROFILE_KEYS) if (r.json.containsKey(k)) a.profile.put(k, r.j(k));
        return map("user", userFields(a), "account", accountJson(a, a), "notifications", badges(a));
    }

    // ---- relations

    private Rel rel(Acc tx, Acc rx) {
        return relations.computeIfAbsent(tx.id + ":" + rx.id, k -> new Rel());
    }

    private static boolean likes(Rel r) {
        return "interest".equals(r.type) || "message".equals(r.type);
    }

    private Object setRelation(Acc a, Acc o, Req r) {
        if (relationsDown > 0) {
            relationsDown--;
            throw new ApiError(503, "service_unavailable", "Down for maintenance");
        }
        if (a == o) throw new ApiError(422, "relation_invalid", "Not with yourself");
        Rel tx = rel(a, o), rx = rel(o, a);
        if (rx.block && (r.j("tx_relation_type") != null)) throw new ApiError(403, "account_block_rx", "This member blocked you");
        if (o.inactive || o.banned) throw new ApiError(403, o.banned ? "account_banned" : "account_inactive", "Account closed");
        String type = r.s("tx_relation_type");
        if ("visit".equals(type) && tx.type == null) {
            tx.type = "visit";
            tx.rxNew = true;
            tx.at = new Date();
        } else if ("interest".equals(type)) {
            if (tx.block) throw new ApiError(403, "account_block_tx", "You blocked this member");
            if (!likes(tx)) {
                tx.type = "interest";
                tx.rxNew = true;
                tx.at = tx.interestAt = new Date();
                push(o, a, likes(rx) ? "interest_mutual" : "interest", a.name + " likes you");
            }
            tx.reject = tx.unmatch = false;
        }
        if (r.j("tx_block") instanceof Boolean b) tx.block = b;
        if (Boolean.TRUE.equals(r.j("tx_reject"))) tx.reject = true;
        if (r.j("tx_unmatch") instanceof Boolean b) tx.unmatch = b;
        if (r.json.containsKey("rx_new") && !truthy(r.j("rx_new"))) rx.rxNew = false;
        return map("relation", relationJson(a, o), "notifications", badges(a));
    }

    private static boolean truthy(Object v) {
        return Boolean.TRUE.equals(v) || v instanceof Number n && n.intValue() != 0 || "1".equals(v) || "true".equals(v);
    }

    /** Which list o stands in for a, or null. */
    private String listType(Acc a, Acc o) {
        Rel tx = rel(a, o), rx = rel(o, a);
        if (tx.block) return "block_tx";
        if (rx.block || o.inactive || o.banned) return null;
        if (likes(tx) && likes(rx) && !tx.unmatch && !rx.unmatch) return thread(a, o).isEmpty() ? "interest_mutual" : "message_mutual";
        if (tx.reject || tx.unmatch || rx.unmatch) return null;
        if ("message".equals(rx.type)) return "message";
        if ("interest".equals(rx.type)) return "interest";
        if ("visit".equals(rx.type)) return "visit";
        return null;
    }

    private List<Acc> list(Acc a, String type, String sort) {
        List<Acc> out = new ArrayList<>();
        for (Acc o : accounts.values()) {
            if (o == a) continue;
            String t = listType(a, o);
            if (t == null) continue;
            if (t.equals(type) || "relation_rx".equals(type) && (t.equals("interest") || t.equals("message"))
                    || "relation_mutual".equals(type) && t.endsWith("_mutual")) out.add(o);
        }
        Comparator<Acc> newest = Comparator.comparing((Acc o) -> listDate(a, o)).reversed();
        out.sort(sortBy(a, sort, newest));
        return out;
    }

    private Date listDate(Acc a, Acc o) {
        Date d = new Date(0);
        for (Date x : new Date[] {rel(a, o).at, rel(o, a).at}) if (x != null && x.after(d)) d = x;
        for (Msg m : thread(a, o)) if (m.created.after(d)) d = m.created;
        return d;
    }

    private Comparator<Acc> sortBy(Acc a, String sort, Comparator<Acc> fallback) {
        if (sort == null) return fallback;
        return switch (sort) {
            case "newest" -> fallback;
            case "with_portrait" -> Comparator.comparing((Acc o) -> o.portrait == null).thenComparing(fallback);
            case "with_images" -> Comparator.comparing((Acc o) -> -imageCount(o)).thenComparing(fallback);
            case "active", "latest_active" -> Comparator.comparing((Acc o) -> o.active).reversed();
            case "nearby" -> Comparator.comparing((Acc o) -> distance(a, o) == null ? Integer.MAX_VALUE : distance(a, o));
            default -> fallback;
        };
    }

    private List<Acc> browsable(Acc a) {
        List<Acc> out = new ArrayList<>();
        for (Acc o : accounts.values()) {
            if (o == a || o.inactive || o.banned || rel(a, o).block || rel(o, a).block) continue;
            Object seeking = a.prefer.getOrDefault("gender", a.seeking); // the gender sought, as the preferences saved it
            if (seeking != null && !seeking.equals(o.gender)) continue;
            out.add(o);
        }
        return out;
    }

    private List<Acc> matches(Acc a, Req r) {
        Set<String> skip = new HashSet<>(Arrays.asList(r.query.getOrDefault("filters[id_not]", "").split(",")));
        List<Acc> out = new ArrayList<>();
        for (Acc o : browsable(a)) {
            Rel tx = rel(a, o);
            if (!likes(tx) && !tx.reject && !skip.contains(String.valueOf(o.id)) && fits(a.prefer, o)) out.add(o);
        }
        // those who already like you come first
        out.sort(Comparator.comparing((Acc o) -> !likes(rel(o, a))));
        return out;
    }

    private List<Acc> search(Acc a, Req r) {
        // a search that carries filters (the feed's search tile, the web's /home, the widget) searches by them,
        // e.g. filters[age_min]=30; the sorted tabs, which carry none, by the member's saved prefer
        Map<String, Object> filters = new LinkedHashMap<>();
        r.query.forEach((k, v) -> {
            if (k.startsWith("filters[") && k.endsWith("]")) filters.put(k.substring(8, k.length() - 1), v);
        });
        List<Acc> out = new ArrayList<>();
        for (Acc o : browsable(a)) {
            if (filters.isEmpty() ? r.q("sort") != null && !fits(a.prefer, o) : !fits(filters, o)) continue;
            if ("1".equals(filters.get("portrait")) && o.portrait == null) continue;
            if ("1".equals(filters.get("online")) && !online(o)) continue;
            if (filters.get("home_country") != null && (o.home == null || !filters.get("home_country").equals(o.home.get("country_code")))) continue;
            out.add(o);
        }
        out.sort(sortBy(a, r.q("sort"), Comparator.comparing((Acc o) -> o.created).reversed()));
        return out;
    }

    /** Whether o passes the wishes (a saved prefer, a search's filters): in the age bounds and, per profile key, one of the chosen options. */
    private boolean fits(Map<String, Object> wishes, Acc o) {
        Map<String, Object> m = profileMatch(wishes, o);
        return (int) m.get("count_negative") + (int) m.get("count_unknown") == 0;
    }

    /**
     * How o fits the wishes (a member's saved prefer or profile, a search's filters), as the app's ProfileMatchModel:
     * per wished profile key, and the age bounds, a positive, negative or unknown (o did not answer) count, and o's
     * values that fit under their keys.
     */
    private Map<String, Object> profileMatch(Map<String, Object> wishes, Acc o) {
        Map<String, Object> m = map("account_id", o.id);
        int positive = 0, negative = 0, unknown = 0;
        List<String> min = values(wishes.get("age_min")), max = values(wishes.get("age_max"));
        if (!min.isEmpty() || !max.isEmpty()) {
            if ((min.isEmpty() || o.age >= Double.parseDouble(min.get(0))) && (max.isEmpty() || o.age <= Double.parseDouble(max.get(0)))) {
                positive++;
                m.put("age", o.age);
            } else negative++;
        }
        for (String k : Seed.PROFILE_KEYS) {
            List<String> wanted = values(wishes.get(k)), has = values(o.profile.get(k));
            if (wanted.isEmpty()) continue;
            List<String> fit = has.stream().filter(wanted::contains).toList();
            if (has.isEmpty()) unknown++;
            else if (fit.isEmpty()) negative++;
            else {
                positive++;
                m.put(k, o.profile.get(k) instanceof List ? fit : fit.get(0));
            }
        }
        m.put("count_positive", positive);
        m.put("count_negative", negative);
        m.put("count_unknown", unknown);
        return m;
    }

    /** The option keys a value holds: a list's, or a text's split at commas ("a,b"). */
    private static List<String> values(Object v) {
        List<?> l = v instanceof List<?> list ? list : v == null ? List.of() : Arrays.asList(String.valueOf(v).split(","));
        return l.stream().map(String::valueOf).filter(x -> !x.isBlank()).toList();
    }

    /** One page of accounts: cursor is an offset, cursor_next empty on the last page. */
    private Map<String, Object> collection(Acc viewer, List<Acc> all, Req r) {
        int size = r.q("limit_count") != null ? Integer.parseInt(r.q("limit_count")) : r.q("count") != null ? Integer.parseInt(r.q("count")) : 30;
        int from = 0;
        if (r.q("cursor") != null && !r.q("cursor").isEmpty()) from = (int) parseId(r.q("cursor"));
        else if (r.q("page") != null) from = (Integer.parseInt(r.q("page")) - 1) * size;
        from = Math.max(0, Math.min(from, all.size()));
        int to = Math.min(all.size(), from + size);
        List<Object> page = new ArrayList<>();
        for (Acc o : all.subList(from, to)) page.add(accountJson(viewer, o));
        Map<String, Object> filter = new LinkedHashMap<>();
        r.query.forEach((k, v) -> {
            if (!Set.of("embed", "limit_count", "count", "cursor", "page", "embed_total_count").contains(k)) filter.put(k, v);
        });
        return map("key", null, "timestamp", iso(new Date()), "accounts", page, "filter", filter,
                "total_count", all.size(), "cursor_next", to < all.size() ? String.valueOf(to) : "");
    }

    // ---- messages

    private List<Msg> thread(Acc a, Acc o) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages) if (m.tx == a.id && m.rx == o.id || m.tx == o.id && m.rx == a.id) out.add(m);
        return out;
    }

    private Map<String, Object> conversation(Acc a, Acc o, Req r) {
        List<Msg> all = thread(a, o);
        long after = r.q("id_after") == null ? -1 : parseId(r.q("id_after"));
        long before = r.q("id_before") == null ? Long.MAX_VALUE : parseId(r.q("id_before"));
        int limit = r.q("limit_count") == null ? 50 : Integer.parseInt(r.q("limit_count"));
        List<Msg> sel = all.stream().filter(m -> m.id > after && m.id < before).collect(Collectors.toList());
        boolean more = sel.size() > limit;
        if (more) sel = sel.subList(sel.size() - limit, sel.size());
        List<Object> out = new ArrayList<>();
        for (Msg m : sel) out.add(messageJson(a, m, all));
        return map("messages", out, "message_previous_partial", null, "last_seen", lastSeen(a, o),
                "cursor_previous", more ? String.valueOf(sel.get(0).id) : null, "account", accountJson(a, o));
    }

    private Long lastSeen(Acc a, Acc o) {
        Long id = null;
        for (Msg m : thread(a, o)) if (m.tx == a.id && m.seen) id = m.id;
        return id;
    }

    private Object sendMessage(Acc a, Acc o, Req r) {
        if (a == o) throw new ApiError(422, "message_invalid", "Not to yourself");
        if (rel(o, a).block) throw new ApiError(403, "account_block_rx", "This member blocked you");
        if (rel(a, o).block) throw new ApiError(403, "account_block_tx", "You blocked this member");
        if (o.inactive || o.banned) throw new ApiError(403, "account_inactive", "Account closed");
        String content = r.s("content");
        if (content == null || content.trim().isEmpty()) throw new ApiError(422, "message_invalid", "Empty message",
                map("content", invalid("required", "Write a message")));
        Msg m = new Msg();
        m.id = nextId++;
        m.tx = a.id;
        m.rx = o.id;
        m.content = content;
        messages.add(m);
        Rel tx = rel(a, o);
        if (!"message".equals(tx.type)) tx.type = "message";
        tx.rxNew = true;
        tx.at = m.created;
        push(o, a, likes(rel(o, a)) ? "message_mutual" : "message", content);
        Map<String, Object> conv = conversation(a, o, r);
        List<Msg> all = thread(a, o);
        return map("message", messageJson(a, m, all), "messages", conv.get("messages"), "last_seen", conv.get("last_seen"),
                "restriction", map("message_left", null, "message_new_at", null), "message_previous_partial", null);
    }

    private Map<String, Object> messageJson(Acc viewer, Msg m, List<Msg> all) {
        int i = all.indexOf(m);
        Msg prev = i > 0 ? all.get(i - 1) : null, next = i + 1 < all.size() ? all.get(i + 1) : null;
        boolean withPrev = prev != null && prev.tx == m.tx && m.created.getTime() - prev.created.getTime() < 300_000;
        boolean withNext = next != null && next.tx == m.tx && next.created.getTime() - m.created.getTime() < 300_000;
        return map("id", m.id, "account_tx_id", m.tx, "account_rx_id", m.rx, "created_on", iso(m.created),
                "direction", m.tx == viewer.id ? "tx" : "rx", "is_seen", m.seen, "is_new", m.isNew, "content", m.content,
                "group_created_start", prev == null || m.created.getTime() - prev.created.getTime() > 3600_000,
                "group_with_previous", withPrev, "group_with_next", withNext);
    }

    // ---- images and uploads

    record Part(String name, String filename, String type, byte[] data) {
    }

    private Map<String, Part> multipart(Req r) {
        String ct = r.headers.getOrDefault("content-type", "");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!m.find()) throw new ApiError(400, "request_invalid", "Not a multipart body");
        String body = new String(r.body, StandardCharsets.ISO_8859_1), delim = "--" + m.group(1);
        Map<String, Part> parts = new HashMap<>();
        for (String chunk : body.split(Pattern.quote(delim))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = chunk.substring(0, split), data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (!name.find()) continue;
            parts.put(name.group(1), new Part(name.group(1), file.find() ? file.group(1) : null, type.find() ? type.group(1) : null,
                    data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    private String store(Part part) {
        String key = UUID.randomUUID().toString().replace("-", "")
                + (part.filename() != null && part.filename().toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg");
        media.put(key, part.data());
        return key;
    }

    private static int[] size(byte[] data) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            if (img != null) return new int[] {img.getWidth(), img.getHeight()};
        } catch (IOException | RuntimeException | LinkageError ignored) {
            // not an image the JDK reads: sizes stay unknown
        }
        return new int[] {0, 0};
    }

    private int imageCount(Acc a) {
        return (int) images.values().stream().filter(i -> i.accountId == a.id).count();
    }

    // ---- e-mails, pushes, checkout

    private void mail(String kind, Acc a) {
        // No e-mail is sent: the code is only kept in codes, where lastMailedCode reads it and the
        // auth routes redeem it.
        codes.put(UUID.randomUUID().toString().replace("-", "").substring(0, 12), new String[] {kind, String.valueOf(a.id), a.email});
    }

    private String[] code(String code, String kind) {
        String[] c = code == null ? null : codes.get(code);
        if (c != null && c[0].equals("used")) throw new ApiError(403, "code_used", "This link has been used");
        if (c == null || kind != null && !kind.equals(c[0]) || !accounts.containsKey(Long.parseLong(c[1]))) {
            throw new ApiError(422, "code_invalid", "This link is not valid"); // no input error: the link, not a field, is wrong
        }
        return c;
    }

    /** Queues a push for each device of `to` (data keys as FCMListenerService reads them). */
    private void push(Acc to, Acc from, String type, String message) {
        // Nothing goes through Firebase Cloud Messaging: the payload is only queued in pushes
        // under each matching device token until takePushes takes it.
        boolean member = member(to);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("type", type);
        data.put("account_id", String.valueOf(from.id));
        data.put("title", from.name);
        data.put("message", message);
        if (from.portrait != null) data.put("portrait_url", base + "/media/" + from.portrait);
        data.put("is_restricted", !member && ("interest".equals(type) || "message".equals(type)) ? "1" : "0");
        data.put("gender", from.gender);
        Map<String, Object> b = badges(to);
        // the icon count as the app's BadgesModel totals it: likes, chat and menu tabs
        data.put("badge", String.valueOf(java.util.stream.Stream.of("interests_total", "messages_total", "interests_mutual",
                "messages_mutual", "settings", "edit").mapToInt(k -> (Integer) b.get(k)).sum()));
        data.values().removeIf(java.util.Objects::isNull);
        for (App app : apps.values()) {
            Object token = app.data.get("device_token");
            if (app.userId == to.id && token != null) pushes.computeIfAbsent(String.valueOf(token), k -> new ArrayList<>()).add(data);
        }
    }

    @SuppressWarnings("unchecked")
    private Object checkout(Acc a, Req r) {
        Map<String, Object> purchase = parseJson(new String(r.body, StandardCharsets.UTF_8));
        String token = purchase == null ? null : (String) purchase.get("purchaseToken");
        Object ids = purchase == null ? null : purchase.containsKey("productId") ? purchase.get("productId") : purchase.get("productIds");
        String productId = ids instanceof List ? String.valueOf(((List<Object>) ids).get(0)) : String.valueOf(ids);
        Map<String, Object> product = Seed.product(productId);
        // the store's word on the purchase, as a real backend asks Google Play
        String issued = token == null ? null : com.android.billingclient.api.PlayStoreStandIn.issuedPurchase(token);
        // The purchase is checked only against PlayStoreStandIn's record of issued purchases, with
        // no call to Google Play, so only tokens that class issued pass.
        if (product == null || issued == null || !issued.contains("\"" + productId + "\"")) {
            throw new ApiError(422, "checkout_purchase_invalid", "The store does not confirm this purchase");
        }
        Long bookedTo = usedPurchases.get(token);
        if (bookedTo != null && bookedTo != a.id) throw new ApiError(403, "checkout_purchase_owned_other", "The purchase belongs to another account");
        Map<String, Object> state = map("boost", boostJson(a), "membership", membershipJson(a), "restriction", restrictionJson(a), "user", userFields(a));
        if (bookedTo != null) return state; // booked before: nothing new
        usedPurchases.put(token, a.id);
        int quantity = ((Number) product.get("quantity")).intValue();
        if ("boost".equals(product.get("group"))) {
            a.boostLeft += quantity;
        } else {
            Date from = member(a) ? a.membershipEnd : new Date();
            a.membership = productId;
            a.membershipEnd = new Date(from.getTime() + quantity * 30L * 24 * 3600_000L);
            a.membershipCancelled = false;
        }
        return new Created(map("boost", boostJson(a), "membership", membershipJson(a), "restriction", restrictionJson(a), "user", userFields(a)));
    }

    private Object validateForm(Req r, Object fieldsObj) {
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> fields = (Map<String, Map<String, Object>>) fieldsObj;
        Map<String, Object> errors = new LinkedHashMap<>();
        fields.forEach((k, f) -> {
            String v = r.s(k);
            Map<?, ?> rules = (Map<?, ?>) f.getOrDefault("rules", Map.of());
            Map<?, ?> options = (Map<?, ?>) f.get("options");
            if (v == null || v.trim().isEmpty()) errors.put(k, Boolean.TRUE.equals(f.get("optional")) ? valid() : invalid("required", "Required"));
            else if (options != null && !options.containsKey(v)) errors.put(k, invalid("option", "Choose an option"));
            else if (rules.containsKey("min_length")) errors.put(k, length(v.trim(),
                    ((List<?>) rules.get("min_length")).stream().mapToInt(n -> ((Number) n).intValue()).findFirst().orElse(0), 5000));
            else errors.put(k, valid());
        });
        if (errors.values().stream().anyMatch(e -> !Boolean.TRUE.equals(((Map<?, ?>) e).get("valid")))) {
            throw new ApiError(422, "form_invalid", "Some fields are invalid", errors);
        }
        return map("errors", errors);
    }

    // ---- json views

    private Map<String, Object> appJson(App app) {
        String version = String.valueOf(app.data.get("app_version"));
        return map("id", app.id, "upgrade", version.matches("\\d+(\\.\\d+)?") && Double.parseDouble(version) < 100 ? "require" : null);
    }

    Map<String, Object> userJson(Acc a) {
        Map<String, Object> u = userFields(a);
        u.put("token", a.token);
        u.put("email", a.email);
        u.put("email_status", a.emailStatus);
        u.put("app_id", apps.values().stream().filter(x -> x.userId == a.id).mapToLong(x -> x.id).max().orElse(0));
        u.put("rating_ask", a.rating.isEmpty() && progress(a) >= 40 ? "internal" : null); // asked once the profile is written
        u.put("account", accountJson(a, a));
        u.put("prefer", preferJson(a));
        u.put("auth", authJson(a));
        u.put("location", locationJson(a));
        u.put("boost", boostJson(a));
        u.put("membership", membershipJson(a));
        u.put("restriction", restrictionJson(a));
        u.put("setting", settingJson(a));
        u.put("notifications", badges(a));
        return u;
    }

    private Map<String, Object> userFields(Acc a) {
        return map("id", a.id, "progress", progress(a), "prompt", a.prompt.isEmpty() ? null : String.join(",", a.prompt),
                "email", a.email, "email_status", a.emailStatus, "restriction", restrictionJson(a));
    }

    Map<String, Object> accountJson(Acc viewer, Acc a) {
        Map<String, Object> m = map("id", a.id, "name", a.name, "relation_disallow", false, "gender", a.gender,
                "flag_banned", a.banned, "flag_inactive", a.inactive, "home", a.home, "origin", a.origin, "in_review", false,
                "is_new", System.currentTimeMillis() - a.created.getTime() < 7L * 24 * 3600_000L,
                "online_state", online(a) ? "online" : "offline",
                "plus_member", member(a), "distance", distance(viewer, a),
                "notify_message", true, "profile", profileJson(a), "description", descriptionJson(a),
                "portrait", portraitJson(a), "images_count", imageCount(a),
                "images", images.values().stream().filter(i -> i.accountId == a.id).map(this::imageJson).collect(Collectors.toList()));
        if (viewer != a) {
            // how a fits the viewer's prefer, how the viewer fits a's, and the profile answers both share
            m.put("profile_prefer_tx", profileMatch(viewer.prefer, a));
            m.put("profile_prefer_rx", profileMatch(a.prefer, viewer));
            m.put("profile_match", profileMatch(viewer.profile, a));
            m.put("relation", relationJson(viewer, a));
            List<Msg> t = thread(viewer, a);
            m.put("messages_latest", t.isEmpty() ? List.of() : List.of(messageJson(viewer, t.get(t.size() - 1), t)));
        }
        return m;
    }

    private static boolean online(Acc a) {
        return System.currentTimeMillis() - a.active.getTime() < 600_000;
    }

    private Map<String, Object> relationJson(Acc a, Acc o) {
        Rel tx = rel(a, o), rx = rel(o, a);
        return map("composite_key", a.id + "_" + o.id, "user_id", a.id, "account_id", o.id, "tx_relation_type", tx.type,
                "tx_block", tx.block, "tx_reject", tx.reject, "reject", rx.reject, "rx_new", rx.rxNew, "rx_relation_type", rx.type,
                "rx_block", rx.block, "tx_unmatch", tx.unmatch, "rx_boost", o.boostEnd != null && o.boostEnd.after(new Date()),
                "list_type", listType(a, o), "list_datetime", iso(listDate(a, o)), "tx_interest_datetime", iso(tx.interestAt),
                "rx_interest_datetime", iso(rx.interestAt));
    }

    private Map<String, Object> profileJson(Acc a) {
        Map<String, Object> p = new LinkedHashMap<>(a.profile);
        p.put("account_id", a.id);
        p.put("age", String.valueOf(a.age));
        p.put("age_numeric", a.age);
        p.put("seeking", a.seeking);
        return p;
    }

    private Map<String, Object> descriptionJson(Acc a) {
        return map("account_id", a.id, "self", a.self, "other", a.other, "in_review", false, "disallow_edit", false, "allow_edit_on", null);
    }

    private Map<String, Object> portraitJson(Acc a) {
        String url = a.portrait == null ? null : base + "/media/" + a.portrait;
        return map("account_id", a.id, "has", a.portrait != null, "url", url, "url_card", url, "url_thumb", url,
                "width", a.portraitW, "height", a.portraitH, "in_review", false);
    }

    private Map<String, Object> imageJson(Img i) {
        return map("id", i.id, "account_id", i.accountId, "url", base + "/media/" + i.key, "width", i.w, "height", i.h, "in_review", false);
    }

    private Map<String, Object> preferJson(Acc a) {
        Map<String, Object> p = map("account_id", a.id, "options_max_count", 5, "count_min", 5, "gender_disallow_edit", false,
                "gender", a.seeking == null ? "" : a.seeking, "age_min", "18", "age_max", "99");
        p.putAll(a.prefer);
        long filled = a.prefer.values().stream().filter(v -> v != null && !"".equals(v)).count();
        p.put("count_filled", (int) filled);
        p.put("count_total", Seed.PROFILE_KEYS.size());
        return p;
    }

    private Map<String, Object> authJson(Acc a) {
        return map("account_id", a.id, "apple_connected", a.appleToken != null, "facebook_connected", a.facebookToken != null,
                "facebook_user_id", null, "facebook_access_token", null, "google_connected", a.googleToken != null);
    }

    private Map<String, Object> locationJson(Acc a) {
        return map("account_id", a.id, "has", a.hasLocation, "is_outdated", a.locationOn == null
                || System.currentTimeMillis() - a.locationOn.getTime() > 24 * 3600_000L, "updated_on", iso(a.locationOn));
    }

    private Map<String, Object> boostJson(Acc a) {
        boolean running = a.boostEnd != null && a.boostEnd.after(new Date());
        // is_boostable: boosts are open to the account (use one, or buy one in the boost checkout);
        // a boost runs while boost_end_at lies ahead
        return map("account_id", a.id, "is_boostable", true, "boost_left", a.boostLeft,
                "boost_end_at", running ? iso(a.boostEnd) : null, "promote_boost", a.boostLeft > 0 && !running);
    }

    /** Whether the account's membership runs now. */
    private static boolean member(Acc a) {
        return a.membershipEnd != null && a.membershipEnd.after(new Date());
    }

    private Map<String, Object> membershipJson(Acc a) {
        boolean member = member(a);
        boolean renews = member && !a.membershipCancelled, expires = member && a.membershipCancelled;
        Integer days = expires ? (int) ((a.membershipEnd.getTime() - System.currentTimeMillis()) / (24 * 3600_000L)) : null;
        // every account may buy on Android; a paid one renews, or runs out once cancelled
        return map("account_id", a.id, "is_upgradable", true, "is_limited", !member,
                "membership_state", renews ? "renew" : expires ? "expire" : a.membership != null ? "expired" : "none",
                "membership_renew_on", renews ? iso(a.membershipEnd) : null, "membership_expire_on", expires ? iso(a.membershipEnd) : null,
                "membership_expire_soon", expires && days < 7, "membership_expire_days", days,
                "membership_expired_on", !member && a.membership != null ? iso(a.membershipEnd) : null);
    }

    private Map<String, Object> restrictionJson(Acc a) {
        boolean member = member(a);
        Map<String, Object> r = map("account_id", a.id, "name_in_review", false, "name_temp", null, "name_disallow_edit", false,
                "name_allow_edit_on", null, "portrait_required", false, "origin_disallow_edit", false, "interest_left", null,
                "interest_new_at", null, "interest_restrict_state", null, "message_restrict_state", null, "message_left", null,
                "message_new_at", null, "images_restrict_from", member ? null : 3, "relation_rx_restrict", !member);
        r.putAll(a.restriction);
        return r;
    }

    private Map<String, Object> settingJson(Acc a) {
        Map<String, Object> s = map("account_id", a.id);
        for (String k : Seed.SETTINGS) s.put(k, a.setting.getOrDefault(k, true));
        return s;
    }

    private Map<String, Object> badges(Acc a) {
        int interests = 0, messagesNew = 0, mutualNew = 0, mutualTotal = 0, messagesMutual = 0;
        for (Acc o : accounts.values()) {
            if (o == a) continue;
            String t = listType(a, o);
            if (t == null) continue;
            boolean isNew = rel(o, a).rxNew;
            if (t.equals("interest") && isNew) interests++;
            if (t.equals("message") && isNew) messagesNew++;
            if (t.equals("interest_mutual") || t.equals("message_mutual")) mutualTotal++;
            if (t.equals("interest_mutual") && isNew) mutualNew++;
            if (t.equals("message_mutual") && thread(a, o).stream().anyMatch(m -> m.rx == a.id && m.isNew)) messagesMutual++;
        }
        return map("settings", "verified".equals(a.emailStatus) ? 0 : 1, "edit", progress(a) < 100 ? 1 : 0,
                "interests_total", interests, "interests_mutual_total", mutualTotal, "messages_total", messagesNew,
                "relations_rx_total", interests + messagesNew, "interests_mutual", mutualNew, "messages_mutual", messagesMutual);
    }

    private int progress(Acc a) {
        int p = 20;
        if (a.portrait != null) p += 30;
        if (a.self != null) p += 15;
        if (a.other != null) p += 5;
        if (imageCount(a) > 0) p += 10;
        p += Math.min(20, a.profile.size() * 2);
        return Math.min(100, p);
    }

    private Integer distance(Acc a, Acc o) {
        if (a == o || !a.hasLocation || !o.hasLocation) return null;
        double dLat = Math.toRadians(o.lat - a.lat), dLon = Math.toRadians(o.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(o.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    private Map<String, Object> feed(Acc a) {
        List<Object> items = new ArrayList<>();
        if (progress(a) < 100) items.add(map("key", "progress", "type", "progress",
                "subtype", a.portrait == null ? "portrait" : imageCount(a) < 5 ? "images" : "description"));
        // relation and match tiles carry one account: the newest received like or message, the deck's next member
        List<Acc> rx = list(a, "relation_rx", null);
        if (!rx.isEmpty()) items.add(map("key", "relation_rx", "type", "relation", "subtype", listType(a, rx.get(0)),
                "account", accountJson(a, rx.get(0))));
        List<Acc> next = matches(a, new Req());
        if (!next.isEmpty()) items.add(map("key", "match", "type", "match", "subtype", null, "account", accountJson(a, next.get(0))));
        List<Acc> m = browsable(a);
        Map<String, Object> filters = map("age_min", String.valueOf(Math.max(18, a.age - 5)), "age_max", String.valueOf(a.age + 5));
        items.add(map("key", "search_age", "type", "search", "subtype", null, "search_sort", "newest", "search_filters", filters,
                "accounts", m.stream().filter(o -> Math.abs(o.age - a.age) <= 5).limit(6).map(o -> accountJson(a, o)).collect(Collectors.toList())));
        if (!member(a)) {
            items.add(map("key", "checkout", "type", "checkout", "subtype", "membership"));
            items.add(map("key", "ad", "type", "ad", "subtype", null)); // members who see ads get a native ad slot
        }
        return map("total_count", items.size(), "cursor_next", "", "feed_items", items);
    }

    // ---- small helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> valid() {
        return map("valid", true, "error_code", null, "error_message", null);
    }

    static Map<String, Object> invalid(String code, String message) {
        return map("valid", false, "error_code", code, "error_message", message);
    }

    static Map<String, Object> length(String s, int min, int max) {
        if (s == null || s.length() < min) return invalid("min_length", "At least " + min + " characters");
        if (s.length() > max) return invalid("max_length", "At most " + max + " characters");
        return valid();
    }

    static String iso(Date d) {
        if (d == null) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** Adds a seeded member (Seed's data); returns it. */
    Acc addAccount(String name, String gender, int age, String area, String email, String password) {
        Acc a = new Acc();
        a.id = nextId++;
        a.name = name;
        a.gender = gender;
        a.seeking = gender.equals("male") ? "female" : "male";
        a.age = age;
        a.home = area(area);
        a.origin = a.home;
        a.email = email;
        a.password = password;
        a.emailStatus = "verified";
        a.created = new Date(System.currentTimeMillis() - accounts.size() * 86_400_000L);
        accounts.put(a.id, a);
        return a;
    }
}

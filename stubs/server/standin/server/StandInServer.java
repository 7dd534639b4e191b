/* Stand-in for the app's backend (config.ApiConfig.baseUrl: /comm, /quoteappopenapi, /user,
 * /issuer, /App) and for its analytics host (analytics.config.Api.BASE_API_URL + "/app"), which
 * cannot be had: a small working server on loopback built on the JDK's com.sun.net.httpserver
 * and Gson. Replies are computed from its data file (see Data) and what it has stored (see
 * State); form POSTs are answered in the app's envelope {"Head":{"StatusCode","Message"},"Body"}.
 * It also serves the H5 pages named in its config (/h5/...), placeholder images (/img/...),
 * uploaded avatars (/upload/...), update packages (/download/...) and JD's OAuth pages (/oauth/...).
 *
 * Settings (system properties): yx.server.data (data file, default stubs/server/data.json,
 * relative to the working directory), yx.aes.key (field encryption key shared with the app),
 * yx.server.tokenTtl (token lifetime in seconds, default 7200), yx.server.port (main() only,
 * default 8080). */
package standin.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {

    static final Logger LOG = Logger.getLogger("standin.server");

    /** Computes the Body of an envelope reply. */
    interface Handler {
        Object handle(Request request) throws ApiError;
    }

    private static final class Route {
        final Handler handler;
        final boolean userRequired;

        Route(Handler handler, boolean userRequired) {
            this.handler = handler;
            this.userRequired = userRequired;
        }
    }

    /** A 1x1 PNG served for every catalogue image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final java.util.Set<String> outages = new java.util.HashSet<>();
    /** Envelope calls in arrival order: lower-case path and form fields (names lower-case). */
    private final List<Object[]> calls = new ArrayList<>();
    final Data data;
    final State state = new State();
    final long tokenTtlSeconds;
    final Catalog catalog;
    private final UserApi userApi;

    private StandInServer(int port) throws IOException {
        data = Data.load();
        tokenTtlSeconds = Long.getLong("yx.server.tokenTtl", 7200L);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        catalog = new Catalog(this);
        userApi = new UserApi(this);
        userApi.seedUsers();
        new CommonApi(this).register();
        new CarApi(this).register();
        new DealerApi(this).register();
        userApi.register();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts the server on loopback; port 0 picks a free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            LOG.info("stand-in server listening on " + server.baseUrl());
            if (System.getProperty(Aes.KEY_PROPERTY, "").isEmpty()) {
                LOG.warning("system property " + Aes.KEY_PROPERTY + " is not set: encrypted fields will be refused");
            }
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;", the value for the app's backend and analytics base URLs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Starts on the port in args[0], else system property yx.server.port (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("yx.server.port", 8080);
        StandInServer server = start(port);
        System.out.println(server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---- test API -------------------------------------------------------------------------

    /** The last SMS code sent to a mobile number (plain digits), or null. */
    public synchronized String lastCode(String mobile) {
        State.SmsCode code = state.codes.get(mobile);
        return code == null ? null : code.code;
    }

    /** The account id of a mobile number (plain, not encrypted), or null. */
    public synchronized String userId(String mobile) {
        State.User user = state.userByMobile(mobile);
        return user == null ? null : String.valueOf(user.id);
    }

    /** Analytics events POSTed to /app, in arrival order, as field -> value text. */
    public synchronized List<Map<String, String>> analyticsEvents() {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject event : state.analyticsEvents) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : event.entrySet()) {
                m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            out.add(m);
        }
        return out;
    }

    /** Feedback sent through /user/Api/User/Feedback (userId, question, time). */
    public synchronized List<Map<String, String>> feedback() {
        return copy(state.feedback);
    }

    /** Warning reports sent to /App/Api/Collect/WarningMessage (ClientVersion, Title, MessageInfo, time). */
    public synchronized List<Map<String, String>> warnings() {
        return copy(state.warnings);
    }

    /** Device reports sent to /comm/api/configinfo/baojiainit. */
    public synchronized List<Map<String, String>> deviceReports() {
        return copy(state.deviceReports);
    }

    /** Dealer enquiries (one per dealer) from AddVendorOrder, with plain mobile and name. */
    public synchronized List<Map<String, String>> enquiries() {
        List<Map<String, String>> out = new ArrayList<>();
        for (State.Enquiry e : state.enquiries) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("userId", String.valueOf(e.userId));
            m.put("mobile", e.mobile);
            m.put("name", e.name);
            m.put("carId", String.valueOf(e.carId));
            m.put("dealerId", String.valueOf(e.dealerId));
            m.put("pageUrl", e.pageUrl);
            out.add(m);
        }
        return out;
    }

    /** Loan orders from addOrder, with their qualification answers once sent. */
    public synchronized List<Map<String, String>> orders() {
        List<Map<String, String>> out = new ArrayList<>();
        for (State.Order o : state.orders) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("orderId", o.orderId);
            m.put("userId", String.valueOf(o.userId));
            m.put("carId", String.valueOf(o.carId));
            m.put("carPrice", o.carPrice);
            m.put("mobile", o.mobile);
            m.put("userName", o.userName);
            StringBuilder products = new StringBuilder();
            for (int[] p : o.products) products.append(products.length() == 0 ? "" : ",").append(p[0]).append('_').append(p[1]);
            m.put("products", products.toString());
            m.put("qualification", o.qualification == null ? "" : Json.GSON.toJson(o.qualification));
            m.put("certificateNumber", o.certificateNumber == null ? "" : o.certificateNumber);
            out.add(m);
        }
        return out;
    }

    /** Stores a dealer enquiry as if the mobile's owner had sent it (AddVendorOrder) the given number of days ago. */
    public synchronized void addEnquiry(String mobile, String name, int carId, int dealerId, int daysAgo) {
        State.Enquiry e = new State.Enquiry();
        e.id = state.enquiries.size() + 1;
        State.User user = state.userByMobile(mobile);
        e.userId = user == null ? 0 : user.id;
        e.mobile = mobile;
        e.name = name;
        e.carId = carId;
        e.dealerId = dealerId;
        e.pageUrl = "";
        e.time = System.currentTimeMillis() - daysAgo * 86400000L;
        state.enquiries.add(e);
    }

    /** The form fields (names lower-case) of each call so far to an envelope endpoint, in arrival order. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, String>> calls(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Object[] c : calls) {
            if (c[0].equals(path.toLowerCase(Locale.ROOT))) out.add(Collections.unmodifiableMap((Map<String, String>) c[1]));
        }
        return out;
    }

    /** Makes every token issued so far expired, so the next token call answers 400001. */
    public synchronized void expireTokens() {
        for (State.Token t : state.tokens.values()) t.expiresAt = 0;
    }

    /** Starts (true) or ends (false) an outage of the envelope endpoints under a path prefix: they answer HTTP 503. */
    public synchronized void outage(String pathPrefix, boolean down) {
        if (down) outages.add(pathPrefix.toLowerCase(Locale.ROOT));
        else outages.remove(pathPrefix.toLowerCase(Locale.ROOT));
    }

    private synchronized boolean isOut(String lowerPath) {
        for (String prefix : outages) if (lowerPath.startsWith(prefix)) return true;
        return false;
    }

    /** Sets the versions CheckVersion compares with: the latest offered and the minimum still allowed. */
    public synchronized void setVersions(String latest, String minimum) {
        data.version.latest = latest;
        data.version.minimum = minimum;
    }

    /** Encrypts a field the way the app's AesUtils.encrypt does (upper-case hex). */
    public static String encryptField(String plain) {
        return Aes.encryptHex(plain);
    }

    /** Decrypts a field sent or returned in either of the app's encrypted forms. */
    public static String decryptField(String value) {
        return Aes.decryptField(value);
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        return out;
    }

    // ---- routing ---------------------------------------------------------------------------

    /** An envelope endpoint anyone may call (a token, when sent, must be valid). */
    void open(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(handler, false));
    }

    /** An envelope endpoint for a signed-in caller ([T] in the notes: needs a valid user token). */
    void user(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(handler, true));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = request.path;
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.equals("/app")) {
                send(exchange, 200, "application/json; charset=utf-8", analytics(request));
            } else if (lower.startsWith("/h5/")) {
                send(exchange, 200, "text/html; charset=utf-8", h5Page(request));
            } else if (lower.startsWith("/img/")) {
                send(exchange, 200, "image/png", PNG);
            } else if (lower.startsWith("/upload/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = state.uploads.get(path);
                }
                if (bytes == null) send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, "image/png", bytes);
            } else if (lower.startsWith("/download/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("stand-in update package " + name + " for version " + data.version.latest).getBytes(StandardCharsets.UTF_8));
            } else if (lower.equals("/oauth/authorize")) {
                // JD's sign-in page (JdOAuthMethods.BASE_URL, property yx.jd.oauth.base): the JD
                // account in property yx.jd.uid (default "jd-uid-1") agrees at once and is sent
                // back to redirect_uri with a one-time code, as JD's page does.
                String code;
                synchronized (this) {
                    code = state.randomHex(8);
                    state.jdCodes.put(code, System.getProperty("yx.jd.uid", "jd-uid-1"));
                }
                exchange.getResponseHeaders().set("Location", request.text("redirect_uri", "")
                        + "?code=" + code + "&state=" + request.text("state", ""));
                send(exchange, 302, "text/html; charset=utf-8", new byte[0]);
            } else if (lower.equals("/oauth/token")) {
                // JD's token endpoint: the code from /oauth/authorize, once, for the JD account's uid.
                String uid;
                synchronized (this) {
                    uid = state.jdCodes.remove(request.text("code", ""));
                }
                send(exchange, uid == null ? 400 : 200, "application/json; charset=utf-8", (uid == null
                        ? "{\"error\":\"invalid_grant\"}"
                        : Json.GSON.toJson(Json.obj("access_token", state.randomHex(16), "uid", uid))).getBytes(StandardCharsets.UTF_8));
            } else if (lower.equals("/issuer/issuer")) {
                String[] reply;
                synchronized (this) {
                    reply = userApi.issueToken(request);
                }
                send(exchange, Integer.parseInt(reply[0]), "application/json; charset=utf-8", reply[1].getBytes(StandardCharsets.UTF_8));
            } else {
                Route route = routes.get(lower);
                if (route != null && isOut(lower)) {
                    send(exchange, 503, "text/plain; charset=utf-8", "service unavailable".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (route == null) {
                    LOG.warning("no such endpoint: " + request.method + " " + path);
                    send(exchange, 404, "application/json; charset=utf-8",
                            envelope("404", "no such endpoint: " + path, null).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8", call(route, request).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "stand-in server failed on " + exchange.getRequestURI(), e);
            send(exchange, 500, "application/json; charset=utf-8",
                    envelope("200000", "服务器异常: " + e, null).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized String call(Route route, Request request) {
        calls.add(new Object[] {request.path.toLowerCase(Locale.ROOT), new LinkedHashMap<>(request.fields)});
        String reply;
        try {
            authenticate(request, route.userRequired);
            Object body = route.handler.handle(request);
            reply = envelope("100", "成功", Json.el(body));
        } catch (ApiError e) {
            reply = envelope(e.code, e.getMessage(), null);
        }
        LOG.fine(request.method + " " + request.path + " " + request.fields + " -> " + reply);
        return reply;
    }

    private void authenticate(Request request, boolean userRequired) throws ApiError {
        String authorization = request.header("authorization");
        if (authorization != null && !authorization.trim().isEmpty()) {
            String value = authorization.trim();
            String accessToken = value.substring(value.lastIndexOf(' ') + 1);
            State.Token token = state.tokens.get(accessToken);
            if (token == null || token.expiresAt <= System.currentTimeMillis()) {
                throw new ApiError(ApiError.TOKEN_EXPIRE, "登录已过期，请重新登录");
            }
            request.user = state.users.get(token.userId);
        }
        if (userRequired && request.user == null) {
            throw new ApiError(ApiError.TOKEN_EXPIRE, "请先登录");
        }
    }

    static String envelope(String statusCode, String message, JsonElement body) {
        JsonObject reply = new JsonObject();
        reply.add("Head", Json.obj("StatusCode", statusCode, "Message", message));
        reply.add("Body", body == null ? com.google.gson.JsonNull.INSTANCE : body);
        return Json.GSON.toJson(reply);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The analytics host: stores each JSON event (an object, or an array of them). */
    private byte[] analytics(Request request) {
        int stored = 0;
        String text = new String(request.body, StandardCharsets.UTF_8).trim();
        String status = "100";
        String message = "成功";
        try {
            JsonElement parsed = JsonParser.parseString(text);
            JsonArray events = new JsonArray();
            if (parsed.isJsonArray()) events = parsed.getAsJsonArray();
            else if (parsed.isJsonObject()) events.add(parsed);
            synchronized (this) {
                for (JsonElement e : events) {
                    if (e.isJsonObject()) {
                        state.analyticsEvents.add(e.getAsJsonObject());
                        stored++;
                    }
                }
            }
            if (stored == 0) {
                status = ApiError.BAD_PARAMETER;
                message = "没有事件";
            }
        } catch (RuntimeException e) {
            status = ApiError.BAD_PARAMETER;
            message = "事件不是JSON";
        }
        return envelope(status, message, Json.el(stored)).getBytes(StandardCharsets.UTF_8);
    }

    /** A tiny page for every H5 address the config hands out. */
    private byte[] h5Page(Request request) {
        String name = request.path.substring("/h5/".length());
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(name))
                .append("</title></head><body><h1>").append(escape(name)).append("</h1>");
        if (!request.fields.isEmpty()) {
            html.append("<ul>");
            for (Map.Entry<String, String> e : request.fields.entrySet()) {
                html.append("<li>").append(escape(e.getKey())).append(" = ").append(escape(e.getValue())).append("</li>");
            }
            html.append("</ul>");
        }
        if (name.startsWith("orderlist") && request.has("LoanUserID")) {
            html.append("<ol>");
            synchronized (this) {
                for (State.Order o : state.orders) {
                    if (String.valueOf(o.userId).equals(Aes.decryptField(request.field("LoanUserID")))) {
                        html.append("<li>").append(escape(o.orderId)).append(" · ")
                                .append(escape(catalog.carTitle(data.car(o.carId)))).append("</li>");
                    }
                }
            }
            html.append("</ol>");
        }
        html.append("</body></html>");
        return html.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

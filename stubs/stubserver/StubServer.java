/*
 * Stand-in for the app's backends, which cannot be had here: a small HTTP server on 127.0.0.1 that
 * serves the endpoints the app's jobs call, from state that it keeps in memory (no canned answers).
 * The start command and the tests start it; the app's base-URL settings point at url().
 * Each feature adds its endpoints in a class of its own beside this one, listed in ENDPOINTS.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class StubServer {

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            body = readAll(exchange.getRequestBody());
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What a handler answers. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** A body sent as it is made (a live stream), from a thread of its own; null for a whole body. */
        public final InputStream stream;

        public Response(int status, String contentType, byte[] body) {
            this(status, contentType, body, null);
        }

        public Response(int status, String contentType, InputStream stream) {
            this(status, contentType, new byte[0], stream);
        }

        private Response(int status, String contentType, byte[] body, InputStream stream) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.stream = stream;
        }

        public static Response json(int status, String json) {
            return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** Where a redirect sends the browser (its Location); null for other answers. */
        public String location;

        /** A redirect to location, as a form post is answered (303: the browser GETs it). */
        public static Response redirect(String location) {
            Response r = new Response(303, "text/html; charset=utf-8", new byte[0]);
            r.location = location;
            return r;
        }
    }

    /**
     * A refusal (its result code and message, no data) as the backend answers it: to a signed
     * request ({requestString, requestConfig}) it is signed like every answer, "dataString" "{}"
     * with "responseConfig" = SHA-256 of it, the shared salt and the request's timeStamp
     * (SupportEndpoints.Signed); to a plain request it goes out plain.
     */
    public static Response refusal(Request request, String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("responseCode", code);
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        String timeStamp = signedTimeStamp(request);
        if (timeStamp != null) {
            out.addProperty("dataString", "{}");
            out.addProperty("responseConfig", SupportEndpoints.sha256("{}" + SupportEndpoints.SALT + timeStamp));
        }
        return Response.json(200, out.toString());
    }

    /** The timeStamp a signed request was signed with ("" when it names none); null for a plain request. */
    static String signedTimeStamp(Request request) {
        try {
            JsonElement body = JsonParser.parseString(request.bodyText());
            if (!body.isJsonObject() || !body.getAsJsonObject().has("requestString")
                    || body.getAsJsonObject().get("requestString").isJsonNull()) return null;
            JsonObject payload = JsonParser.parseString(body.getAsJsonObject().get("requestString").getAsString()).getAsJsonObject();
            return payload.has("timeStamp") && !payload.get("timeStamp").isJsonNull() ? payload.get("timeStamp").getAsString() : "";
        } catch (RuntimeException e) {
            return null;
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    /** The endpoint groups: each registers its routes on the server that starts. */
    private static final List<Consumer<StubServer>> ENDPOINTS = List.of(
            SessionEndpoints::register,
            MccEndpoints::register,
            AccountEndpoints::register,
            SocialEndpoints::register,
            SocialAuthEndpoints::register,
            SocialOnboardingEndpoints::register,
            SocialFeedEndpoints::register,
            SocialNotificationEndpoints::register,
            SocialSearchEndpoints::register,
            CommunityEndpoints::register,
            AudioCircleEndpoints::register,
            SocialDefaults::register,
            ProfileEndpoints::register,
            DashboardEndpoints::register,
            DashboardWidgetEndpoints::register,
            SupportEndpoints::register,
            FeedbackEndpoints::register,
            ContactEndpoints::register,
            DonationEndpoints::register,
            NotificationEndpoints::register,
            SettingContentEndpoints::register,
            SosEndpoints::register,
            ShopEndpoints::register,
            RechargeEndpoints::register,
            BundleEndpoints::register,
            BundleShareEndpoints::register,
            MagicBundleEndpoints::register,
            AdvanceEndpoints::register,
            FaithEndpoints::register,
            SpecialServiceEndpoints::register,
            MyWorldEndpoints::register,
            DailyRewardEndpoints::register,
            InviteEndpoints::register,
            AppUpdateEndpoints::register,
            InsuranceEndpoints::register,
            WidgetMenuEndpoints::register,
            EligibleWidgetEndpoints::register,
            MoreAppsEndpoints::register,
            WhatsNewEndpoints::register,
            TuneEndpoints::register,
            OmnoTopUpEndpoints::register,
            AutoPaymentEndpoints::register,
            NewSimEndpoints::register,
            GolootloEndpoints::register,
            GamesEndpoints::register,
            CricketEndpoints::register,
            RoamingEndpoints::register,
            InAppTutorialEndpoints::register,
            HomeDashboardDefaults::register,
            OverlayEndpoints::register,
            OfferDetailsEndpoints::register,
            LegacySimEndpoints::register,
            LegacyBundleCalculatorEndpoints::register,
            ECommerceEndpoints::register,
            LegacyHomeEndpoints::register,
            DataSourcingEndpoints::register
    );

    private static StubServer running;

    private final HttpServer http;
    /** Handlers by method and path suffix. */
    private final Map<String, Map<String, Handler>> routes = new ConcurrentHashMap<>();
    /** State that the endpoints keep, by name. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts the server once and answers its base URL, such as http://127.0.0.1:41234/ */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            for (Consumer<StubServer> group : ENDPOINTS) group.accept(running);
        }
        return url();
    }

    public static synchronized StubServer get() {
        start();
        return running;
    }

    public static String url() {
        return "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
    }

    /**
     * Serves METHOD on every path that ends with pathSuffix (the app's paths carry varying prefixes).
     * A segment written {name} in pathSuffix stands for any one segment (an id); where several
     * suffixes match, the one with the most literal characters wins.
     */
    public void route(String method, String pathSuffix, Handler handler) {
        routes.computeIfAbsent(method, m -> new ConcurrentHashMap<>()).put(pathSuffix, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Handler handler = null;
            String best = null;
            for (Map.Entry<String, Handler> route : routes.getOrDefault(request.method, Map.of()).entrySet()) {
                String suffix = route.getKey();
                if (endsWith(request.path, suffix) && (best == null || literalLength(suffix) > literalLength(best))) {
                    best = suffix;
                    handler = route.getValue();
                }
            }
            response = handler == null
                    ? Response.json(404, "{\"message\":\"no such endpoint: " + request.method + " " + request.path + "\"}")
                    : handler.handle(request);
        } catch (RuntimeException e) {
            response = Response.json(500, "{\"message\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        if (response.location != null) exchange.getResponseHeaders().set("Location", response.location);
        if (response.stream != null) {
            // chunked, while the server goes on answering others; it ends when the listener hangs up
            exchange.sendResponseHeaders(response.status, 0);
            InputStream live = response.stream;
            Thread t = new Thread(() -> {
                try (OutputStream out = exchange.getResponseBody(); InputStream in = live) {
                    in.transferTo(out);
                } catch (IOException e) {
                    // the listener hung up
                }
            }, "stub-stream");
            t.setDaemon(true);
            t.start();
            return;
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static final Map<String, Pattern> SUFFIX_PATTERNS = new ConcurrentHashMap<>();

    /** A literal segment outranks an {id} one: the longest literal part wins. */
    private static int literalLength(String suffix) {
        return suffix.replaceAll("\\{[^}]*\\}", "").length();
    }

    private static boolean endsWith(String path, String suffix) {
        if (suffix.indexOf('{') < 0) return path.endsWith(suffix);
        return SUFFIX_PATTERNS.computeIfAbsent(suffix, x -> {
            StringBuilder rx = new StringBuilder(".*");
            for (String part : x.split("(?=\\{)|(?<=\\})")) {
                rx.append(part.startsWith("{") ? "[^/]+" : Pattern.quote(part));
            }
            return Pattern.compile(rx.toString());
        }).matcher(path).matches();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}

/*
 * Stand-in for the Golootlo discount service behind the backend: its status
 * ("status/1.0.0/golootlostatus", "thirdpartyservices/golootlostatus"), bundles
 * ("golootlo/bundles/1.0.0/golootlobundles", "thirdpartyservices/golootlobundles") and
 * subscribe/unsubscribe ("golootlo/subUnsub/1.0.0/golootlosubunsub", "thirdpartyservices/golootlosubunsub")
 * calls, and Golootlo's own web page ("golootlo/web?msisdn=..&discountId=..") that the app's web view
 * opens. The server keeps the bundles published (publish adds one) and, per number, the bundle it
 * subscribed to, subscribing taking the bundle's price from the number's balance (refused when
 * short); the status is "active" with that bundle, else "inactive". Requests need a live
 * session (SessionEndpoints); signed requests get signed answers (SupportEndpoints.signing).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GolootloEndpoints {
    private GolootloEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> bundles(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("golootlo.bundles", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** The bundle each number subscribed to. */
    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> subscriptions(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("golootlo.subscriptions", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** Publishes one bundle (a Bundles); returns it. */
    public static JsonObject publish(StubServer s, String name, String serviceCode, String discountId, String price) {
        JsonObject bundle = new JsonObject();
        bundle.addProperty("offerNameEn", name);
        bundle.addProperty("serviceCode", serviceCode);
        bundle.addProperty("discountId", discountId);
        bundle.addProperty("price", price);
        bundle.addProperty("priceToCheck", price);
        bundles(s).add(bundle);
        return bundle;
    }

    /** The bundle a number subscribed to, or null. */
    public static JsonObject subscription(StubServer s, String msisdn) {
        return subscriptions(s).get(msisdn);
    }

    private static StubServer.Response ok(JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "00");
        out.addProperty("responseCode", "4000");
        out.addProperty("msg", "success");
        out.addProperty("responseDesc", "success");
        out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void register(StubServer s) {
        s.route("POST", "/golootlostatus", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            JsonObject bundle = subscription(s, session.msisdn);
            JsonObject data = new JsonObject();
            data.addProperty("status", bundle == null ? "inactive" : "active");
            if (bundle != null) data.add("activeBundle", bundle.deepCopy());
            return ok(data);
        }));
        s.route("POST", "/golootlobundles", SupportEndpoints.signing(request -> {
            if (SessionEndpoints.live(s, request) == null) return StubServer.refusal(request, "401", "unknown session");
            JsonArray list = new JsonArray();
            for (JsonObject bundle : bundles(s)) list.add(bundle.deepCopy());
            JsonObject data = new JsonObject();
            data.add("bundles", list);
            return ok(data);
        }));
        s.route("POST", "/golootlosubunsub", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            JsonObject payload = SupportEndpoints.Signed.read(request).payload;
            String action = payload.has("action") && !payload.get("action").isJsonNull() ? payload.get("action").getAsString() : "";
            String code = payload.has("serviceCode") && !payload.get("serviceCode").isJsonNull() ? payload.get("serviceCode").getAsString() : "";
            if ("unsubscribe".equalsIgnoreCase(action)) {
                if (subscriptions(s).remove(session.msisdn) == null) return StubServer.refusal(request, "1", "not subscribed");
                return ok(new JsonObject());
            }
            for (JsonObject bundle : bundles(s)) {
                if (code.equals(bundle.get("serviceCode").getAsString())) {
                    if (!DashboardEndpoints.charge(s, session.msisdn, bundle.get("price").getAsString(), bundle.get("offerNameEn").getAsString())) {
                        return StubServer.refusal(request, "402", "Insufficient balance");
                    }
                    subscriptions(s).put(session.msisdn, bundle);
                    return ok(new JsonObject());
                }
            }
            return StubServer.refusal(request, "1", "unknown bundle");
        }));
        s.route("GET", "/golootlo/web", request -> {
            String msisdn = "";
            String discountId = "";
            for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                if (kv[0].equals("msisdn")) msisdn = value;
                if (kv[0].equals("discountId")) discountId = value;
            }
            JsonObject bundle = subscription(s, msisdn);
            String html = "<html><body><h1>Golootlo</h1><p>" + escape(msisdn) + "</p><p>"
                    + (bundle == null ? "No subscription" : bundle.get("offerNameEn").getAsString())
                    + "</p><p>" + escape(discountId) + "</p></body></html>";
            return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }
}

/*
 * Stand-in for the backend's custom-bundle (build your own bundle) incentives endpoint
 * ("byob/get/incentives", legacy form "byob/incentive/1.0.0/getbyobincentivedetail"), which the
 * custom bundle screens call through ByobOfferInsentivesRemoteDataSource. The server keeps the
 * incentive options it offers, one set per validity (publish adds one: the data, SMS, on-net and
 * off-net choices for that validity); a request from a live session (headers "msisdn" and "token"
 * from SessionEndpoints) gets them all, in the order published. A signed request
 * ({"requestConfig", "requestString"}) gets its answer's "dataString" signed as the app checks it.
 * It also keeps each number's saved custom bundles ("byob/saveGetByobData" lists them,
 * "byob/deleteByobData" deletes one by offer id; an offer the number has not saved is refused).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BundleEndpoints {

    private BundleEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> incentives(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("bundles.incentives", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** Offers the given choices (comma-separated values) for bundles of validity; returns the entry. */
    public static JsonObject publishIncentive(StubServer s, String validity, String data, String sms,
                                              String onNetMin, String offNetMin) {
        JsonObject entry = new JsonObject();
        entry.addProperty("validity", validity);
        entry.add("data", list(data));
        entry.add("sms", list(sms));
        entry.add("onNetMin", list(onNetMin));
        entry.add("offNetMin", list(offNetMin));
        incentives(s).add(entry);
        return entry;
    }

    /** The custom bundles each number saved (SavedOffersModel entries), in the order saved. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> savedBundles(StubServer s, String msisdn) {
        java.util.Map<String, List<JsonObject>> all = (java.util.Map<String, List<JsonObject>>) s.state.computeIfAbsent(
                "bundles.saved", k -> new java.util.concurrent.ConcurrentHashMap<String, List<JsonObject>>());
        return all.computeIfAbsent(msisdn, k -> new CopyOnWriteArrayList<>());
    }

    /** Saves a custom bundle for msisdn, as the bundle builder's save button does; returns it. */
    public static JsonObject saveBundle(StubServer s, String msisdn, String offerId, String offerName, String price) {
        JsonObject offer = new JsonObject();
        offer.addProperty("offerId", offerId);
        offer.addProperty("offerName", offerName);
        offer.addProperty("price", price);
        savedBundles(s, msisdn).add(offer);
        return offer;
    }

    static void register(StubServer s) {
        StubServer.Handler get = request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            String body = request.bodyText();
            JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            boolean signed = req.has("requestString");
            if (signed) req = JsonParser.parseString(req.get("requestString").getAsString()).getAsJsonObject();

            JsonArray list = new JsonArray();
            for (JsonObject entry : incentives(s)) list.add(entry.deepCopy());
            JsonObject data = new JsonObject();
            data.add("incentivesList", list);

            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            String dataString = data.toString();
            out.addProperty("dataString", dataString);
            if (signed) {
                String timeStamp = req.has("timeStamp") && !req.get("timeStamp").isJsonNull()
                        ? req.get("timeStamp").getAsString() : "";
                out.addProperty("responseConfig", SupportEndpoints.sha256(dataString + SupportEndpoints.SALT + timeStamp));
            }
            return StubServer.Response.json(200, out.toString());
        };
        s.route("POST", "/byob/get/incentives", get);
        s.route("POST", "/getbyobincentivedetail", get);

        // The number's saved custom bundles; deleting one removes it (an offer it has not saved is refused).
        StubServer.Handler saved = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) return unknownSession();
            JsonArray list = new JsonArray();
            for (JsonObject o : savedBundles(s, session.msisdn)) list.add(o.deepCopy());
            JsonObject data = new JsonObject();
            data.add("savedOffer", list);
            return plain("00", "success", data);
        });
        s.route("POST", "/saveGetByobData", saved);
        s.route("POST", "/saveByob", saved);
        s.route("POST", "/deleteByobData", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) return unknownSession();
            JsonObject req = SupportEndpoints.Signed.read(request).payload;
            String offerId = req.has("offerId") && !req.get("offerId").isJsonNull() ? req.get("offerId").getAsString() : "";
            List<JsonObject> mine = savedBundles(s, session.msisdn);
            JsonObject gone = null;
            for (JsonObject o : mine) if (o.get("offerId").getAsString().equals(offerId)) gone = o;
            if (gone == null || !mine.remove(gone)) return plain("400", "No saved bundle " + offerId, new JsonObject());
            return plain("00", "Your saved bundle has been deleted", new JsonObject());
        }));
    }

    private static StubServer.Response unknownSession() {
        return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
    }

    private static StubServer.Response plain(String code, String msg, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("responseCode", "00".equals(code) ? "4000" : code);
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }

    private static JsonArray list(String values) {
        JsonArray out = new JsonArray();
        for (String v : values.split(",")) if (!v.isBlank()) out.add(v.trim());
        return out;
    }
}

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
 * Check price and subscribe ("byob/subscribe", legacy "getbyobsubcriber", through
 * ByobSubscribeAndCheckPriceApi): a bundle's price is the sum of the prices set for its choices
 * (priceChoice); a choice not priced for that validity is refused. Subscribing adds the bundle to
 * the number's subscriptions kept by ShopEndpoints, replacing a bought bundle of the same validity.
 * The subscribed packages ("offers_service/get/subscribedoffers", legacy "subscribedoffers") are
 * those subscriptions, listed through SubscribedPackagesRemoteDataSource, with isMONOorMSA true, as
 * the MSA backend answers.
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

    /** The price of each choice the builder offers, by "validity|kind|value" (kind: data, onnet, offnet, sms). */
    @SuppressWarnings("unchecked")
    static java.util.Map<String, Integer> prices(StubServer s) {
        return (java.util.Map<String, Integer>) s.state.computeIfAbsent("bundles.prices",
                k -> new java.util.concurrent.ConcurrentHashMap<String, Integer>());
    }

    /** Sets what one choice costs in bundles of validity (kind: data, onnet, offnet or sms). */
    public static void priceChoice(StubServer s, String validity, String kind, String value, int price) {
        prices(s).put(validity + "|" + kind + "|" + value, price);
    }

    /**
     * The price of a bundle made of these choices: the sum of their prices; "0" (or empty) costs
     * nothing. Null when a choice is not offered for that validity.
     */
    static Integer priceOf(StubServer s, String validity, String[][] choices) {
        int total = 0;
        for (String[] c : choices) {
            if (c[1] == null || c[1].isEmpty() || "0".equals(c[1])) continue;
            Integer p = prices(s).get(validity + "|" + c[0] + "|" + c[1]);
            if (p == null) return null;
            total += p;
        }
        return total;
    }

    static void register(StubServer s) {
        // Check price / subscribe: "pricecheck" prices the chosen bundle; "sub" and "resub" also
        // buy it: the price is taken from the number's balance (refused when short) and the bundle is
        // added to the number's subscriptions (a bundle of the same validity is replaced).
        StubServer.Handler subscribe = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
            JsonObject req = SupportEndpoints.Signed.read(request).payload;
            String validity = text(req, "validity");
            Integer price = priceOf(s, validity, new String[][]{{"data", text(req, "data")},
                    {"onnet", text(req, "onNetMin")}, {"offnet", text(req, "offNetMin")}, {"sms", text(req, "sms")}});
            if (price == null) return plain("400", "This bundle is not offered for " + validity + " days", new JsonObject());
            JsonObject data = new JsonObject();
            data.addProperty("price", String.valueOf(price));
            String action = text(req, "action");
            if ("pricecheck".equalsIgnoreCase(action)) return plain("00", "success", data);
            if (!"sub".equalsIgnoreCase(action) && !"resub".equalsIgnoreCase(action)) {
                return plain("400", "Unknown action " + action, new JsonObject());
            }
            if (price == 0) return plain("400", "Please select at least one incentive", new JsonObject());
            if (!DashboardEndpoints.charge(s, session.msisdn, String.valueOf(price), text(req, "offerName"))) {
                return plain("402", "Insufficient balance for this bundle", new JsonObject());
            }
            String code = "byob-" + validity;
            JsonObject offer = new JsonObject();
            offer.addProperty("offerId", code);
            offer.addProperty("productCode", code);
            offer.addProperty("offerName", text(req, "offerName"));
            offer.addProperty("productType", "BYOB");
            offer.addProperty("validityValue", validity + " Days");
            offer.addProperty("price", String.valueOf(price));
            ShopEndpoints.subscribed(s, session.msisdn).put(code, offer);
            return plain("00", "You have subscribed to " + text(req, "offerName"), data);
        });
        // The number's subscribed packages (what ShopEndpoints keeps, bought bundles included), as
        // the subscribed-packages screen lists them: one "hybrid" list (each offer of type "Hybrid"),
        // in the order subscribed.
        StubServer.Handler subscribedOffers = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
            JsonArray list = new JsonArray();
            java.util.Map<String, JsonObject> mine = ShopEndpoints.subscribed(s, session.msisdn);
            synchronized (mine) {
                for (JsonObject o : mine.values()) {
                    JsonObject offer = o.deepCopy();
                    offer.addProperty("type", "Hybrid");
                    list.add(offer);
                }
            }
            JsonObject hybrid = new JsonObject();
            hybrid.add("hybridList", list);
            JsonObject data = new JsonObject();
            data.add("hybrid", hybrid);
            data.addProperty("isMONOorMSA", true);
            return plain("00", "success", data);
        });
        s.route("POST", "/offers_service/get/subscribedoffers", subscribedOffers);
        s.route("POST", "/subscribedoffers", subscribedOffers);
        s.route("POST", "/byob/subscribe", subscribe);
        s.route("POST", "/getbyobsubcriber", subscribe);

        StubServer.Handler get = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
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
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
            JsonArray list = new JsonArray();
            for (JsonObject o : savedBundles(s, session.msisdn)) list.add(o.deepCopy());
            JsonObject data = new JsonObject();
            data.add("savedOffer", list);
            return plain("00", "success", data);
        });
        s.route("POST", "/saveGetByobData", saved);
        s.route("POST", "/saveByob", saved);
        s.route("POST", "/deleteByobData", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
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
        out.addProperty("execTime", String.valueOf(System.currentTimeMillis()));
        out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray list(String values) {
        JsonArray out = new JsonArray();
        for (String v : values.split(",")) if (!v.isBlank()) out.add(v.trim());
        return out;
    }
}

/*
 * Stand-in for the backend's magic-bundle (AI bundle builder) endpoints, which MelraZoRepoImp calls
 * for the magic-bundle screen: "byob/get/aiQuestions" (the builder's questions, each with its
 * answer ranges), "byob/get/offersbyrange" (the bundle made of the ranges chosen) and
 * "byob/magicBundlesubscribe" (buying it). The server keeps the questions it asks (publishQuestion)
 * and what one unit of each resource costs (rate: Mbs, onnet, offnet, sms). A bundle for the chosen
 * ranges gives the top of each range; its price is the sum of those amounts at their rates, offered
 * only when it falls within the chosen price range. Buying re-prices the bundle from its amounts,
 * takes the price from the number's balance (DashboardEndpoints.charge; refused when short) and adds
 * it to the number's subscriptions kept by ShopEndpoints. The answer also carries the catalogue's bundles
 * that fit the choices (catalogBundles.catalogBundleList, the Local tab: ShopEndpoints' offers with
 * their allowances priced within the chosen price range) and the international bundles that do
 * (catalogBundles.irBundleList, the International tab; publishIrBundle, a few by default from
 * HomeDashboardDefaults), else irBundleResponse's message. Both are offers of ShopEndpoints' catalogue,
 * bought through its subscription endpoint (charged from the balance, held by the number).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MagicBundleEndpoints {

    private MagicBundleEndpoints() {
    }

    /** Validity of the bundles the builder makes. */
    static final String VALIDITY = "30";

    @SuppressWarnings("unchecked")
    static List<JsonObject> questions(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("magic.questions", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Double> rates(StubServer s) {
        return (Map<String, Double>) s.state.computeIfAbsent("magic.rates", k -> new ConcurrentHashMap<String, Double>());
    }

    /** Asks a question about unit (Mbs, onnet, offnet, sms or price); answers "slab:min:max", comma-separated. */
    public static JsonObject publishQuestion(StubServer s, String description, String unit, String answers) {
        JsonArray options = new JsonArray();
        for (String a : answers.split(",")) {
            String[] p = a.trim().split(":");
            JsonObject o = new JsonObject();
            o.addProperty("slab", p[0]);
            o.addProperty("min", p[1]);
            o.addProperty("max", p[2]);
            options.add(o);
        }
        JsonObject q = new JsonObject();
        q.addProperty("questionDescription", description);
        q.addProperty("unit", unit);
        q.addProperty("sortOrder", String.valueOf(questions(s).size() + 1));
        q.add("answersOptions", options);
        questions(s).add(q);
        return q;
    }

    /** The international bundles, in the order published. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> irBundles(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("magic.irBundles", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /**
     * Publishes an international bundle (its price, validity and allowances: offerAttributesList of type, value, unit),
     * also in ShopEndpoints' catalogue so that it is bought through the subscription endpoint; returns it.
     */
    public static JsonObject publishIrBundle(StubServer s, String productCode, String offerName, String price, String validity,
                                             JsonArray allowances) {
        JsonObject bundle = ShopEndpoints.publish(s, productCode, offerName, price);
        bundle.addProperty("validityValue", validity);
        JsonObject attributes = new JsonObject();
        attributes.add("offerAttributesList", allowances.deepCopy());
        bundle.add("offerAttributes", attributes);
        irBundles(s).add(bundle);
        return bundle;
    }

    /** Sets what one unit of kind (Mbs, onnet, offnet, sms) costs in the bundles the builder makes. */
    public static void rate(StubServer s, String kind, double price) {
        rates(s).put(kind, price);
    }

    /** The price of a bundle of these amounts (Mbs, onnet, offnet, sms) at the kept rates. */
    static long priceOf(StubServer s, double mbs, double onnet, double offnet, double sms) {
        Map<String, Double> r = rates(s);
        return Math.round(mbs * r.getOrDefault("Mbs", 0.0) + onnet * r.getOrDefault("onnet", 0.0)
                + offnet * r.getOrDefault("offnet", 0.0) + sms * r.getOrDefault("sms", 0.0));
    }

    static void register(StubServer s) {
        s.route("POST", "/byob/get/aiQuestions", SupportEndpoints.signing(request -> {
            if (SessionEndpoints.live(s, request) == null) return unknownSession();
            JsonArray list = new JsonArray();
            for (JsonObject q : questions(s)) list.add(q.deepCopy());
            JsonObject data = new JsonObject();
            data.add("questionAnswersList", list);
            return plain("00", "success", data);
        }));
        s.route("POST", "/byob/get/offersbyrange", SupportEndpoints.signing(request -> {
            if (SessionEndpoints.live(s, request) == null) return unknownSession();
            JsonObject req = SupportEndpoints.Signed.read(request).payload;
            double mbs = num(req, "maxMbs"), onnet = num(req, "maxOnnet"), offnet = num(req, "maxOffnet"), sms = num(req, "maxSms");
            long price = priceOf(s, mbs, onnet, offnet, sms);
            JsonObject offers = new JsonObject();
            JsonArray bundles = new JsonArray();
            JsonObject data = new JsonObject();
            if (mbs + onnet + offnet + sms > 0 && price >= num(req, "minPrice") && price <= num(req, "maxPrice")) {
                JsonObject b = new JsonObject();
                b.addProperty("identifier", "magic_bundle");
                b.addProperty("offerName", "Magic Bundle " + price);
                b.addProperty("productCode", "magic-" + VALIDITY);
                b.addProperty("price", String.valueOf(price));
                b.addProperty("validityValue", VALIDITY + " Days");
                b.addProperty("subscribeButtonCheck", "1");
                JsonArray attrs = new JsonArray();
                attrs.add(attr("Mbs", mbs, "MB"));
                attrs.add(attr("on-net", onnet, "Min"));
                attrs.add(attr("off-net", offnet, "Min"));
                attrs.add(attr("sms", sms, "SMS"));
                JsonObject attributes = new JsonObject();
                attributes.add("offerAttributesList", attrs);
                b.add("offerAttributes", attributes);
                bundles.add(b);
            } else {
                data.addProperty("magicBundleResponse", "No bundle fits your choices");
            }
            // the catalogue's bundles (with their allowances) and the international bundles priced within the chosen range
            JsonArray local = new JsonArray(), international = new JsonArray();
            java.util.List<JsonObject> catalogue;
            synchronized (ShopEndpoints.catalogue(s)) {
                catalogue = new java.util.ArrayList<>(ShopEndpoints.catalogue(s).values());
            }
            for (JsonObject o : catalogue) {
                double p = num(o, "price");
                if (!o.has("offerAttributes") || p < num(req, "minPrice") || p > num(req, "maxPrice")) continue;
                JsonObject b = o.deepCopy();
                boolean ir = irBundles(s).contains(o);
                b.addProperty("identifier", ir ? "ir_bundles" : "catalog_bundle");
                b.addProperty("subscribeButtonCheck", "1");
                (ir ? international : local).add(b);
            }
            if (international.size() == 0) data.addProperty("irBundleResponse", "No international bundle fits your choices");
            JsonObject ai = new JsonObject();
            ai.add("aiBundlesList", bundles);
            offers.add("aiBundles", ai);
            JsonObject catalogBundles = new JsonObject();
            catalogBundles.add("catalogBundleList", local);
            catalogBundles.add("irBundleList", international);
            offers.add("catalogBundles", catalogBundles);
            data.add("offers", offers);
            return plain("00", "success", data);
        }));
        s.route("POST", "/byob/magicBundlesubscribe", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
            JsonObject req = SupportEndpoints.Signed.read(request).payload;
            if (!"sub".equalsIgnoreCase(text(req, "action"))) return plain("400", "Unknown action " + text(req, "action"), new JsonObject());
            long price = priceOf(s, num(req, "data"), num(req, "onNetMin"), num(req, "offNetMin"), num(req, "sms"));
            if (price <= 0 || price != Math.round(num(req, "amount"))) {
                return plain("400", "This bundle is no longer offered at Rs. " + text(req, "amount"), new JsonObject());
            }
            String name = text(req, "offerName");
            if (!DashboardEndpoints.charge(s, session.msisdn, String.valueOf(price), name)) {
                return plain("402", "Insufficient balance for this bundle", new JsonObject());
            }
            String code = "magic-" + VALIDITY;
            JsonObject offer = new JsonObject();
            offer.addProperty("offerId", code);
            offer.addProperty("productCode", code);
            offer.addProperty("offerName", name);
            offer.addProperty("productType", "MAGIC");
            offer.addProperty("validityValue", VALIDITY + " Days");
            offer.addProperty("price", String.valueOf(price));
            ShopEndpoints.subscribed(s, session.msisdn).put(code, offer);
            return plain("00", "You have subscribed to " + name, new JsonObject());
        }));
    }

    private static JsonObject attr(String type, double value, String unit) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("value", String.valueOf(Math.round(value)));
        a.addProperty("unit", unit);
        return a;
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

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        String t = text(o, key).replaceAll("[^0-9.]", "");
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }
}

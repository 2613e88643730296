/*
 * Stand-in for the backend's "what's new" endpoint (legacy "getwhatsnew", signed form
 * "offers_service/get/whatsnew"), which the View-based main screen's view model calls to count the
 * offers new since it last looked. It answers a live session (headers "msisdn"/"token",
 * SessionEndpoints) with the offers the back office has published as new, newest last; a plain
 * request that names its customer type ("prepaid"/"postpaid") gets only the offers published for
 * that type (or for every type). publish() records an offer as the back office does. Signed
 * requests get signed answers (SupportEndpoints.Signed).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WhatsNewEndpoints {

    private WhatsNewEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> published(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("whatsNew", k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    /**
     * Publishes an offer as new for customers of type (null for every type), with its price and
     * attributes given as type/value pairs ("Minutes", "500", ...); answers the offer published.
     */
    public static JsonObject publish(StubServer s, String type, String offerId, String offerName, String price,
                               String... attributes) {
        JsonObject offer = new JsonObject();
        offer.addProperty("offerId", offerId);
        offer.addProperty("offerName", offerName);
        offer.addProperty("price", price);
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("type", attributes[i]);
            attribute.addProperty("value", attributes[i + 1]);
            list.add(attribute);
        }
        JsonObject offerAttributes = new JsonObject();
        offerAttributes.add("offerAttributesList", list);
        offer.add("offerAttributes", offerAttributes);
        if (type != null) offer.addProperty("audience", type);
        published(s).add(offer);
        return offer;
    }

    static void register(StubServer s) {
        StubServer.Handler whatsNew = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "1", "bad signature");
            String type = in.payload.has("type") && !in.payload.get("type").isJsonNull()
                    ? in.payload.get("type").getAsString() : "";
            JsonArray offers = new JsonArray();
            synchronized (published(s)) {
                for (JsonObject offer : published(s)) {
                    String audience = offer.has("audience") ? offer.get("audience").getAsString() : null;
                    if (type.isEmpty() || audience == null || audience.equalsIgnoreCase(type)) {
                        JsonObject copy = offer.deepCopy();
                        copy.remove("audience");
                        offers.add(copy);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("whatsNew", offers);
            return in.answer("success", data);
        };
        s.route("POST", "/getwhatsnew", whatsNew);
        s.route("POST", "/offers_service/get/whatsnew", whatsNew);
    }
}

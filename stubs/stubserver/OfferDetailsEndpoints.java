/*
 * Stand-in for the backend's offer-details endpoint (legacy "getofferapi/1.0.0/getoffer", signed form
 * "push_notification/get/offerdetails"), which the app calls when a link, a notification or a search
 * names an offer by its id. It answers a live session (headers "msisdn"/"token", SessionEndpoints) with
 * the offer of that id (or of that package code, as the AI chat page names it) from the shop's catalogue
 * (ShopEndpoints.publish), or refuses an id the catalogue does not hold. Signed requests get signed answers (SupportEndpoints.Signed).
 */
package stubserver;

import com.google.gson.JsonObject;

public final class OfferDetailsEndpoints {

    private OfferDetailsEndpoints() {
    }

    /** The catalogue's offer of that id (ShopEndpoints.publish), or null. */
    static JsonObject byOfferId(StubServer s, String offerId) {
        for (JsonObject offer : ShopEndpoints.catalogue(s).values()) {
            if (offer.get("offerId").getAsString().equals(offerId)) return offer;
        }
        return null;
    }

    static void register(StubServer s) {
        StubServer.Handler details = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "1", "bad signature");
            String offerId = in.payload.has("offerId") && !in.payload.get("offerId").isJsonNull()
                    ? in.payload.get("offerId").getAsString() : "";
            JsonObject offer = byOfferId(s, offerId);
            if (offer != null) return in.answer("success", offer.deepCopy());
            // The AI chat page names an offer by its package code.
            JsonObject byCode = ShopEndpoints.catalogue(s).get(offerId);
            if (byCode != null) return in.answer("success", byCode.deepCopy());
            return StubServer.refusal(request, "404", "no such offer");
        };
        s.route("POST", "/getofferapi/1.0.0/getoffer", details);
        s.route("POST", "/push_notification/get/offerdetails", details);
    }
}

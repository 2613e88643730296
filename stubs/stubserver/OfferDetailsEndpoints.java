/*
 * Stand-in for the backend's offer details endpoint ("push_notification/get/offerdetails", legacy
 * form "getofferapi/1.0.0/getoffer"), which the legacy home (MainActivityViewModel.getOfferDetails),
 * the notification list and My World call through OfferDetailsApi for an offer named only by its id
 * (a push notification's offer). The offer is looked up by "offerId" in the offer catalogue that
 * ShopEndpoints keeps (ShopEndpoints.publish adds to it); a request from a live session (headers
 * "msisdn" and "token" from SessionEndpoints) gets the offer's OfferObject, an id the catalogue does
 * not hold is refused (resultCode "404"). A signed request gets its answer signed.
 */
package stubserver;

import com.google.gson.JsonObject;

public final class OfferDetailsEndpoints {

    private OfferDetailsEndpoints() {
    }

    static void register(StubServer s) {
        StubServer.Handler details = request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "1", "bad signature");
            String offerId = in.payload.has("offerId") && !in.payload.get("offerId").isJsonNull()
                    ? in.payload.get("offerId").getAsString() : "";
            JsonObject found = null;
            for (JsonObject offer : ShopEndpoints.catalogue(s).values()) {
                if (offer.has("offerId") && offer.get("offerId").getAsString().equals(offerId)) found = offer.deepCopy();
            }
            if (found == null) {
                return StubServer.Response.json(200, "{\"resultCode\":\"404\",\"responseCode\":\"404\","
                        + "\"msg\":\"no such offer\",\"responseDesc\":\"no such offer\"}");
            }
            return in.answer("success", found);
        };
        s.route("POST", "/push_notification/get/offerdetails", details);
        s.route("POST", "/getoffer", details);
    }
}

/*
 * Stand-in for the backend's balance advance endpoints ("jazz-advance/checkEligiblity" and
 * "jazz-advance/provisioning"), which the advance view model calls through SymeBexRepoImp. The
 * server keeps the advance it offers each number (publishOffer: the amount and its service fee) and
 * the advance each number has taken and not yet returned. A live session (headers "msisdn" and
 * "token" from SessionEndpoints) asking for its eligibility gets the offer; a number with an advance
 * outstanding is refused with "3100005" (limit reached), one with no offer with "3000002" (not
 * eligible). Provisioning takes the offered advance (the amounts must be the offer's) and marks it
 * outstanding. Signed requests are checked and answered signed (SupportEndpoints.signing).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdvanceEndpoints {

    private AdvanceEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> table(StubServer s, String name) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent(name, k -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** Offers msisdn an advance of loanAmount with the service fee loanFee; returns the offer. */
    public static JsonObject publishOffer(StubServer s, String msisdn, String loanAmount, String loanFee) {
        JsonObject offer = new JsonObject();
        offer.addProperty("loanAmount", loanAmount);
        offer.addProperty("loanFee", loanFee);
        offer.addProperty("loan_refill_id", "refill-" + loanAmount);
        table(s, "advance.offers").put(msisdn, offer);
        return offer;
    }

    /** The advance msisdn has taken and not returned (its amount and fee), or null. */
    public static JsonObject outstanding(StubServer s, String msisdn) {
        return table(s, "advance.taken").get(msisdn);
    }

    static void register(StubServer s) {
        s.route("POST", "/jazz-advance/checkEligiblity", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) return answer("401", "unknown session", null);
            if (outstanding(s, session.msisdn) != null) return answer("3100005", "Please return your advance before taking another", null);
            JsonObject offer = table(s, "advance.offers").get(session.msisdn);
            if (offer == null) return answer("3000002", "This number is not eligible for an advance", null);
            return answer("00", "success", offer);
        }));
        s.route("POST", "/jazz-advance/provisioning", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) return answer("401", "unknown session", null);
            if (outstanding(s, session.msisdn) != null) return answer("3100005", "Please return your advance before taking another", null);
            JsonObject offer = table(s, "advance.offers").get(session.msisdn);
            JsonObject req = SupportEndpoints.Signed.read(request).payload;
            if (offer == null || !text(offer, "loanAmount").equals(text(req, "loanAmount"))
                    || !text(offer, "loanFee").equals(text(req, "loanFee"))) {
                return answer("3000002", "This advance is not offered to this number", null);
            }
            table(s, "advance.taken").put(session.msisdn, offer.deepCopy());
            return answer("4000", "Rs. " + text(offer, "loanAmount") + " has been added to your balance", new JsonObject());
        }));
    }

    private static StubServer.Response answer(String code, String msg, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("responseCode", "00".equals(code) ? "4000" : code);
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        if (data != null) out.add("data", data);
        return StubServer.Response.json("401".equals(code) ? 401 : 200, out.toString());
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

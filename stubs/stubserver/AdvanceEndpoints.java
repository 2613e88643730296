/*
 * Stand-in for the backend's advance (loan) endpoints ("jazz-advance/..."), which the advance
 * screen calls through SymeBexRepoImp. The server keeps the advance offered to each number
 * (offerAdvance: amount and service fee, with the texts of the advance card), and the offer every prepaid number has
 * while none is its own (offered to EVERY_PREPAID); "checkEligiblity" answers the session's offer, or
 * refuses with "3000002" when none is offered (a postpaid number has none but its own) and with "3100005" (limit reached) when the number
 * already holds its advance. An offer may also hold a bundle on advance (offerBundle: its price, service fee, code,
 * description and the bundle card's texts; the offer for every prepaid number holds one by default). "provisioning" with transactionType "loan" gives
 * the offered advance once (the amount is added to the number's balance, as a recharge is), with "product" the offered bundle (held as
 * the number's package in ShopEndpoints), each recorded as given: the amount asked must be the one offered, and a number that already
 * holds its advance is refused with "3100005" (limit reached). Requests and answers are signed as
 * SupportEndpoints.Signed describes; a given advance is answered with responseCode "4000".
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdvanceEndpoints {

    private AdvanceEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> offers(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("advance.offers", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** Offers msisdn an advance of amount with a service fee; returns the offer. */
    public static JsonObject offerAdvance(StubServer s, String msisdn, String amount, String fee) {
        JsonObject offer = new JsonObject();
        offer.addProperty("loanAmount", amount);
        offer.addProperty("loanFee", fee);
        offer.addProperty("loan_refill_id", "refill-" + amount);
        // the card's texts ("$" stands for the amount)
        JsonObject texts = new JsonObject();
        texts.addProperty("pageTitle", "Advance");
        texts.addProperty("loanCardTitle", "Get Rs. $ advance");
        texts.addProperty("loadCardDescription", "Rs. $ now, repaid with a service fee of Rs. " + fee + " at your next recharge");
        texts.addProperty("loadButton", "GET ADVANCE");
        offer.add("configurations", texts);
        offers(s).put(msisdn, offer);
        return offer;
    }

    /**
     * Adds a bundle on advance to msisdn's offer (offerAdvance first): its price, service fee, code, name and description
     * (what it gives and its validity, "2GB Data, 100 On-net Mins, 100 SMS, 3 Days"), with the bundle card's texts; returns the offer.
     */
    public static JsonObject offerBundle(StubServer s, String msisdn, String amount, String fee, String code, String name, String description) {
        JsonObject offer = offers(s).get(msisdn);
        offer.addProperty("bundle_loanAmount", amount);
        offer.addProperty("bundleFee", fee);
        offer.addProperty("bundle_refill_id", "refill-" + code);
        offer.addProperty("bundle_code", code);
        offer.addProperty("bundle_description", description);
        offer.addProperty("oc_bundleID", code);
        JsonObject texts = offer.getAsJsonObject("configurations");
        texts.addProperty("bundleCardTitle", name);
        texts.addProperty("bundleCardDescription", description + ", repaid with a service fee of Rs. " + fee + " at your next recharge");
        texts.addProperty("bundleButton", "GET BUNDLE");
        return offer;
    }

    /** Given to offerAdvance as the number, the offer stands for every prepaid number that has none of its own. */
    public static final String EVERY_PREPAID = "prepaid";

    /** The advance offered to msisdn: its own, else (a prepaid number) the one for every prepaid number; or null. */
    static JsonObject offerOf(StubServer s, String msisdn) {
        JsonObject own = offers(s).get(msisdn);
        return own != null || !"prepaid".equals(RechargeEndpoints.lineType(s, msisdn)) ? own : offers(s).get(EVERY_PREPAID);
    }

    /** The advances msisdn has been given (amounts), in order. */
    @SuppressWarnings("unchecked")
    public static List<String> given(StubServer s, String msisdn) {
        Map<String, List<String>> all = (Map<String, List<String>>) s.state.computeIfAbsent("advance.given",
                k -> new ConcurrentHashMap<String, List<String>>());
        return all.computeIfAbsent(msisdn, k -> new CopyOnWriteArrayList<>());
    }

    static void register(StubServer s) {
        s.route("POST", "/jazz-advance/checkEligiblity", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject offer = offerOf(s, session.msisdn);
            if (offer == null) return StubServer.refusal(request, "3000002", "You are not eligible for an advance");
            if (!given(s, session.msisdn).isEmpty()) {
                return StubServer.refusal(request, "3100005", "You have already availed your advance balance.");
            }
            return in.answer("success", offer.deepCopy());
        });
        s.route("POST", "/jazz-advance/provisioning", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject offer = offerOf(s, session.msisdn);
            if (offer == null) return StubServer.refusal(request, "3000002", "You are not eligible for an advance");
            // a loan (its amount) or a bundle on advance ("product": the bundle's price)
            boolean bundle = "product".equals(text(in.payload, "transactionType"));
            String amount = text(in.payload, bundle ? "bundleLoanAmount" : "loanAmount");
            if (!bundle && !"loan".equals(text(in.payload, "transactionType"))
                    || amount.isEmpty() || !text(offer, bundle ? "bundle_loanAmount" : "loanAmount").equals(amount)) {
                return StubServer.refusal(request, "400", "This advance is not offered");
            }
            List<String> mine = given(s, session.msisdn);
            synchronized (mine) {
                if (!mine.isEmpty()) return StubServer.refusal(request, "3100005", "You have already availed your advance balance.");
                mine.add(amount);
            }
            String msg;
            if (bundle) {
                JsonObject held = new JsonObject();
                held.addProperty("offerId", text(offer, "bundle_code"));
                held.addProperty("productCode", text(offer, "bundle_code"));
                held.addProperty("offerName", text(offer.getAsJsonObject("configurations"), "bundleCardTitle"));
                held.addProperty("shortDescription", text(offer, "bundle_description"));
                held.addProperty("productType", "bundle");
                held.addProperty("price", amount);
                ShopEndpoints.subscribed(s, session.msisdn).put(text(offer, "bundle_code"), held);
                msg = text(held, "offerName") + " received: " + text(offer, "bundle_description");
            } else {
                AccountEndpoints.recordUsage(s, session.msisdn, new AccountEndpoints.Usage(java.time.LocalDate.now().toString(),
                        java.time.LocalTime.now().withNano(0).toString(), "recharge", "Advance", 0, Double.parseDouble(amount), 0));
                msg = "Rs. " + amount + " advance received";
            }
            JsonObject out = new JsonObject();
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", msg);
            out.addProperty("responseDesc", msg);
            String dataString = "{}";
            out.addProperty("dataString", dataString);
            out.addProperty("responseConfig", SupportEndpoints.sha256(dataString + SupportEndpoints.SALT
                    + (in.timeStamp == null ? "" : in.timeStamp)));
            return StubServer.Response.json(200, out.toString());
        });
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }
}

/*
 * Stand-in for the backend's bundle-sharing (family bundle) endpoints ("shared-bundles/..."), which
 * the bundle-share screen calls through ZalsaVelRepoImpli. The server keeps the family offers it
 * publishes (publishFamilyOffer) and, per number that holds one of them (a subscription kept by
 * ShopEndpoints), the five member slots SHAREDCONSUMER1..5. "getFamilyBundleData" answers for the
 * session's number: as "parent" (its family offer, the members in their slots), as "child" (the
 * parent it belongs to) or as "standard" (no family bundle: the published family offers to pick
 * from). "addRemoveChildBundle" with actionFlag "add" puts a number into the free slot it names of the
 * session's family bundle, "remove" takes the number in a slot out, "leave" takes the session's
 * own number out of its parent's bundle. A number that already belongs to a family bundle is
 * refused with "10002", a slot already taken (or not one of the five) with "10001". Numbers are
 * compared by their last ten digits (the app sends members in the 92 form). "bundle-load/advancestatus", asked
 * before a family offer is bought, answers the advance the number still owes (AdvanceEndpoints' given advances,
 * without and with their fees). Requests and answers
 * are signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BundleShareEndpoints {

    private BundleShareEndpoints() {
    }

    static final String[] SLOTS = {"SHAREDCONSUMER1", "SHAREDCONSUMER2", "SHAREDCONSUMER3", "SHAREDCONSUMER4", "SHAREDCONSUMER5"};

    @SuppressWarnings("unchecked")
    static List<JsonObject> familyOffers(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("share.offers", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /**
     * Publishes a family offer (also in the shop's catalogue, so it can be subscribed), monthly and
     * offered for subscribing (subscribeButtonCheck "1"); returns it.
     */
    public static JsonObject publishFamilyOffer(StubServer s, String productCode, String offerName, String price) {
        JsonObject offer = ShopEndpoints.publish(s, productCode, offerName, price);
        offer.addProperty("subscribeButtonCheck", "1");
        offer.addProperty("validityValue", "30 Days");
        familyOffers(s).add(offer);
        return offer;
    }

    /** The members of msisdn's family bundle, by slot (the number as the app sent it). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> members(StubServer s, String msisdn) {
        Map<String, Map<String, String>> all = (Map<String, Map<String, String>>) s.state.computeIfAbsent(
                "share.members", k -> new ConcurrentHashMap<String, Map<String, String>>());
        return all.computeIfAbsent(msisdn, k -> new ConcurrentHashMap<>());
    }

    /** The family offer msisdn holds (subscribed through the shop), or null. */
    static JsonObject familyOf(StubServer s, String msisdn) {
        Map<String, JsonObject> mine = ShopEndpoints.subscribed(s, msisdn);
        for (JsonObject offer : familyOffers(s)) {
            if (mine.containsKey(offer.get("productCode").getAsString())) return offer;
        }
        return null;
    }

    /** The parent whose family bundle holds msisdn as a member, or null. */
    @SuppressWarnings("unchecked")
    static String parentOf(StubServer s, String msisdn) {
        Map<String, Map<String, String>> all = (Map<String, Map<String, String>>) s.state.computeIfAbsent(
                "share.members", k -> new ConcurrentHashMap<String, Map<String, String>>());
        for (Map.Entry<String, Map<String, String>> e : all.entrySet()) {
            for (String member : e.getValue().values()) if (key(member).equals(key(msisdn))) return e.getKey();
        }
        return null;
    }

    static void register(StubServer s) {
        s.route("POST", "/bundle-load/advancestatus", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            double owed = 0, fees = 0;
            JsonObject offer = AdvanceEndpoints.offerOf(s, session.msisdn);
            for (String amount : AdvanceEndpoints.given(s, session.msisdn)) {
                owed += Double.parseDouble(amount);
                if (offer != null) fees += Double.parseDouble(offer.get(amount.equals(text(offer, "bundle_loanAmount")) ? "bundleFee" : "loanFee").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_Dedicated_Accounts_Value", String.valueOf(Math.round(owed)));
            data.addProperty("total_Dedicated_Accounts_InclTax_Value", String.valueOf(Math.round(owed + fees)));
            return in.answer("success", data);
        });
        s.route("POST", "/shared-bundles/getFamilyBundleData", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject data = new JsonObject();
            JsonObject family = familyOf(s, session.msisdn);
            String parent = parentOf(s, session.msisdn);
            if (family != null) {
                data.addProperty("viewStatus", "parent");
                data.addProperty("parent", session.msisdn);
                describe(data, family, ShopEndpoints.subscribed(s, session.msisdn).get(family.get("productCode").getAsString()));
                data.add("children", children(members(s, session.msisdn)));
            } else if (parent != null) {
                data.addProperty("viewStatus", "child");
                data.addProperty("parent", parent);
                JsonObject parentFamily = familyOf(s, parent);
                if (parentFamily != null) describe(data, parentFamily, null);
                data.add("children", children(members(s, parent)));
            } else {
                data.addProperty("viewStatus", "standard");
            }
            JsonArray offers = new JsonArray();
            for (JsonObject offer : familyOffers(s)) offers.add(offer.deepCopy());
            JsonObject packages = new JsonObject();
            packages.add("data", offers);
            data.add("packages", packages);
            return in.answer("success", data);
        });
        s.route("POST", "/shared-bundles/addRemoveChildBundle", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String action = text(in.payload, "actionFlag");
            String child = text(in.payload, "sharedBundleChildMsisdn");
            JsonObject slots = in.payload.has("slot") && in.payload.get("slot").isJsonObject()
                    ? in.payload.getAsJsonObject("slot") : new JsonObject();
            String slot = slots.keySet().isEmpty() ? "" : slots.keySet().iterator().next();
            if ("leave".equals(action)) {
                String parent = parentOf(s, session.msisdn);
                if (parent == null) return StubServer.refusal(request, "10001", "You are not a member of a shared bundle");
                members(s, parent).values().removeIf(m -> key(m).equals(key(session.msisdn)));
                return in.answer("You have left the shared bundle", result("Success"));
            }
            JsonObject family = familyOf(s, session.msisdn);
            if (family == null) return StubServer.refusal(request, "10001", "You do not have a bundle to share");
            if (!family.get("productCode").getAsString().equals(text(in.payload, "productCode"))) {
                return StubServer.refusal(request, "10001", "This bundle cannot be shared");
            }
            Map<String, String> mine = members(s, session.msisdn);
            synchronized (mine) {
                if ("add".equals(action)) {
                    if (!java.util.Arrays.asList(SLOTS).contains(slot) || mine.containsKey(slot)) {
                        return StubServer.refusal(request, "10001", "This slot is not free");
                    }
                    if (key(child).equals(key(session.msisdn)) || parentOf(s, child) != null || familyOf(s, child) != null) {
                        return StubServer.refusal(request, "10002", "This number is already subscribed to a shared bundle");
                    }
                    mine.put(slot, child);
                    return in.answer("Member added", result("Success"));
                }
                if ("remove".equals(action)) {
                    String member = mine.get(slot);
                    if (member == null || !key(member).equals(key(child))) return StubServer.refusal(request, "10001", "No such member in " + slot);
                    mine.remove(slot);
                    return in.answer("Member removed", result("Success"));
                }
            }
            return StubServer.refusal(request, "10001", "Unknown action " + action);
        });
    }

    private static void describe(JsonObject data, JsonObject family, JsonObject subscription) {
        data.addProperty("productCode", family.get("productCode").getAsString());
        data.addProperty("productName", family.get("offerName").getAsString());
        String at = subscription != null && subscription.has("subscribeAt") ? subscription.get("subscribeAt").getAsString()
                : OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        data.addProperty("subscribeAt", at);
    }

    private static JsonObject children(Map<String, String> members) {
        JsonObject out = new JsonObject();
        for (String slot : SLOTS) out.addProperty(slot, members.getOrDefault(slot, ""));
        return out;
    }

    private static JsonObject result(String result) {
        JsonObject message = new JsonObject();
        message.addProperty("Result", result);
        message.addProperty("Status_Code", "200");
        JsonObject out = new JsonObject();
        out.add("Message", message);
        return out;
    }

    /** A number by its last ten digits ("03001234567" and "923001234567" are the same number). */
    static String key(String msisdn) {
        String digits = msisdn == null ? "" : msisdn.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}

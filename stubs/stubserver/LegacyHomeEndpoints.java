/*
 * Stand-in for the backend endpoints the legacy home and My Account ask besides the dashboard: the
 * number's package name ("general/get/packageinfo", legacy "getpackageinfo"; the account's profile
 * "packageInfo"), its data barring ("general/get/barringdata", legacy "barringdata"; "toogle" "1"
 * while the account's Mobile Data setting is on) and the recommended section
 * ("offers_service/recommendedSectionDashboard", legacy "recomendedSectionDashboard": the published
 * offers the number is not subscribed to). Live sessions only (SessionEndpoints); signed requests get
 * signed answers (SupportEndpoints.Signed).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.function.Function;

public final class LegacyHomeEndpoints {

    private LegacyHomeEndpoints() {
    }

    static void register(StubServer s) {
        route(s, msisdn -> {
            String packageInfo = AccountEndpoints.account(s, msisdn).profile.get("packageInfo");
            JsonObject data = new JsonObject();
            if (packageInfo != null) data.addProperty("packageInfo", packageInfo);
            return data;
        }, "/general/get/packageinfo", "/packageinfoapi/1.0.0/getpackageinfo");
        route(s, msisdn -> {
            JsonObject data = new JsonObject();
            data.addProperty("toogle", "1".equals(AccountEndpoints.settings(s, msisdn).get("data")) ? "1" : "0");
            return data;
        }, "/general/get/barringdata", "/ecare/1.0.0/barringdata");
        route(s, msisdn -> {
            JsonArray offers = new JsonArray();
            for (JsonObject offer : ShopEndpoints.catalogue(s).values()) {
                if (!ShopEndpoints.subscribed(s, msisdn).containsKey(offer.get("productCode").getAsString())) offers.add(offer.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("recomendedSectionOffer", offers);
            return data;
        }, "/offers_service/recommendedSectionDashboard", "/ecare/1.0.0/recomendedSectionDashboard");
    }

    /** Answers paths with what [data] gives for the session's number. */
    private static void route(StubServer s, Function<String, JsonObject> data, String... paths) {
        StubServer.Handler handler = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "1", "bad signature");
            return in.answer("success", data.apply(session.msisdn));
        };
        for (String path : paths) s.route("POST", path, handler);
    }
}

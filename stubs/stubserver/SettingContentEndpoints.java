/*
 * Stand-in for the backend's settings-content endpoint ("general/hash/get/settingcontent", mono
 * "getsettingcontentapi/1.0.0/getsettingcontent"), from which the terms, privacy-policy, about-us,
 * licences and SIM-order-terms screens read their pages. The server keeps the pages published to
 * it (publish: page identifier -> title and body, one identifier per page and language); a request
 * names its page by "settingIdentifier" (or "identifier") and gets that page's title and content.
 * A page the server does not hold is refused (resultCode "400"). The legacy terms screen's request
 * ("apptermsndconditionsapi/1.0.0/gettermsandconditions", its language as storeId) gets the terms page
 * (terms_and_conditions_3, or its Urdu page when asked in Urdu and held). Requests are checked and
 * answered signed through SupportEndpoints.signing.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingContentEndpoints {

    private SettingContentEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, String[]> pages(StubServer s) {
        return (Map<String, String[]>) s.state.computeIfAbsent("setting.pages",
                k -> new ConcurrentHashMap<String, String[]>());
    }

    /** Publishes (or replaces) the page kept under identifier. */
    public static void publish(StubServer s, String identifier, String title, String content) {
        pages(s).put(identifier, new String[]{title, content});
    }

    static void register(StubServer s) {
        // signing() checks the request's signature and signs whatever answer this gives
        StubServer.Handler content = SupportEndpoints.signing(request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            String identifier = text(in.payload, "settingIdentifier");
            if (identifier == null || identifier.isEmpty()) identifier = text(in.payload, "identifier");
            String[] page = identifier == null ? null : pages(s).get(identifier);
            if (page == null) return answer("400", "No such page: " + identifier, null);
            JsonObject data = new JsonObject();
            data.addProperty("title", page[0]);
            data.addProperty("content", page[1]);
            return answer("00", "success", data);
        });
        s.route("POST", "/general/hash/get/settingcontent", content);
        s.route("POST", "/getsettingcontentapi/1.0.0/getsettingcontent", content);
        s.route("POST", "/apptermsndconditionsapi/1.0.0/gettermsandconditions", SupportEndpoints.signing(request -> {
            String urdu = "ur".equals(text(SupportEndpoints.Signed.read(request).payload, "storeId")) ? "terms_and_conditions_ur_3" : "";
            String[] page = pages(s).getOrDefault(urdu, pages(s).get("terms_and_conditions_3"));
            if (page == null) return answer("400", "No such page: terms_and_conditions_3", null);
            JsonObject data = new JsonObject();
            data.addProperty("termsAndConditionTitle", page[0]);
            data.addProperty("termsAndConditionContent", page[1]);
            return answer("00", "success", data);
        }));
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static StubServer.Response answer(String code, String msg, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("responseCode", "00".equals(code) ? "4000" : code);
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        if (data != null) out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }
}

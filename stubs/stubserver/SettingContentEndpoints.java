/*
 * Stand-in for the backend's settings-content endpoint ("general/hash/get/settingcontent", mono
 * "getsettingcontentapi/1.0.0/getsettingcontent"), from which the terms, privacy-policy, about-us,
 * licences and SIM-order-terms screens read their pages. The server keeps the pages published to
 * it (publish: page identifier -> title and body, one identifier per page and language); a request
 * names its page by "settingIdentifier" (or "identifier") and gets that page's title and content.
 * A page the server does not hold is refused (resultCode "400"). Signed requests are checked and
 * answered signed, as SupportEndpoints does.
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
        StubServer.Handler content = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return refuse("444", "request signature does not match");
            String identifier = text(in.payload, "settingIdentifier");
            if (identifier == null || identifier.isEmpty()) identifier = text(in.payload, "identifier");
            String[] page = identifier == null ? null : pages(s).get(identifier);
            if (page == null) return refuse("400", "No such page: " + identifier);
            JsonObject data = new JsonObject();
            data.addProperty("title", page[0]);
            data.addProperty("content", page[1]);
            return in.answer("success", data);
        };
        s.route("POST", "/general/hash/get/settingcontent", content);
        s.route("POST", "/getsettingcontentapi/1.0.0/getsettingcontent", content);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static StubServer.Response refuse(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("responseCode", code);
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        return StubServer.Response.json(200, out.toString());
    }
}

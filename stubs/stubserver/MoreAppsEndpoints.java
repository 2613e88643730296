/*
 * Stand-in for the backend's more-apps list ("general/get/moreapps", legacy form
 * "jazzecare/1.0.0/getappstore"), which MoreAppRemoteDataSource calls. The server keeps the apps
 * published (publish adds one: name, store link, icon, description, banner or not); a request
 * from a live session (headers "msisdn" and "token" from SessionEndpoints) gets them in the order
 * published. A request without a live session is refused (401). Signed requests get signed
 * answers (SupportEndpoints.signing).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MoreAppsEndpoints {

    private MoreAppsEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> apps(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("moreapps.apps", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** Publishes one app (an AppsListItem); returns it. */
    public static JsonObject publish(StubServer s, String name, String link, String description, boolean banner) {
        JsonObject app = new JsonObject();
        app.addProperty("name", name);
        app.addProperty("link", link);
        app.addProperty("icon", link + "/icon.png");
        app.addProperty("description", description);
        app.addProperty("isBanner", banner ? "1" : "0");
        apps(s).add(app);
        return app;
    }

    static void register(StubServer s) {
        StubServer.Handler moreApps = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonArray list = new JsonArray();
            for (JsonObject app : apps(s)) list.add(app.deepCopy());
            JsonObject data = new JsonObject();
            data.add("appsList", list);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("POST", "/general/get/moreapps", moreApps);
        s.route("POST", "/getappstore", moreApps);
    }
}

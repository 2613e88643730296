/*
 * Stand-in for the backend's home-screen widget carousel endpoint ("widgets/get/carosal", legacy
 * form "jazzecare/1.0.0/getwidgetcarosalv2"), which the declarative dashboard's carousel data
 * sources call with a comma-separated list of widget ids. The server keeps a catalogue of carousel
 * items per widget id (publish adds one); a request from a live session (headers "msisdn" and
 * "token" from SessionEndpoints) gets the items of each requested id it holds, in the order asked.
 * A signed request ({"requestConfig", "requestString"}) gets its payload as JSON text in
 * "dataString" and the signature "responseConfig" over it and the request's timestamp, as the app
 * checks it (SHA-256 of dataString, the app's salt and the timestamp).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DashboardWidgetEndpoints {

    private DashboardWidgetEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, List<JsonObject>> catalogue(StubServer s) {
        return (Map<String, List<JsonObject>>) s.state.computeIfAbsent("dashboard.carousels",
                k -> new ConcurrentHashMap<String, List<JsonObject>>());
    }

    /** Adds one carousel item (a WidgetCarousalModel) under widgetId; returns it. */
    public static JsonObject publish(StubServer s, String widgetId, String title, String identifier) {
        List<JsonObject> items = catalogue(s).computeIfAbsent(widgetId, k -> new ArrayList<>());
        JsonObject item = new JsonObject();
        synchronized (items) {
            item.addProperty("id", widgetId + "-" + (items.size() + 1));
            item.addProperty("widgetId", widgetId);
            item.addProperty("title", title);
            item.addProperty("deeplinkIdentifier", identifier);
            item.addProperty("sortOrder", String.valueOf(items.size() + 1));
            items.add(item);
        }
        return item;
    }

    static void register(StubServer s) {
        StubServer.Handler carousel = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            String body = request.bodyText();
            JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            boolean signed = req.has("requestString");
            if (signed) req = JsonParser.parseString(req.get("requestString").getAsString()).getAsJsonObject();
            String ids = req.has("widgetId") && !req.get("widgetId").isJsonNull() ? req.get("widgetId").getAsString() : "";

            JsonArray lists = new JsonArray();
            for (String id : ids.split(",")) {
                id = id.trim();
                List<JsonObject> items = catalogue(s).get(id);
                if (id.isEmpty() || items == null) continue;
                JsonArray widgetList = new JsonArray();
                synchronized (items) {
                    for (JsonElement item : items) widgetList.add(item.deepCopy());
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("widgetId", id);
                entry.add("widgetList", widgetList);
                lists.add(entry);
            }
            JsonObject data = new JsonObject();
            data.add("genericCarousalList", lists);

            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            String dataString = data.toString();
            out.addProperty("dataString", dataString);
            if (signed) {
                String timeStamp = req.has("timeStamp") && !req.get("timeStamp").isJsonNull()
                        ? req.get("timeStamp").getAsString() : "";
                out.addProperty("responseConfig", SupportEndpoints.sha256(dataString + SupportEndpoints.SALT + timeStamp));
            }
            return StubServer.Response.json(200, out.toString());
        };
        s.route("POST", "/widgets/get/carosal", carousel);
        s.route("POST", "/getwidgetcarosalv2", carousel);
    }
}

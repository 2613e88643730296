/*
 * Stand-in for the backend's in-app tutorials listing ("tutorial/get/inapptutorials"): the tutorials
 * published per customer type (prepaid, postpaid, ...), each an identifier with its page images in
 * order; the listing answers those of the type the request names, none for a type with none.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InAppTutorialEndpoints {

    private static final Gson GSON = new Gson();

    private InAppTutorialEndpoints() {
    }

    /** Publishes a tutorial for a customer type: its identifier and its page images in order. */
    @SuppressWarnings("unchecked")
    public static void publish(StubServer s, String type, String identifier, List<String> images) {
        Map<String, Map<String, List<String>>> byType = (Map<String, Map<String, List<String>>>)
                s.state.computeIfAbsent("inAppTutorials", k -> new LinkedHashMap<String, Map<String, List<String>>>());
        byType.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(identifier, new ArrayList<>(images));
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        s.route("POST", "/tutorial/get/inapptutorials", request -> {
            JsonObject req = GSON.fromJson(request.bodyText(), JsonObject.class);
            String type = req != null && req.has("type") && !req.get("type").isJsonNull() ? req.get("type").getAsString() : "";
            Map<String, Map<String, List<String>>> byType = (Map<String, Map<String, List<String>>>) s.state.get("inAppTutorials");
            Map<String, List<String>> tutorials = byType == null ? null : byType.get(type);
            JsonArray list = new JsonArray();
            if (tutorials != null) {
                for (Map.Entry<String, List<String>> tutorial : tutorials.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("identifier", tutorial.getKey());
                    item.add("images", GSON.toJsonTree(tutorial.getValue()));
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("inAppTutorialsList", list);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
    }
}

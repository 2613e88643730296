/*
 * Stand-in for the backend's in-app tutorials listing ("tutorial/get/inapptutorials"): the tutorials
 * published per customer type (prepaid, postpaid, ...), each an identifier with its page images in
 * order; the listing answers those of the type the request names, none for a type with none.
 * Also the welcome screen's tutorial pages ("tutorial/hash/get/tutorial"): the pages published per store
 * (the app's language), in the order published, answered to the store the request names, with the
 * back office's switch of the welcome's new-SIM button (showRedX, 1: shown). By default (what a new user
 * sees) each store has three pages and the button is shown.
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

    /** Publishes a welcome-screen tutorial page for a store (the app's language, "en" or "ur"). */
    @SuppressWarnings("unchecked")
    public static void publishWelcome(StubServer s, String storeId, String title, String description, String image) {
        Map<String, List<JsonObject>> byStore = (Map<String, List<JsonObject>>)
                s.state.computeIfAbsent("welcomeTutorials", k -> new java.util.concurrent.ConcurrentHashMap<String, List<JsonObject>>());
        List<JsonObject> pages = byStore.computeIfAbsent(storeId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.addProperty("description", description);
        page.addProperty("image", image);
        page.addProperty("storeId", storeId);
        page.addProperty("sortOrder", String.valueOf(pages.size() + 1));
        page.addProperty("tutorialId", storeId + "-" + (pages.size() + 1));
        pages.add(page);
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        String[][] pages = {
                {"en", "Your account in one app", "Balance, bundles and bills at a glance"},
                {"en", "Bundles for every need", "Pick data, calls and SMS that suit you"},
                {"en", "A new SIM at your door", "Choose a plan and we deliver it"},
                {"ur", "ایک ایپ میں آپ کا اکاؤنٹ", "بیلنس، بنڈلز اور بل ایک نظر میں"},
                {"ur", "ہر ضرورت کے لیے بنڈلز", "اپنی پسند کا ڈیٹا، کالز اور ایس ایم ایس چنیں"},
                {"ur", "نئی سم آپ کے دروازے پر", "پلان چنیں، ہم پہنچا دیں گے"}};
        for (String[] page : pages) publishWelcome(s, page[0], page[1], page[2], "");
        s.state.put("welcomeShowRedX", 1);
        StubServer.Handler welcome = request -> {
            JsonObject req = GSON.fromJson(request.bodyText(), JsonObject.class);
            if (req != null && req.has("requestString")) req = GSON.fromJson(req.get("requestString").getAsString(), JsonObject.class);
            String store = req != null && req.has("storeId") && !req.get("storeId").isJsonNull() ? req.get("storeId").getAsString() : "";
            Map<String, List<JsonObject>> byStore = (Map<String, List<JsonObject>>) s.state.get("welcomeTutorials");
            JsonObject data = new JsonObject();
            data.add("tutorialList", GSON.toJsonTree(byStore == null ? List.of() : byStore.getOrDefault(store, List.of())));
            data.addProperty("showRedX", (Integer) s.state.get("welcomeShowRedX"));
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("execTime", String.valueOf(System.currentTimeMillis()));
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        };
        for (String p : new String[]{"/tutorial/hash/get/tutorial", "/gettutorials"}) s.route("POST", p, SupportEndpoints.signing(welcome));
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

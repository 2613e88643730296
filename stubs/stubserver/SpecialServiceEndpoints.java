/*
 * Stand-in for the backend's special-services endpoint ("special_service/specialService") that the
 * radio, support and special-offer screens call: it answers the widget groups the back office has
 * published for the requested showing option (publishWidget()), as kept, in the order published.
 * Signed requests are checked and answered signed, as SupportEndpoints does.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SpecialServiceEndpoints {

    private SpecialServiceEndpoints() {
    }

    static void register(StubServer s) {
        s.route("POST", "/special_service/specialService", request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonElement option = in.payload.get("showingOption");
            String key = option == null || option.isJsonNull() ? "" : option.getAsString();
            List<JsonObject> kept = widgets(s).getOrDefault(key, new ArrayList<>());
            JsonArray list = new JsonArray();
            synchronized (kept) {
                for (JsonObject w : kept) list.add(w.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("widgetMainResponseList", list);
            return in.answer("success", data);
        });
    }

    /** The widget groups published per showing option (state "specialServiceWidgets"). */
    @SuppressWarnings("unchecked")
    public static Map<String, List<JsonObject>> widgets(StubServer s) {
        return (Map<String, List<JsonObject>>) s.state.computeIfAbsent("specialServiceWidgets",
                k -> new ConcurrentHashMap<String, List<JsonObject>>());
    }

    /**
     * Publishes a widget of the given type under a showing option, one card per title with its
     * stream address and sort order; answers the widget as kept.
     */
    public static JsonObject publishWidget(StubServer s, String showingOption, String widgetType, String heading,
                                           String[] titles, String[] streamUrls, String[] cardSortOrders) {
        JsonObject w = new JsonObject();
        w.addProperty("widgetId", showingOption + "-" + widgetType);
        w.addProperty("widgetHeading", heading);
        w.addProperty("widgetTypeFormated", widgetType);
        JsonArray cards = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", w.get("widgetId").getAsString() + "-" + (i + 1));
            c.addProperty("title", titles[i]);
            c.addProperty("webUrl", streamUrls[i]);
            if (cardSortOrders[i] != null) c.addProperty("sortOrder", cardSortOrders[i]);
            cards.add(c);
        }
        w.add("carouselWidgetList", cards);
        List<JsonObject> list = widgets(s).computeIfAbsent(showingOption, k -> new ArrayList<>());
        synchronized (list) {
            list.add(w);
        }
        return w;
    }
}

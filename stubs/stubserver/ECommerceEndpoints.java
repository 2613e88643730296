/*
 * Stand-in for the main backend's e-commerce endpoints that the e-commerce tabs screen calls: a family's tabs
 * ("merchantIdentifier": category or platform) page by page (e_commerce/tabList), a tab's widgets with their items
 * page by page, with the number's favourites (e_commerce/tabsData, the tab named by "showingOption"), marking
 * ("action" "1") or unmarking ("0") an item as favourite (e_commerce/favouriteWidget), and the items of the
 * favourite ids asked (e_commerce/get/favouriteCarousal). Tabs and widgets are what the back office publishes
 * (publishTab, publishWidget), each item linking to its product page (GET e_commerce/item?id=..: its title and price); favourites are
 * kept per number of a live session. Pages are numbered from 0 and
 * hold the "pageSize" the request asks (10 when it names none). Signed requests get signed answers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ECommerceEndpoints {

    private ECommerceEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(StubServer s, String key) {
        return (Map<String, V>) s.state.computeIfAbsent(key, k -> new ConcurrentHashMap<String, V>());
    }

    /** The tabs published per family, in the order published. */
    private static List<JsonObject> tabs(StubServer s, String family) {
        return ECommerceEndpoints.<List<JsonObject>>map(s, "ecommerce.tabs").computeIfAbsent(family, k -> new CopyOnWriteArrayList<>());
    }

    /** The widgets published per family and tab identifier, in the order published. */
    private static List<JsonObject> widgets(StubServer s, String family, String tab) {
        return ECommerceEndpoints.<List<JsonObject>>map(s, "ecommerce.widgets").computeIfAbsent(family + "/" + tab, k -> new CopyOnWriteArrayList<>());
    }

    /** The carousel ids msisdn marked favourite, in the order marked. */
    public static Set<String> favourites(StubServer s, String msisdn) {
        return ECommerceEndpoints.<Set<String>>map(s, "ecommerce.favourites").computeIfAbsent(msisdn, k -> new LinkedHashSet<>());
    }

    /** Publishes a tab of a family (category or platform); answers it as kept. */
    public static JsonObject publishTab(StubServer s, String family, String identifier, String title) {
        JsonObject tab = new JsonObject();
        List<JsonObject> list = tabs(s, family);
        tab.addProperty("id", family + "-" + (list.size() + 1));
        tab.addProperty("identifier", identifier);
        tab.addProperty("title", title);
        tab.addProperty("titleUrdu", title);
        tab.addProperty("sortOrder", String.valueOf(list.size() + 1));
        tab.addProperty("isActive", "1");
        tab.addProperty("backgroundGradient", "#2C3247,#2C3247");
        list.add(tab);
        return tab;
    }

    /** Takes a published tab of a family down, with its widgets. */
    public static void unpublishTab(StubServer s, String family, String identifier) {
        tabs(s, family).removeIf(t -> identifier.equals(t.get("identifier").getAsString()));
        widgets(s, family, identifier).clear();
    }

    /**
     * Publishes a widget of a type ("carousal Widget Banner", "carousal Widget Pick Favourite", ...) on a tab, one
     * item per title, each with a carousel id of the widget's id and its place; answers the widget as kept.
     */
    public static JsonObject publishWidget(StubServer s, String family, String tab, String widgetType, String title,
                                           String... itemTitles) {
        List<JsonObject> list = widgets(s, family, tab);
        JsonObject w = new JsonObject();
        w.addProperty("widgetId", family + "-" + tab + "-" + (list.size() + 1));
        w.addProperty("selectWidgetType", widgetType);
        w.addProperty("title", title);
        w.addProperty("titleUrdu", title);
        w.addProperty("categoryIdentifier", tab);
        JsonArray items = new JsonArray();
        for (int i = 0; i < itemTitles.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("carousalId", w.get("widgetId").getAsString() + "-" + (i + 1));
            item.addProperty("carousalWidgetId", w.get("widgetId").getAsString());
            item.addProperty("carousalTitle", itemTitles[i]);
            item.addProperty("carousalTitleUrdu", itemTitles[i]);
            item.addProperty("carousalPrice", "Rs. " + (100 * (i + 1)));
            item.addProperty("carousalShowInCategory", family);
            item.addProperty("carousalRedirectionType", "webview");
            item.addProperty("carousalRedirectionUrl", StubServer.url() + "e_commerce/item?id=" + item.get("carousalId").getAsString());
            items.add(item);
        }
        w.add("items", items);
        list.add(w);
        return w;
    }

    private static String text(JsonObject in, String key, String fallback) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isBlank() ? fallback : e.getAsString();
    }

    /** The page asked of list, as a JSON array under key, with the page count and the page. */
    private static JsonObject page(JsonObject in, List<JsonObject> list, String key) {
        int size = Math.max(1, Integer.parseInt(text(in, "pageSize", "10")));
        int page = Math.max(0, Integer.parseInt(text(in, "pageNumber", "0")));
        JsonArray out = new JsonArray();
        for (int i = page * size; i < Math.min(list.size(), (page + 1) * size); i++) out.add(list.get(i).deepCopy());
        JsonObject data = new JsonObject();
        data.add(key, out);
        data.addProperty("pages", String.valueOf((list.size() + size - 1) / size));
        data.addProperty("currentPage", String.valueOf(page));
        return data;
    }

    private static String joined(Set<String> ids) {
        synchronized (ids) {
            return String.join(",", ids);
        }
    }

    static void register(StubServer s) {
        s.route("POST", "/e_commerce/tabList", request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            if (SessionEndpoints.live(s, request) == null) return StubServer.refusal(request, "401", "unknown session");
            return in.answer("success", page(in.payload, tabs(s, text(in.payload, "merchantIdentifier", "")), "tabsList"));
        });
        s.route("POST", "/e_commerce/tabsData", request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            List<JsonObject> list = widgets(s, text(in.payload, "merchantIdentifier", ""), text(in.payload, "showingOption", ""));
            JsonObject data = page(in.payload, list, "tabsData");
            data.addProperty("favCarousalIds", joined(favourites(s, session.msisdn)));
            return in.answer("success", data);
        });
        s.route("POST", "/e_commerce/favouriteWidget", request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            String id = text(in.payload, "carousalId", "");
            String action = text(in.payload, "action", "");
            if (item(s, id) == null || !(action.equals("1") || action.equals("0"))) {
                return StubServer.refusal(request, "400", "no such item or action");
            }
            Set<String> fav = favourites(s, session.msisdn);
            synchronized (fav) {
                if (action.equals("1")) fav.add(id); else fav.remove(id);
            }
            JsonObject data = new JsonObject();
            data.addProperty("favCarousalIds", joined(fav));
            return in.answer(action.equals("1") ? "Added to favourites" : "Removed from favourites", data);
        });
        s.route("GET", "/e_commerce/item", request -> {
            String id = request.query == null ? "" : java.net.URLDecoder.decode(request.query.replaceFirst("^id=", ""), java.nio.charset.StandardCharsets.UTF_8);
            JsonObject item = item(s, id);
            if (item == null) return new StubServer.Response(404, "text/html; charset=utf-8", "<html><body>No such item</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String html = "<html><body><h1>" + item.get("carousalTitle").getAsString().replace("<", "&lt;") + "</h1><p>"
                    + item.get("carousalPrice").getAsString() + "</p></body></html>";
            return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.route("POST", "/e_commerce/get/favouriteCarousal", request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            if (SessionEndpoints.live(s, request) == null) return StubServer.refusal(request, "401", "unknown session");
            JsonArray items = new JsonArray();
            for (String id : text(in.payload, "carousalId", "").split(",")) {
                JsonObject item = item(s, id.trim());
                if (item != null) items.add(item.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("selectWidgetType", "carousal Widget Pick Favourite");
            data.add("items", items);
            return in.answer("success", data);
        });
    }

    /** The published item with that carousel id, or null. */
    private static JsonObject item(StubServer s, String id) {
        for (List<JsonObject> list : new ArrayList<>(ECommerceEndpoints.<List<JsonObject>>map(s, "ecommerce.widgets").values())) {
            for (JsonObject w : list) {
                for (JsonElement e : w.getAsJsonArray("items")) {
                    if (e.getAsJsonObject().get("carousalId").getAsString().equals(id)) return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}

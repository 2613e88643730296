/*
 * Stand-in for the backend's generic widget menu endpoint ("widgets/get/genericwidgetmenu") that the
 * insurance screen asks for its companies: the server keeps the menus the back office publishes, by
 * menu id, each a list of tiles (name, identifier, deep-link identifier, icon), and answers the
 * tiles of the menu asked ("menuId") under data.menuResponseJson.menuList, in the order published.
 * A tile leads (redirectionType, webUrl) where the app opens it once the user agrees to its consent
 * form: by default to its company's page on the server ("insurance/<identifier>", a plain page).
 * While the insurance menu ("101") is unpublished, its default companies are answered; any other
 * unpublished menu is refused. Only a live session (SessionEndpoints) is answered; requests and
 * answers are signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InsuranceEndpoints {

    private InsuranceEndpoints() {
    }

    /** The published menus, by menu id. */
    @SuppressWarnings("unchecked")
    private static Map<String, JsonArray> menus(StubServer s) {
        return (Map<String, JsonArray>) s.state.computeIfAbsent("widgetMenus",
                k -> new ConcurrentHashMap<String, JsonArray>());
    }

    /** The default companies of the insurance menu, answered while it is unpublished. */
    private static JsonArray defaults(StubServer s) {
        return (JsonArray) s.state.computeIfAbsent("widgetMenus.defaults", k -> {
            JsonArray tiles = new JsonArray();
            String[][] companies = {{"Shield Life", "shieldlife"}, {"Crescent Takaful", "crescent"}};
            for (String[] c : companies) {
                tiles.add(tile(c[0], c[1], "insurance:" + c[1], StubServer.url() + "carousel-image/" + c[1], "webview",
                        StubServer.url() + "insurance/" + c[1]));
            }
            return tiles;
        });
    }

    private static JsonObject tile(String name, String identifier, String deeplinkIdentifier, String icon,
                                   String redirectionType, String webUrl) {
        JsonObject tile = new JsonObject();
        tile.addProperty("tileName", name);
        tile.addProperty("identifier", identifier);
        tile.addProperty("deeplinkIdentifier", deeplinkIdentifier);
        tile.addProperty("tileIcon", icon);
        tile.addProperty("redirectionType", redirectionType);
        tile.addProperty("webUrl", webUrl);
        return tile;
    }

    /** Adds a tile at the end of a menu (published from then on), leading to its company's page. */
    public static void publishTile(StubServer s, String menuId, String name, String identifier,
                                   String deeplinkIdentifier, String icon) {
        publishTile(s, menuId, name, identifier, deeplinkIdentifier, icon, "webview", StubServer.url() + "insurance/" + identifier);
    }

    /** Adds a tile at the end of a menu (published from then on), leading where redirectionType and webUrl say. */
    public static void publishTile(StubServer s, String menuId, String name, String identifier, String deeplinkIdentifier,
                                   String icon, String redirectionType, String webUrl) {
        JsonArray tiles = menus(s).computeIfAbsent(menuId, k -> new JsonArray());
        synchronized (tiles) {
            tiles.add(tile(name, identifier, deeplinkIdentifier, icon, redirectionType, webUrl));
        }
    }

    /** Takes the tiles of that identifier out of a menu (a menu left empty is unpublished). */
    public static void unpublishTile(StubServer s, String menuId, String identifier) {
        JsonArray tiles = menus(s).get(menuId);
        if (tiles == null) return;
        synchronized (tiles) {
            for (int i = tiles.size() - 1; i >= 0; i--) {
                if (identifier.equals(tiles.get(i).getAsJsonObject().get("identifier").getAsString())) tiles.remove(i);
            }
            if (tiles.isEmpty()) menus(s).remove(menuId);
        }
    }

    static void register(StubServer s) {
        StubServer.Handler menu = request -> {
            if (SessionEndpoints.live(s, request) == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonElement e = in.payload.get("menuId");
            String menuId = e == null || e.isJsonNull() ? "" : e.getAsString();
            JsonArray tiles = menus(s).get(menuId);
            if (tiles == null && "101".equals(menuId)) tiles = defaults(s);
            if (tiles == null) return StubServer.refusal(request, "1", "no such menu");
            JsonObject list = new JsonObject();
            synchronized (tiles) {
                list.add("menuList", tiles.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("menuResponseJson", list);
            return in.answer("Success", data);
        };
        s.route("POST", "/widgets/get/genericwidgetmenu", menu);
        // a company's page: its name, from the tile published (or by default) under that identifier
        s.route("GET", "/insurance/{id}", request -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            List<JsonArray> all = new ArrayList<>(menus(s).values());
            all.add(defaults(s));
            for (JsonArray tiles : all) {
                synchronized (tiles) {
                    for (JsonElement e : tiles) {
                        JsonObject t = e.getAsJsonObject();
                        if (!id.equals(t.get("identifier").getAsString())) continue;
                        String html = "<html><body><h1>" + t.get("tileName").getAsString().replace("<", "&lt;") + "</h1></body></html>";
                        return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            return new StubServer.Response(404, "text/html; charset=utf-8", "<html><body>No such company</body></html>".getBytes(StandardCharsets.UTF_8));
        });
    }
}

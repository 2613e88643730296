/*
 * Stand-in for the backend's generic widget menu endpoint ("widgets/get/genericwidgetmenu") that the
 * insurance screen asks for its companies: the server keeps the menus the back office publishes, by
 * menu id, each a list of tiles (name, identifier, deep-link identifier, icon), and answers the
 * tiles of the menu asked ("menuId") under data.menuResponseJson.menuList, in the order published.
 * An unpublished menu is refused. Only a live session (SessionEndpoints) is answered; requests and
 * answers are signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    /** Adds a tile at the end of a menu (published from then on). */
    public static void publishTile(StubServer s, String menuId, String name, String identifier,
                                   String deeplinkIdentifier, String icon) {
        JsonObject tile = new JsonObject();
        tile.addProperty("tileName", name);
        tile.addProperty("identifier", identifier);
        tile.addProperty("deeplinkIdentifier", deeplinkIdentifier);
        tile.addProperty("tileIcon", icon);
        JsonArray tiles = menus(s).computeIfAbsent(menuId, k -> new JsonArray());
        synchronized (tiles) {
            tiles.add(tile);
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
    }
}

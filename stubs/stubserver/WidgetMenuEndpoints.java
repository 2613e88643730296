/*
 * Stand-in for the backend's menu endpoint ("widgets/get/widgetmenu") that the home screen asks
 * for its menus: the server keeps the menu the back office publishes, a list of tiles (name,
 * identifier, deep-link identifier, showing option: where the app shows the tile; optionally how a tap
 * opens it and its web address), and answers all
 * of it under data.menuResponseJson.menuList, in the order published; while nothing is published, the
 * default menu (HomeDashboardDefaults). Only a live session (SessionEndpoints) is answered; requests and answers
 * are signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class WidgetMenuEndpoints {

    private WidgetMenuEndpoints() {
    }

    /** The published menu. */
    private static JsonArray menu(StubServer s) {
        return (JsonArray) s.state.computeIfAbsent("allMenu", k -> new JsonArray());
    }

    /** The default menu (HomeDashboardDefaults), answered while no tile was published. */
    private static JsonArray defaults(StubServer s) {
        return (JsonArray) s.state.computeIfAbsent("allMenu.defaults", k -> new JsonArray());
    }

    /** Adds a tile (a TilesListItem as the backend sends it) to the default menu. */
    static void publishDefaultTile(StubServer s, JsonObject tile) {
        JsonArray tiles = defaults(s);
        synchronized (tiles) {
            tiles.add(tile);
        }
    }

    /** Adds a tile at the end of the menu (published from then on). */
    public static void publishTile(StubServer s, String name, String identifier, String deeplinkIdentifier,
                                   String showingOption) {
        publishTile(s, name, identifier, deeplinkIdentifier, showingOption, null, null);
    }

    /** Adds a tile at the end of the menu with how a tap opens it (redirectionType, such as "deeplink") and its web address; null leaves either out. */
    public static void publishTile(StubServer s, String name, String identifier, String deeplinkIdentifier,
                                   String showingOption, String redirectionType, String webUrl) {
        JsonObject tile = new JsonObject();
        tile.addProperty("tileName", name);
        tile.addProperty("identifier", identifier);
        tile.addProperty("deeplinkIdentifier", deeplinkIdentifier);
        tile.addProperty("showingOption", showingOption);
        if (redirectionType != null) tile.addProperty("redirectionType", redirectionType);
        if (webUrl != null) tile.addProperty("webUrl", webUrl);
        JsonArray tiles = menu(s);
        synchronized (tiles) {
            tiles.add(tile);
        }
    }

    static void register(StubServer s) {
        StubServer.Handler menu = request -> {
            if (SessionEndpoints.live(s, request) == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray tiles = menu(s);
            JsonObject list = new JsonObject();
            synchronized (tiles) {
                list.add("menuList", tiles.isEmpty() ? defaults(s).deepCopy() : tiles.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("menuResponseJson", list);
            return in.answer("Success", data);
        };
        s.route("POST", "/widgets/get/widgetmenu", menu);
    }
}

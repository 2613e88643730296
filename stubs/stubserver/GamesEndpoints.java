/*
 * Stand-in for the games service behind the backend: the games carousel
 * ("gaming/carousal/1.0.0/gameCarosal") that the legacy games screen lists, and the game pages its
 * entries link to ("games/play?g=<page id>", a plain page: the game engine stands nowhere). The
 * server keeps the games published (publish adds one with one page); the carousel lists them all.
 * The carousel needs a live session (SessionEndpoints).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GamesEndpoints {
    private GamesEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> games(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("games.published", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** Publishes a game (a GameCarousalList) with one page titled pageTitle; returns it. */
    public static JsonObject publish(StubServer s, String heading, String pageTitle) {
        String pageId = "g" + (games(s).size() + 1);
        JsonObject page = new JsonObject();
        page.addProperty("title", pageTitle);
        page.addProperty("redirectionType", "webview");
        page.addProperty("webUrl", StubServer.url() + "games/play?g=" + pageId);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject game = new JsonObject();
        game.addProperty("gameHeading", heading);
        game.addProperty("pageId", pageId);
        game.add("carosalList", pages);
        games(s).add(game);
        return game;
    }

    static void register(StubServer s) {
        s.route("POST", "/gameCarosal", request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) {
                return StubServer.refusal(request, "401", "unknown session");
            }
            JsonArray list = new JsonArray();
            for (JsonObject game : games(s)) list.add(game.deepCopy());
            JsonObject data = new JsonObject();
            data.add("gameList", list);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("msg", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("GET", "/games/play", request -> {
            String pageId = "";
            for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("g") && kv.length > 1) pageId = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
            for (JsonObject game : games(s)) {
                if (pageId.equals(game.get("pageId").getAsString())) {
                    String title = game.getAsJsonArray("carosalList").get(0).getAsJsonObject().get("title").getAsString();
                    String html = "<html><body><h1>" + title.replace("<", "&lt;") + "</h1></body></html>";
                    return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            return new StubServer.Response(404, "text/html; charset=utf-8", "<html><body>No such game</body></html>".getBytes(StandardCharsets.UTF_8));
        });
    }
}

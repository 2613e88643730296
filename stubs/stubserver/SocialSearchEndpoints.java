/*
 * Stand-in for the social module's search backend (cannot be had): the unified search over the
 * users of SocialEndpoints (by name or user name) and the posts of SocialFeedEndpoints (by text),
 * case-insensitive, paged, with per-category counts; the communities of CommunityEndpoints (by
 * name); and the audio circles of AudioCircleEndpoints (by title) in three sections, live,
 * scheduled and past.
 */
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SocialSearchEndpoints {
    private static final Gson GSON = new Gson();

    private final SocialEndpoints social;
    private final SocialFeedEndpoints feed;
    private final StubServer server;

    private SocialSearchEndpoints(SocialEndpoints social, SocialFeedEndpoints feed, StubServer server) {
        this.social = social;
        this.feed = feed;
        this.server = server;
    }

    static void register(StubServer s) {
        SocialSearchEndpoints search = new SocialSearchEndpoints(SocialEndpoints.of(s), SocialFeedEndpoints.of(s), s);
        s.route("GET", "/v2/search/unified-search", search::unified);
    }

    /** type=all|users|groups|posts|audio_circles|audio_circle_live|audio_circle_scheduled|audio_circle_past; page counts from 1; each category is paged on its own. */
    private StubServer.Response unified(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        String query = decode(query(r.query, "query"));
        if (query == null || query.isBlank()) {
            return StubServer.Response.json(400, "{\"message\":\"Enter something to search\"}");
        }
        String type = query(r.query, "type");
        if (type == null) type = "all";
        int page = parse(query(r.query, "page"), 1);
        int pageSize = parse(query(r.query, "pageSize"), 10);
        String needle = query.toLowerCase(Locale.ROOT);

        List<Map<String, Object>> users = new ArrayList<>();
        if (type.equals("all") || type.equals("users")) {
            for (SocialEndpoints.User u : social.usersById()) {
                if (u.id == me.id) continue;
                if (contains(u.fullName, needle) || contains(u.userName, needle)) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("type", "user");
                    o.put("id", u.id);
                    o.put("name", u.fullName);
                    o.put("username", u.userName);
                    o.put("isFollowing", me.following.contains(u.id));
                    o.put("isFollowed", u.following.contains(me.id));
                    o.put("followersCount", social.followersOf(u.id));
                    users.add(o);
                }
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        if (type.equals("all") || type.equals("groups")) groups = CommunityEndpoints.of(server).searchByName(needle, me.id);
        List<Map<String, Object>> posts = new ArrayList<>();
        if (type.equals("all") || type.equals("posts")) {
            for (CommunityEndpoints.Post p : feed.newestFirst()) {
                if (contains(p.content, needle)) {
                    Map<String, Object> o = feed.json(p, me);
                    o.put("type", "post");
                    posts.add(o);
                }
            }
        }
        List<Map<String, Object>> results = new ArrayList<>();
        Map<String, Object> categories = new LinkedHashMap<>();
        boolean more = false;
        more |= addPage(results, categories, "users", users, page, pageSize);
        more |= addPage(results, categories, "groups", groups, page, pageSize);
        more |= addPage(results, categories, "posts", posts, page, pageSize);
        AudioCircleEndpoints circles = AudioCircleEndpoints.of(server);
        int total = users.size() + groups.size() + posts.size();
        String[][] sections = {{"audio_circle_live", "LIVE", "audioCirclesLive"},
                {"audio_circle_scheduled", "SCHEDULED", "audioCirclesScheduled"}, {"audio_circle_past", "ENDED", "audioCirclesPast"}};
        for (String[] section : sections) {
            if (circles == null || !(type.equals("all") || type.equals("audio_circles") || type.equals(section[0]))) continue;
            List<Map<String, Object>> rows = circles.searchByTitle(needle, section[1], me.id);
            for (Map<String, Object> row : rows) row.put("type", section[0]);
            more |= addPage(results, categories, section[2], rows, page, pageSize);
            total += rows.size();
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("results", results);
        body.put("total", total);
        body.put("page", page);
        body.put("pageSize", pageSize);
        body.put("hasMore", more);
        body.put("categories", categories);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    private static boolean addPage(List<Map<String, Object>> results, Map<String, Object> categories, String name,
                                   List<Map<String, Object>> all, int page, int pageSize) {
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        results.addAll(all.subList(from, to));
        boolean more = to < all.size();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("count", to - from);
        info.put("total", all.size());
        info.put("hasMore", more);
        categories.put(name, info);
        return more;
    }

    private static boolean contains(String text, String needle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String decode(String value) {
        return value == null ? null : java.net.URLDecoder.decode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String query(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
        }
        return null;
    }
}

/*
 * Stand-in for the social module's feed backend (cannot be had): over the posts that CommunityEndpoints
 * keeps (one store for every post), the signed-in user's "for you" feed (their own posts and those of the users they
 * follow) and the discover feed (every post), newest first and paged by cursor, each post answered as
 * CommunityEndpoints answers it (its community, files, reposts), and taking back a reaction
 * (CommunityEndpoints adds them).
 */
package stubserver;

import com.google.gson.Gson;
import stubserver.CommunityEndpoints.Post;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class SocialFeedEndpoints {
    private static final Gson GSON = new Gson();
    private static final int DEFAULT_PAGE = 10;

    private final SocialEndpoints social;
    private final StubServer server;

    private SocialFeedEndpoints(SocialEndpoints social, StubServer server) {
        this.social = social;
        this.server = server;
    }

    /** Posts by id; ids grow with time, so a higher id is a newer post. */
    private Map<Integer, CommunityEndpoints.Post> posts() {
        return CommunityEndpoints.of(server).topLevelPosts();
    }

    static void register(StubServer s) {
        SocialFeedEndpoints feed = new SocialFeedEndpoints(SocialEndpoints.of(s), s);
        s.state.put("socialFeed", feed);
        s.route("GET", "/v2/feeds/for-you", feed::forYou);
        s.route("GET", "/v2/feeds/discover", feed::discover);
        s.route("DELETE", "/remove-reaction", feed::unreact);
    }

    /** The feed backend of the running server. */
    public static SocialFeedEndpoints of(StubServer s) {
        return (SocialFeedEndpoints) s.state.get("socialFeed");
    }

    /** A new post by the user; answers its id. */
    public int post(int userId, String content) {
        return CommunityEndpoints.of(server).addPost(userId, 0, content);
    }

    /** Every post, newest first. */
    List<Post> newestFirst() {
        List<Post> all = new ArrayList<>(posts().values());
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        return all;
    }

    private StubServer.Response forYou(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        return page(r, me, p -> p.userId == me.id || me.following.contains(p.userId));
    }

    private StubServer.Response discover(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        return page(r, me, p -> true);
    }

    /** Newest first; the cursor is the id of the last post of the previous page. */
    private StubServer.Response page(StubServer.Request r, SocialEndpoints.User me, Predicate<Post> shown) {
        String size = query(r.query, "pageSize");
        String cursor = query(r.query, "cursor");
        int pageSize = size == null ? DEFAULT_PAGE : Integer.parseInt(size);
        int before = cursor == null || cursor.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(cursor);
        List<Post> matching = new ArrayList<>();
        for (Post p : posts().values()) {
            if (p.id < before && shown.test(p)) matching.add(p);
        }
        matching.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Post> pageOf = matching.subList(0, Math.min(pageSize, matching.size()));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Post p : pageOf) data.add(json(p, me));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        boolean more = matching.size() > pageOf.size();
        body.put("hasMoreData", more);
        body.put("cursor", more ? String.valueOf(pageOf.get(pageOf.size() - 1).id) : null);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    Map<String, Object> json(Post p, SocialEndpoints.User me) {
        return CommunityEndpoints.of(server).feed(p, me);
    }

    private StubServer.Response unreact(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        Post p = postOf(r.path, "remove-reaction");
        if (p == null) return StubServer.Response.json(404, "{\"message\":\"Post not found\"}");
        p.reactions.remove(me.id);
        return reaction(p, false);
    }

    private static StubServer.Response reaction(Post p, boolean reacted) {
        return StubServer.Response.json(200, "{\"reacted\":" + reacted + ",\"reactionCount\":" + p.reactions.size() + "}");
    }

    /** The post whose id stands just before the last path segment (.../posts/{id}/remove-reaction). */
    private Post postOf(String path, String action) {
        String[] parts = path.split("/");
        if (parts.length < 2 || !parts[parts.length - 1].equals(action)) return null;
        try {
            return posts().get(Integer.parseInt(parts[parts.length - 2]));
        } catch (NumberFormatException e) {
            return null;
        }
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

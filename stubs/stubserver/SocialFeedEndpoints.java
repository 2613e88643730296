/*
 * Stand-in for the social module's feed backend (cannot be had): posts written by the users of
 * SocialEndpoints, the signed-in user's "for you" feed (their own posts and those of the users they
 * follow) and the discover feed (every post), newest first and paged by cursor, and reactions to
 * posts, counted per post and remembered per user.
 */
package stubserver;

import com.google.gson.Gson;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public final class SocialFeedEndpoints {
    private static final Gson GSON = new Gson();
    private static final int DEFAULT_PAGE = 10;

    /** One post and who reacted to it, with which reaction. */
    static final class Post {
        final int id;
        final int authorId;
        final String content;
        final String createdAt;
        final Map<Integer, String> reactions = new ConcurrentHashMap<>();

        Post(int id, int authorId, String content, String createdAt) {
            this.id = id;
            this.authorId = authorId;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    private final SocialEndpoints social;
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Posts by id; ids grow with time, so a higher id is a newer post. */
    private final Map<Integer, Post> posts = new ConcurrentHashMap<>();

    private SocialFeedEndpoints(SocialEndpoints social) {
        this.social = social;
    }

    static void register(StubServer s) {
        SocialFeedEndpoints feed = new SocialFeedEndpoints(SocialEndpoints.of(s));
        s.state.put("socialFeed", feed);
        s.route("GET", "/v2/feeds/for-you", feed::forYou);
        s.route("GET", "/v2/feeds/discover", feed::discover);
        s.route("POST", "/add-reaction", feed::react);
        s.route("DELETE", "/remove-reaction", feed::unreact);
    }

    /** The feed backend of the running server. */
    public static SocialFeedEndpoints of(StubServer s) {
        return (SocialFeedEndpoints) s.state.get("socialFeed");
    }

    /** A new post by the user; answers its id. */
    public int post(int userId, String content) {
        int id = nextId.getAndIncrement();
        posts.put(id, new Post(id, userId, content, Instant.now().toString()));
        return id;
    }

    /** Every post, newest first. */
    List<Post> newestFirst() {
        List<Post> all = new ArrayList<>(posts.values());
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        return all;
    }

    private StubServer.Response forYou(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        return page(r, me, p -> p.authorId == me.id || me.following.contains(p.authorId));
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
        for (Post p : posts.values()) {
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
        SocialEndpoints.User author = social.user(p.authorId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", author.id);
        user.put("userName", author.userName);
        user.put("fullName", author.fullName);
        user.put("isFollowed", me.following.contains(author.id));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", p.id);
        o.put("userId", p.authorId);
        o.put("groupId", 0);
        o.put("content", p.content);
        o.put("postKind", "STANDARD");
        o.put("hasMedia", false);
        o.put("mediaCount", 0);
        o.put("reactions", p.reactions.size());
        o.put("views", 0);
        o.put("commentsCount", 0);
        o.put("repostCount", 0);
        o.put("isDeleted", false);
        o.put("isReported", false);
        o.put("createdAt", p.createdAt);
        o.put("user", user);
        String mine = p.reactions.get(me.id);
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("reacted", mine != null);
        payload.put("reactionType", mine);
        o.put("reactionPayload", payload);
        return o;
    }

    private StubServer.Response react(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        Post p = postOf(r.path, "add-reaction");
        if (p == null) return StubServer.Response.json(404, "{\"message\":\"Post not found\"}");
        Map<?, ?> body = r.body.length == 0 ? Map.of() : GSON.fromJson(r.bodyText(), Map.class);
        Object type = body.get("reactionType");
        p.reactions.put(me.id, type == null ? "loved" : type.toString());
        return reaction(p, true);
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

    /** The post whose id stands just before the last path segment (.../posts/{id}/add-reaction). */
    private Post postOf(String path, String action) {
        String[] parts = path.split("/");
        if (parts.length < 2 || !parts[parts.length - 1].equals(action)) return null;
        try {
            return posts.get(Integer.parseInt(parts[parts.length - 2]));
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

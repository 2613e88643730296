/*
 * Stand-in for the social module's community backend (cannot be had): communities (with their
 * creator; edited by their creator or moderators) and their members (also listed as its followers
 * for the audio circle pickers), join requests for private ones (listed to, approved or declined by
 * their moderators), posts with their comments and the comments' replies (reactions on each, kept
 * per user; the users a comment mentions; deleting one's own comment or reply), the users that can
 * be tagged on a post, a community's post search, and users' posts; each post's uploaded files
 * (kept and served), reposts and reports (one per user), deleting one's own post (or, for a
 * community's moderators, one in it); a user's communities by role (created, joined), the
 * communities recommended at onboarding (public ones the user has not joined); and the countries
 * and cities a community is placed in, all worked out from the state this class keeps. Users and
 * their tokens come from SocialEndpoints; a user's answer carries their profile as last edited
 * (ProfileEndpoints).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommunityEndpoints {
    private static final Gson GSON = new Gson();
    private static final Pattern GROUP = Pattern.compile(".*/v2/groups/(\\d+)$");
    private static final Pattern GROUP_MEMBERS = Pattern.compile(".*/v2/groups/(\\d+)/users/search$");
    private static final Pattern GROUP_POSTS = Pattern.compile(".*/v2/groups/(\\d+)/posts$");
    private static final Pattern GROUP_PART = Pattern.compile(".*/groups/(\\d+)(/.*)?$");
    private static final Pattern USER_POSTS = Pattern.compile(".*/v2/users/(\\d+)/posts$");
    private static final Pattern JOINED = Pattern.compile(".*/v2/users/(\\d+)/following/group$");
    private static final Pattern POST = Pattern.compile(".*/v2/posts/(\\d+)$");
    private static final Pattern POST_PART = Pattern.compile(".*/posts/(\\d+)/.*");
    private static final Pattern COMMENT = Pattern.compile(".*/comments/(\\d+)(/replies)?$");
    private static final Pattern REACTED = Pattern.compile(".*/(\\d+)/(add|remove)-comment-reaction$");
    private static final Pattern USER = Pattern.compile(".*/users/(\\d+)$");
    private static final Pattern ENDS_ID = Pattern.compile(".*/(\\d+)$");
    private static final Pattern USER_COMMUNITIES = Pattern.compile(".*/users/(\\d+)/communities$");

    /** One community. */
    static final class Group {
        final int id;
        String name;
        String description;
        JsonObject coordinates;
        final boolean isPrivate;
        final int interestId;
        final String guidelineSource;
        final String createdAt = Instant.now().toString();
        final Map<Integer, String> roles = new ConcurrentHashMap<>();
        final Set<Integer> pending = ConcurrentHashMap.newKeySet();

        Group(int id, String name, String description, boolean isPrivate, int interestId, String guidelineSource) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.isPrivate = isPrivate;
            this.interestId = interestId;
            this.guidelineSource = guidelineSource;
        }
    }

    /** One post, comment or reply (a comment's replies are kept in its comments). */
    static final class Post {
        final int id;
        final int userId;
        final int groupId;
        final int postId;
        final String content;
        final String createdAt = Instant.now().toString();
        final Map<Integer, String> reactions = new ConcurrentHashMap<>();
        final List<Post> comments = new ArrayList<>();
        final List<Integer> mentioned = new ArrayList<>();
        final List<Map<String, Object>> attachments = new ArrayList<>();
        /** Its reposts by user (each kept as a post of the user's, postId this post), and its reports' reasons by user. */
        final Map<Integer, Post> reposts = new ConcurrentHashMap<>();
        final Map<Integer, String> reports = new ConcurrentHashMap<>();

        Post(int id, int userId, int groupId, int postId, String content) {
            this.id = id;
            this.userId = userId;
            this.groupId = groupId;
            this.postId = postId;
            this.content = content;
        }

        /** Its comments with their replies, as the app counts them. */
        int commentsCount() {
            int n = comments.size();
            for (Post c : comments) n += c.comments.size();
            return n;
        }
    }

    private final SocialEndpoints social;
    private StubServer server;
    private final AtomicInteger nextId = new AtomicInteger(100);
    private final Map<Integer, Group> groups = new ConcurrentHashMap<>();
    private final Map<Integer, Post> posts = new ConcurrentHashMap<>();
    /** The files uploaded with posts, by id, as they are served. */
    private final Map<Integer, StubServer.Response> media = new ConcurrentHashMap<>();
    private final Map<Integer, Map<String, Object>> countries = new LinkedHashMap<>();
    private final List<Map<String, Object>> cities = new ArrayList<>();

    private CommunityEndpoints(SocialEndpoints social) {
        this.social = social;
    }

    static void register(StubServer s) {
        CommunityEndpoints c = new CommunityEndpoints(SocialEndpoints.of(s));
        c.server = s;
        s.state.put("community", c);
        s.route("POST", "/v2/groups", c::createGroupForm);
        s.route("GET", "/users/search", c::members);
        s.route("GET", "/v2/locations/countries", c::countriesPage);
        s.route("GET", "/v3/locations/cities", c::citiesPage);
        s.route("GET", "/v2/locations/cities", c::cities);
        s.route("PATCH", "/v2/groups/{id}", c::edit);
        s.route("GET", "/v2/groups/{id}/posts/search", c::searchPosts);
        s.route("GET", "/groups/{id}/join-requests", c::joinRequests);
        s.route("PATCH", "/v2/groups/{id}/join-requests", c::decide);
        s.route("PATCH", "/v2/groups/{id}/join-requests/{requestId}", c::decide);
        s.route("GET", "/v2/groups/search", c::search);
        s.route("GET", "/v2/groups/{id}/followers", c::followers);
        s.route("POST", "/v2/groups/follows", c::follow);
        s.route("GET", "/following/group", c::joined);
        s.route("GET", "/posts", c::postsOf);
        s.route("POST", "/v2/posts", c::createPost);
        s.route("GET", "/comments", c::comments);
        s.route("POST", "/comments", c::addComment);
        s.route("POST", "/add-reaction", c::react);
        s.route("GET", "/comments/{id}/replies", c::replies);
        s.route("POST", "/comments/{id}/replies", c::addComment);
        s.route("DELETE", "/v2/posts/{id}/comments/{id}", c::deleteComment);
        s.route("POST", "/add-comment-reaction", c::reactOnComment);
        s.route("DELETE", "/remove-comment-reaction", c::reactOnComment);
        s.route("GET", "/taggable-users", c::taggable);
        s.route("POST", "/v2/posts/repost/{id}", c::repost);
        s.route("GET", "/v2/posts/{id}/reposters", c::reposters);
        s.route("DELETE", "/posts/{id}", c::deletePost);
        s.route("DELETE", "/v2/posts/groups/{id}/posts/{id}", c::deletePost);
        s.route("POST", "/reports/post/{id}", c::report);
        s.route("GET", "/social/media/{id}", r -> c.media.getOrDefault(intOr(r.path.substring(r.path.lastIndexOf('/') + 1), -1), notFound("File")));
        s.route("GET", "/v2/groups/{id}", c::byId);
        s.route("GET", "/v2/posts/{id}", c::byId);
        s.route("GET", "/users/{id}", c::byId);
        s.route("POST", "/users/follows", c::followUser);
        s.route("GET", "/users/{id}/communities", c::byRole);
        s.route("GET", "/v2/users/recommended-communities", c::recommended);
    }

    /** The community backend of the running server. */
    public static CommunityEndpoints of(StubServer s) {
        return (CommunityEndpoints) s.state.get("community");
    }

    /** A new community whose creator is the given user. */
    public synchronized int createGroup(int creatorId, String name, String description, boolean isPrivate,
                                        int interestId, String guidelineSource) {
        int id = nextId.getAndIncrement();
        Group g = new Group(id, name, description, isPrivate, interestId, guidelineSource);
        g.roles.put(creatorId, "CREATOR");
        groups.put(id, g);
        return id;
    }

    /** The user joins the (public or private) community as a plain member. */
    public synchronized void addMember(int groupId, int userId) {
        groups.get(groupId).roles.put(userId, "MEMBER");
    }

    /** A country the location pickers can offer. */
    public synchronized void addCountry(int id, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        countries.put(id, c);
    }

    /** A city of a country, at the given coordinates; answers its id. */
    public synchronized int addCity(int countryId, String name, double latitude, double longitude) {
        int id = nextId.getAndIncrement();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        c.put("countryCode", "");
        c.put("longitude", longitude);
        c.put("countryId", countryId);
        c.put("latitude", latitude);
        c.put("timezone", "");
        c.put("createdAt", Instant.now().toString());
        cities.add(c);
        return id;
    }

    /** The id of the community with the given name, or null. */
    public synchronized Integer groupNamed(String name) {
        for (Group g : groups.values()) if (g.name.equals(name)) return g.id;
        return null;
    }

    /** Whether the community only takes members by request. */
    public synchronized boolean isPrivate(int groupId) {
        return groups.get(groupId).isPrivate;
    }

    /** The community's description. */
    public synchronized String descriptionOf(int groupId) {
        return groups.get(groupId).description;
    }

    /** Multipart form of a new community; the caller becomes its creator. */
    private synchronized StubServer.Response createGroupForm(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Map<String, String> fields = new HashMap<>();
        multipart(r, fields);
        String name = fields.getOrDefault("name", "").trim();
        String categories = fields.getOrDefault("categories", "").trim();
        if (name.isEmpty() || categories.isEmpty() || !fields.containsKey("coordinates")) {
            return StubServer.Response.json(400, "{\"message\":\"name, categories and coordinates are required\"}");
        }
        if (groupNamed(name) != null) {
            return StubServer.Response.json(409, "{\"message\":\"A community with this name exists\"}");
        }
        boolean isPrivate = "PRIVATE".equals(fields.get("accessLevel"));
        int interestId = intOr(categories.split(",")[0].trim(), 0);
        int id = createGroup(me.id, name, fields.get("description"), isPrivate, interestId, fields.get("guidelineSource"));
        Group g = groups.get(id);
        g.coordinates = GSON.fromJson(fields.get("coordinates"), JsonObject.class);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", id);
        body.put("name", name);
        body.put("description", g.description);
        body.put("isActive", true);
        body.put("followersCount", g.roles.size());
        body.put("isPrivate", isPrivate);
        body.put("createdAt", g.createdAt);
        body.put("updatedAt", g.createdAt);
        body.put("postsCount", 0);
        body.put("groupKind", fields.get("groupKind"));
        body.put("accessLevel", fields.get("accessLevel"));
        body.put("guidelinePolicy", fields.get("guidelinePolicy"));
        body.put("guidelineSource", g.guidelineSource);
        return ok(body);
    }

    /** Members whose full or user name contains the query (any case), by join order, a page at a time. */
    private synchronized StubServer.Response members(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Matcher m = GROUP_MEMBERS.matcher(r.path);
        Group g = m.matches() ? groups.get(id(m)) : null;
        if (g == null) return notFound("Group");
        Map<String, String> q = query(r);
        String text = q.get("query") == null ? "" : q.get("query").toLowerCase();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Integer userId : new java.util.TreeSet<>(g.roles.keySet())) {
            SocialEndpoints.User u = social.user(userId);
            if (u == null) continue;
            if (!u.fullName.toLowerCase().contains(text) && !u.userName.toLowerCase().contains(text)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("fullName", u.fullName);
            row.put("userName", u.userName);
            row.put("profilePic", null);
            row.put("isFollowed", social.user(me.id).following.contains(u.id));
            hits.add(row);
        }
        int page = Math.max(1, intOr(q.get("page"), 1));
        int pageSize = Math.max(1, intOr(q.get("pageSize"), 20));
        int from = Math.min(hits.size(), (page - 1) * pageSize);
        int to = Math.min(hits.size(), from + pageSize);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", new ArrayList<>(hits.subList(from, to)));
        body.put("hasMoreData", to < hits.size());
        return ok(body);
    }

    /** One page of the rows whose name contains the search text (any case). */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> q) {
        String search = q.get("search") == null ? "" : q.get("search").toLowerCase();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> row : all) {
            if (((String) row.get("name")).toLowerCase().contains(search)) hits.add(row);
        }
        int page = Math.max(1, intOr(q.get("page"), 1));
        int pageSize = Math.max(1, intOr(q.get("pageSize"), 20));
        int from = Math.min(hits.size(), (page - 1) * pageSize);
        int to = Math.min(hits.size(), from + pageSize);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", new ArrayList<>(hits.subList(from, to)));
        body.put("total", hits.size());
        body.put("page", page);
        body.put("pageSize", pageSize);
        body.put("hasMore", to < hits.size());
        return body;
    }

    private synchronized StubServer.Response countriesPage(StubServer.Request r) {
        return ok(page(new ArrayList<>(countries.values()), query(r)));
    }

    private synchronized StubServer.Response citiesPage(StubServer.Request r) {
        Map<String, String> q = query(r);
        int countryId = intOr(q.get("countryId"), -1);
        List<Map<String, Object>> ofCountry = new ArrayList<>();
        for (Map<String, Object> c : cities) if ((Integer) c.get("countryId") == countryId) ofCountry.add(c);
        return ok(page(ofCountry, q));
    }

    /** The whole city list of a country (the v2 list, unpaged). */
    private synchronized StubServer.Response cities(StubServer.Request r) {
        int countryId = intOr(query(r).get("countryId"), -1);
        List<Map<String, Object>> ofCountry = new ArrayList<>();
        for (Map<String, Object> c : cities) if ((Integer) c.get("countryId") == countryId) ofCountry.add(c);
        return ok(ofCountry);
    }

    private Group groupOf(StubServer.Request r) {
        Matcher m = GROUP_PART.matcher(r.path);
        return m.matches() ? groups.get(id(m)) : null;
    }

    private static boolean moderates(Group g, int userId) {
        return "CREATOR".equals(g.roles.get(userId)) || "MODERATOR".equals(g.roles.get(userId));
    }

    /** Multipart PATCH of a community by its creator or a moderator: the name, description and coordinates sent. */
    private synchronized StubServer.Response edit(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Group g = groupOf(r);
        if (g == null) return notFound("Group");
        if (!moderates(g, me.id)) return StubServer.Response.json(403, "{\"message\":\"Only moderators can edit the community\"}");
        Map<String, String> fields = new HashMap<>();
        multipart(r, fields);
        if (fields.containsKey("name")) g.name = fields.get("name").trim();
        if (fields.containsKey("description")) g.description = fields.get("description").trim();
        if (fields.containsKey("coordinates")) g.coordinates = GSON.fromJson(fields.get("coordinates"), JsonObject.class);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "Community updated");
        body.put("group", community(g, me.id));
        return ok(body);
    }

    /** A community's posts whose text contains the keyword (any case), newest first, a page at a time. */
    private synchronized StubServer.Response searchPosts(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Group g = groupOf(r);
        if (g == null) return notFound("Group");
        Map<String, String> q = query(r);
        String keyword = q.getOrDefault("keyword", "").toLowerCase();
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Post p : groupPosts(g.id)) {
            if (!p.content.toLowerCase().contains(keyword)) continue;
            SocialEndpoints.User u = social.user(p.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", p.id);
            row.put("content", p.content);
            row.put("userId", p.userId);
            row.put("authorName", u == null ? null : u.fullName);
            row.put("groupId", g.id);
            row.put("groupName", g.name);
            row.put("createdAt", p.createdAt);
            row.put("reactionsCount", p.reactions.size());
            row.put("commentsCount", p.comments.size());
            hits.add(row);
        }
        int page = Math.max(1, intOr(q.get("page"), 1));
        int size = Math.max(1, intOr(q.get("size"), 20));
        int from = Math.min(hits.size(), (page - 1) * size);
        int to = Math.min(hits.size(), from + size);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("results", new ArrayList<>(hits.subList(from, to)));
        body.put("total", hits.size());
        body.put("page", page);
        body.put("size", size);
        body.put("hasMore", to < hits.size());
        return ok(body);
    }

    /** A private community's undecided join requests (the requester's id is the request's), to its moderators. */
    private synchronized StubServer.Response joinRequests(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Group g = groupOf(r);
        if (g == null) return notFound("Group");
        if (!moderates(g, me.id)) return StubServer.Response.json(403, "{\"message\":\"Only moderators can see join requests\"}");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Integer userId : new java.util.TreeSet<>(g.pending)) {
            SocialEndpoints.User u = social.user(userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", userId);
            row.put("userId", userId);
            row.put("groupId", g.id);
            row.put("status", "PENDING");
            row.put("createdAt", g.createdAt);
            row.put("updatedAt", g.createdAt);
            row.put("profilePic", null);
            row.put("username", u == null ? null : u.userName);
            row.put("fullName", u == null ? null : u.fullName);
            rows.add(row);
        }
        return ok(rows);
    }

    /** APPROVE (into the members) or REJECT of one request (its id ends the path), or APPROVE_ALL of every one. */
    private synchronized StubServer.Response decide(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Group g = groupOf(r);
        if (g == null) return notFound("Group");
        if (!moderates(g, me.id)) return StubServer.Response.json(403, "{\"message\":\"Only moderators can decide join requests\"}");
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String action = req == null || !req.has("action") ? "" : req.get("action").getAsString();
        boolean all = r.path.endsWith("/join-requests");
        if (!action.matches(all ? "APPROVE_ALL" : "APPROVE|REJECT")) {
            return StubServer.Response.json(400, "{\"message\":\"action must be APPROVE or REJECT, or APPROVE_ALL for every request\"}");
        }
        List<Integer> users = new ArrayList<>(g.pending);
        if (!all) users.retainAll(List.of(intOr(r.path.substring(r.path.lastIndexOf('/') + 1), -1)));
        if (users.isEmpty() && !all) return notFound("Join request");
        for (Integer u : users) {
            g.pending.remove(u);
            if (!"REJECT".equals(action)) g.roles.put(u, "MEMBER");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("approvedCount", "REJECT".equals(action) ? 0 : users.size());
        body.put("message", users.size() + " requests decided");
        return ok(body);
    }

    /** A text post by a member of the community. */
    public synchronized int addPost(int userId, int groupId, String content) {
        int id = nextId.getAndIncrement();
        posts.put(id, new Post(id, userId, groupId, 0, content));
        return id;
    }

    /** A comment by a user on a post, as the comment call adds it. */
    public synchronized int addCommentBy(int userId, int postId, String content) {
        Post p = posts.get(postId);
        Post c = new Post(nextId.getAndIncrement(), userId, p.groupId, p.id, content);
        p.comments.add(c);
        return c.id;
    }

    /** A reply by a user to the post's comment of that id, as the reply call adds it. */
    public synchronized int addReplyBy(int userId, int postId, int commentId, String content) {
        Post p = posts.get(postId);
        Post reply = new Post(nextId.getAndIncrement(), userId, p.groupId, p.id, content);
        commentOf(p, commentId, false).comments.add(reply);
        return reply.id;
    }

    /** The posts (not comments) by id, which the feeds page through. */
    synchronized Map<Integer, Post> topLevelPosts() {
        Map<Integer, Post> out = new HashMap<>();
        for (Post p : posts.values()) if (p.postId == 0) out.put(p.id, p);
        return out;
    }

    /** A community's followers (its members, by user id) after lastSeenId, as the audio circle pickers read them. */
    private synchronized StubServer.Response followers(StubServer.Request r) {
        if (social.caller(r) == null) return unauthorized();
        String[] parts = r.path.split("/");
        Group g;
        try {
            g = groups.get(Integer.parseInt(parts[parts.length - 2]));
        } catch (NumberFormatException e) {
            g = null;
        }
        if (g == null) return notFound("Group");
        Map<String, String> q = query(r);
        int after = intOr(q.get("lastSeenId"), 0);
        int size = Math.max(1, intOr(q.get("pageSize"), 20));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Integer userId : new java.util.TreeSet<>(g.roles.keySet())) {
            SocialEndpoints.User u = social.user(userId);
            if (userId <= after || u == null) continue;
            if (rows.size() == size) break;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", u.id);
            row.put("name", u.fullName);
            row.put("username", u.userName);
            row.put("profilePic", null);
            row.put("role", g.roles.get(userId));
            rows.add(row);
        }
        return ok(rows);
    }

    public synchronized boolean isMember(int groupId, int userId) {
        return groups.get(groupId).roles.containsKey(userId);
    }

    public synchronized boolean isPending(int groupId, int userId) {
        return groups.get(groupId).pending.contains(userId);
    }

    /** The comments of a post, oldest first, as their texts. */
    public synchronized List<String> commentTexts(int postId) {
        List<String> out = new ArrayList<>();
        for (Post c : posts.get(postId).comments) out.add(c.content);
        return out;
    }

    /** The replies to the post's comment of that text, oldest first, as their texts. */
    public synchronized List<String> replyTexts(int postId, String comment) {
        List<String> out = new ArrayList<>();
        for (Post c : posts.get(postId).comments) if (c.content.equals(comment)) for (Post reply : c.comments) out.add(reply.content);
        return out;
    }

    /** The number of reactions on the post's comment or reply of that text (0 when there is none). */
    public synchronized int reactionsOn(int postId, String text) {
        for (Post c : posts.get(postId).comments) {
            if (c.content.equals(text)) return c.reactions.size();
            for (Post reply : c.comments) if (reply.content.equals(text)) return reply.reactions.size();
        }
        return 0;
    }

    /** The reasons of a post's reports, by the user who reported it. */
    public synchronized Map<Integer, String> reportsOf(int postId) {
        return Map.copyOf(posts.get(postId).reports);
    }

    /** The texts of a community's posts, newest first. */
    public synchronized List<String> postTexts(int groupId) {
        List<String> out = new ArrayList<>();
        for (Post p : groupPosts(groupId)) out.add(p.content);
        return out;
    }

    /** The reaction the user left on a post or comment, or null. */
    public synchronized String reactionOf(int postId, int userId) {
        return posts.get(postId).reactions.get(userId);
    }

    /** Whether one user follows another. */
    public boolean follows(int followerId, int followedId) {
        return social.user(followerId).following.contains(followedId);
    }

    // ── handlers ────────────────────────────────────────────────────────────

    private static StubServer.Response unauthorized() {
        return StubServer.Response.json(401, "{\"error\":\"UNAUTHORIZED\",\"message\":\"Invalid or expired token\"}");
    }

    private static StubServer.Response notFound(String what) {
        return StubServer.Response.json(404, "{\"message\":\"" + what + " not found\"}");
    }

    private static StubServer.Response ok(Object body) {
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    private static Map<String, String> query(StubServer.Request r) {
        Map<String, String> q = new HashMap<>();
        if (r.query == null) return q;
        for (String pair : r.query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static int intOr(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int id(Matcher m) {
        return Integer.parseInt(m.group(1));
    }

    private synchronized StubServer.Response search(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Map<String, String> q = query(r);
        String keyword = q.get("keyword");
        int interestId = intOr(q.get("interestId"), 0);
        int limit = intOr(q.get("limit"), 20);
        int page = Math.max(1, intOr(q.get("page"), 1));
        List<Group> found = new ArrayList<>();
        for (Group g : groups.values()) {
            if (interestId > 0 && g.interestId != interestId) continue;
            // "hot" is the app's trending query: every community, the most members first (the sort below)
            if (keyword != null && !keyword.isBlank() && !"hot".equals(keyword)
                    && !g.name.toLowerCase().contains(keyword.toLowerCase())) continue;
            found.add(g);
        }
        found.sort((a, b) -> Integer.compare(b.roles.size(), a.roles.size()) != 0
                ? Integer.compare(b.roles.size(), a.roles.size()) : Integer.compare(a.id, b.id));
        int from = Math.min(found.size(), (page - 1) * limit);
        int to = Math.min(found.size(), from + limit);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : found.subList(from, to)) rows.add(community(g, me.id));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("communities", rows);
        body.put("total", found.size());
        body.put("page", page);
        body.put("limit", limit);
        body.put("hasMore", to < found.size());
        return ok(body);
    }

    /** The communities whose name contains the text (lower case), as search rows, most members first. */
    synchronized List<Map<String, Object>> searchByName(String needle, int viewerId) {
        List<Group> found = new ArrayList<>();
        for (Group g : groups.values()) if (g.name.toLowerCase().contains(needle)) found.add(g);
        found.sort((a, b) -> a.roles.size() != b.roles.size() ? b.roles.size() - a.roles.size() : a.id - b.id);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : found) {
            Map<String, Object> row = community(g, viewerId);
            row.put("type", "group");
            rows.add(row);
        }
        return rows;
    }

    /** A user's communities by role=CREATOR (created) or JOINED (joined, not created), newest first; cursor: base64 of {"lastSeenId":..}. */
    private synchronized StubServer.Response byRole(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Matcher m = USER_COMMUNITIES.matcher(r.path);
        if (!m.matches()) return notFound("User");
        Map<String, String> q = query(r);
        String role = q.getOrDefault("role", "");
        if (!role.equals("CREATOR") && !role.equals("JOINED")) {
            return StubServer.Response.json(400, "{\"message\":\"role must be CREATOR or JOINED\"}");
        }
        int limit = intOr(q.get("limit"), 20);
        int after = q.get("cursor") == null ? Integer.MAX_VALUE : GSON.fromJson(new String(
                java.util.Base64.getDecoder().decode(q.get("cursor")), StandardCharsets.UTF_8), JsonObject.class).get("lastSeenId").getAsInt();
        List<Group> found = new ArrayList<>();
        for (Group g : groups.values()) {
            String held = g.roles.get(id(m));
            if (held != null && held.equals("CREATOR") == role.equals("CREATOR")) found.add(g);
        }
        found.sort((a, b) -> b.id - a.id);
        int total = found.size();
        found.removeIf(g -> g.id >= after);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : found.subList(0, Math.min(limit, found.size()))) rows.add(community(g, me.id));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("communities", rows);
        body.put("total", total);
        body.put("roleFilter", role);
        body.put("hasMore", found.size() > limit);
        return ok(body);
    }

    /** The public communities the caller has not joined, those of the interests they picked first, then the most members first. */
    private synchronized StubServer.Response recommended(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        List<Group> found = new ArrayList<>();
        for (Group g : groups.values()) if (!g.isPrivate && !g.roles.containsKey(me.id)) found.add(g);
        found.sort((a, b) -> a.roles.size() != b.roles.size() ? b.roles.size() - a.roles.size() : a.id - b.id);
        found.sort((a, b) -> Boolean.compare(me.interests.contains(b.interestId), me.interests.contains(a.interestId)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : found.subList(0, Math.min(intOr(query(r).get("limit"), 10), found.size()))) rows.add(community(g, me.id));
        List<Map<String, Object>> picked = SocialOnboardingEndpoints.of(server).picked(me);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("communities", rows);
        body.put("totalInterests", picked.size());
        body.put("selectedInterests", picked);
        body.put("hasInterests", !picked.isEmpty());
        body.put("breakdown", Map.of());
        body.put("message", rows.isEmpty() ? "No communities to recommend" : "Recommended communities");
        return ok(body);
    }

    private Map<String, Object> community(Group g, int viewerId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", g.id);
        row.put("name", g.name);
        row.put("description", g.description);
        row.put("followersCount", g.roles.size());
        row.put("postsCount", groupPosts(g.id).size());
        row.put("audioRoomCount", AudioCircleEndpoints.of(server).roomsOf(g.id));
        row.put("isAlreadyFollowing", g.roles.containsKey(viewerId));
        row.put("createdAt", g.createdAt);
        row.put("score", 0);
        row.put("hotScore", 0.0);
        row.put("topScore", 0.0);
        row.put("interests", List.of());
        row.put("accessLevel", g.isPrivate ? "PRIVATE" : "PUBLIC");
        row.put("isPrivate", g.isPrivate);
        row.put("membershipStatus", g.roles.containsKey(viewerId) ? "APPROVED"
                : g.pending.contains(viewerId) ? "PENDING" : "NONE");
        row.put("guidelineSource", g.guidelineSource);
        row.put("currentUserRole", g.roles.get(viewerId));
        row.put("coordinates", g.coordinates);
        for (Map.Entry<Integer, String> e : g.roles.entrySet()) {
            if (!"CREATOR".equals(e.getValue())) continue;
            SocialEndpoints.User u = social.user(e.getKey());
            Map<String, Object> creator = new LinkedHashMap<>();
            creator.put("id", e.getKey());
            creator.put("username", u == null ? null : u.userName);
            creator.put("fullName", u == null ? null : u.fullName);
            row.put("creator", creator);
        }
        return row;
    }

    /** Joins (or, for a private community, asks to join) or leaves; the group id is in the body. */
    private synchronized StubServer.Response follow(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        Group g = req == null || !req.has("groupId") ? null : groups.get(req.get("groupId").getAsInt());
        if (g == null) return notFound("Group");
        String state = req.has("state") ? req.get("state").getAsString() : "";
        Map<String, Object> body = new LinkedHashMap<>();
        switch (state) {
            case "JOIN":
                if (g.roles.containsKey(me.id)) {
                    return StubServer.Response.json(409, "{\"message\":\"Already a member\"}");
                }
                if (g.isPrivate) {
                    g.pending.add(me.id);
                    body.put("status", "PENDING");
                    body.put("message", "Join request sent");
                } else {
                    g.roles.put(me.id, "MEMBER");
                    body.put("status", "JOINED");
                }
                return ok(body);
            case "LEAVE":
                if ("CREATOR".equals(g.roles.get(me.id))) {
                    return StubServer.Response.json(403, "{\"message\":\"The creator cannot leave\"}");
                }
                boolean was = g.roles.remove(me.id) != null | g.pending.remove(me.id);
                if (!was) return StubServer.Response.json(409, "{\"message\":\"Not a member\"}");
                body.put("status", "LEFT");
                return ok(body);
            default:
                return StubServer.Response.json(400, "{\"message\":\"state must be JOIN or LEAVE\"}");
        }
    }

    private synchronized StubServer.Response joined(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Matcher m = JOINED.matcher(r.path);
        if (!m.matches()) return notFound("User");
        int userId = id(m);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Group g : groups.values()) {
            String role = g.roles.get(userId);
            if (role == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", g.id);
            row.put("name", g.name);
            row.put("description", g.description);
            row.put("postsCount", groupPosts(g.id).size());
            row.put("followersCount", g.roles.size());
            row.put("createdAt", g.createdAt);
            row.put("role", role);
            row.put("isAlreadyFollowing", true);
            row.put("isPrivate", g.isPrivate);
            rows.add(row);
        }
        if ("ALPHABETICALLY".equals(query(r).get("sortBy"))) {
            rows.sort((a, b) -> ((String) a.get("name")).compareToIgnoreCase((String) b.get("name")));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", rows);
        body.put("hasMoreData", false);
        return ok(body);
    }

    private List<Post> groupPosts(int groupId) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) if (p.postId == 0 && p.groupId == groupId) out.add(p);
        out.sort((a, b) -> Integer.compare(b.id, a.id));
        return out;
    }

    private Map<String, Object> user(int userId, SocialEndpoints.User viewer) {
        SocialEndpoints.User u = social.user(userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", userId);
        row.put("userName", u == null ? null : u.userName);
        row.put("fullName", u == null ? null : u.fullName);
        row.put("isFollowed", viewer.following.contains(userId));
        return row;
    }

    /** A post as every feed, its page and search answer it. */
    Map<String, Object> feed(Post p, SocialEndpoints.User viewer) {
        Group g = groups.get(p.groupId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("userId", p.userId);
        row.put("groupId", p.groupId);
        row.put("content", p.content);
        row.put("postKind", "STANDARD");
        row.put("hasMedia", !p.attachments.isEmpty());
        row.put("mediaCount", p.attachments.size());
        row.put("attachments", p.attachments);
        row.put("reactions", p.reactions.size());
        row.put("views", 0);
        row.put("commentsCount", p.commentsCount());
        row.put("repostCount", p.reposts.size());
        row.put("hasUserReposted", p.reposts.containsKey(viewer.id));
        row.put("isDeleted", false);
        row.put("isReported", p.reports.containsKey(viewer.id));
        row.put("createdAt", p.createdAt);
        row.put("user", user(p.userId, viewer));
        row.put("reactionPayload", reaction(p, viewer));
        if (g == null) return row; // a post outside any community: no group, as the app's post model reads it
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", g.id);
        group.put("groupName", g.name);
        group.put("isFollowed", g.roles.containsKey(viewer.id));
        row.put("group", group);
        row.put("isGroupModerator", "MODERATOR".equals(g.roles.get(viewer.id)) || "CREATOR".equals(g.roles.get(viewer.id)));
        return row;
    }

    private static Map<String, Object> reaction(Post p, SocialEndpoints.User viewer) {
        String type = p.reactions.get(viewer.id);
        if (type == null) return null;
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("reacted", true);
        payload.put("reactionType", type);
        return payload;
    }

    private Map<String, Object> comment(Post c, SocialEndpoints.User viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.id);
        row.put("postId", c.postId);
        row.put("userId", c.userId);
        row.put("content", c.content);
        row.put("createdAt", c.createdAt);
        row.put("reactions", c.reactions.size());
        row.put("user", user(c.userId, viewer));
        row.put("reacted", c.reactions.containsKey(viewer.id));
        row.put("reactionType", c.reactions.get(viewer.id));
        row.put("reactionsPayload", reaction(c, viewer));
        row.put("repliesCount", c.comments.size());
        List<Map<String, Object>> mentions = new ArrayList<>();
        for (Integer userId : c.mentioned) mentions.add(user(userId, viewer));
        row.put("mentions", mentions);
        return row;
    }

    /** A community's posts (cursor = id of the last post shown) or a user's (lastSeenId). */
    private synchronized StubServer.Response postsOf(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Map<String, String> q = query(r);
        Matcher gm = GROUP_POSTS.matcher(r.path);
        Matcher um = USER_POSTS.matcher(r.path);
        if (gm.matches()) {
            Group g = groups.get(id(gm));
            if (g == null) return notFound("Group");
            if (g.isPrivate && !g.roles.containsKey(me.id)) {
                return StubServer.Response.json(403, "{\"message\":\"Join the community to see its posts\"}");
            }
            int limit = intOr(q.get("limit"), 20);
            int after = intOr(q.get("cursor"), Integer.MAX_VALUE);
            List<Map<String, Object>> rows = new ArrayList<>();
            Post last = null;
            boolean more = false;
            for (Post p : groupPosts(g.id)) {
                if (p.id >= after) continue;
                if (rows.size() == limit) {
                    more = true;
                    break;
                }
                rows.add(feed(p, me));
                last = p;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("posts", rows);
            body.put("nextCursor", more && last != null ? String.valueOf(last.id) : null);
            body.put("hasMore", more);
            body.put("count", rows.size());
            return ok(body);
        }
        if (um.matches()) {
            int userId = id(um);
            int pageSize = intOr(q.get("pageSize"), 20);
            int after = intOr(q.get("lastSeenId"), Integer.MAX_VALUE);
            List<Post> mine = new ArrayList<>();
            for (Post p : posts.values()) if (p.postId == 0 && p.userId == userId) mine.add(p);
            mine.sort((a, b) -> Integer.compare(b.id, a.id));
            List<Map<String, Object>> rows = new ArrayList<>();
            Post last = null;
            for (Post p : mine) {
                if (p.id >= after || rows.size() == pageSize) continue;
                rows.add(feed(p, me));
                last = p;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", rows);
            body.put("hasMoreData", last != null && mine.indexOf(last) < mine.size() - 1);
            body.put("lastSeenId", last == null ? null : last.id);
            body.put("lastSeenDate", last == null ? null : last.createdAt);
            body.put("userTotalPostsCount", String.valueOf(mine.size()));
            return ok(body);
        }
        return notFound("Path");
    }

    /** Multipart form: content, groupId and any attachments; only members may post. */
    private synchronized StubServer.Response createPost(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Map<String, String> fields = new HashMap<>();
        List<StubServer.Response> files = multipart(r, fields);
        Group g = groups.get(intOr(fields.get("groupId"), -1));
        if (g == null) return notFound("Group");
        if (!g.roles.containsKey(me.id)) {
            return StubServer.Response.json(403, "{\"message\":\"Only members can post in this community\"}");
        }
        String content = fields.getOrDefault("content", "").trim();
        if (content.isEmpty() && files.isEmpty()) {
            return StubServer.Response.json(400, "{\"message\":\"A post needs text or media\"}");
        }
        int id = nextId.getAndIncrement();
        Post p = new Post(id, me.id, g.id, 0, content);
        for (StubServer.Response file : files) {
            int fileId = nextId.getAndIncrement();
            media.put(fileId, file);
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("path", StubServer.url() + "social/media/" + fileId);
            attachment.put("type", file.contentType.split("/")[0]);
            attachment.put("mimeType", file.contentType);
            p.attachments.add(attachment);
        }
        posts.put(id, p);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", id);
        body.put("userId", me.id);
        body.put("content", content);
        body.put("groupId", g.id);
        body.put("postKind", "STANDARD");
        body.put("hasMedia", !files.isEmpty());
        body.put("mediaCount", files.size());
        body.put("attachments", p.attachments);
        body.put("reactions", 0);
        body.put("views", 0);
        body.put("repostCount", 0);
        body.put("createdAt", p.createdAt);
        body.put("commentsCount", 0);
        body.put("isDeleted", false);
        body.put("isReported", false);
        return ok(body);
    }

    /** Reads a multipart/form-data body: text parts into fields; answers the file parts, each as it is served (its type and bytes). */
    private static List<StubServer.Response> multipart(StubServer.Request r, Map<String, String> fields) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        List<StubServer.Response> files = new ArrayList<>();
        if (at < 0) return files;
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            if (head.contains("filename=")) {
                Matcher mime = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
                files.add(new StubServer.Response(200, mime.find() ? mime.group(1) : "application/octet-stream", value.getBytes(StandardCharsets.ISO_8859_1)));
                continue;
            }
            fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return files;
    }

    private Post postOf(StubServer.Request r) {
        Matcher m = POST_PART.matcher(r.path);
        return m.matches() ? posts.get(id(m)) : null;
    }

    /** Comments newest first, paged by the id of the last comment shown. */
    private synchronized StubServer.Response comments(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        if (p == null) return notFound("Post");
        Map<String, String> q = query(r);
        int pageSize = intOr(q.get("pageSize"), 20);
        int after = intOr(q.get("lastSeenId"), Integer.MAX_VALUE);
        List<Post> all = new ArrayList<>(p.comments);
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean more = false;
        for (Post c : all) {
            if (c.id >= after) continue;
            if (rows.size() == pageSize) {
                more = true;
                break;
            }
            rows.add(comment(c, me));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", rows);
        body.put("hasMoreData", more);
        body.put("totalCommentsOnPost", p.commentsCount());
        return ok(body);
    }

    /** A comment on a post, or a reply kept under its (top-level) comment. */
    private synchronized StubServer.Response addComment(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        if (p == null) return notFound("Post");
        Matcher m = COMMENT.matcher(r.path);
        Post parent = m.matches() ? commentOf(p, id(m), false) : p;
        if (parent == null) return notFound("Comment");
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String content = req == null || !req.has("content") ? "" : req.get("content").getAsString().trim();
        if (content.isEmpty()) return StubServer.Response.json(400, "{\"message\":\"Comment cannot be empty\"}");
        Group g = groups.get(p.groupId);
        if (g != null && g.isPrivate && !g.roles.containsKey(me.id)) {
            return StubServer.Response.json(403, "{\"message\":\"Join the community to comment\"}");
        }
        Post c = new Post(nextId.getAndIncrement(), me.id, p.groupId, p.id, content);
        if (req.has("mentionedUserIds") && req.get("mentionedUserIds").isJsonArray()) {
            for (JsonElement userId : req.getAsJsonArray("mentionedUserIds")) c.mentioned.add(userId.getAsInt());
        }
        parent.comments.add(c);
        Map<String, Object> row = comment(c, me);
        if (parent != p) row.put("parentId", parent.id);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", row);
        return ok(body);
    }

    /** The post's comment of that id, or (orReply) also one of its comments' replies; null if none. */
    private static Post commentOf(Post p, int id, boolean orReply) {
        for (Post c : p.comments) {
            if (c.id == id) return c;
            if (orReply) for (Post reply : c.comments) if (reply.id == id) return reply;
        }
        return null;
    }

    /** A comment's replies, oldest first, paged by the id of the last reply shown. */
    private synchronized StubServer.Response replies(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        Matcher m = COMMENT.matcher(r.path);
        Post c = p == null || !m.matches() ? null : commentOf(p, id(m), false);
        if (c == null) return notFound("Comment");
        Map<String, String> q = query(r);
        int pageSize = intOr(q.get("pageSize"), 10);
        int after = intOr(q.get("lastSeenId"), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        boolean more = false;
        for (Post reply : c.comments) {
            if (reply.id <= after) continue;
            if (rows.size() == pageSize) {
                more = true;
                break;
            }
            Map<String, Object> row = comment(reply, me);
            row.put("parentId", c.id);
            rows.add(row);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", rows);
        body.put("hasMoreData", more);
        body.put("totalReplies", c.comments.size());
        return ok(body);
    }

    /** Deletes one's own comment (with its replies) or reply; another user's is refused. */
    private synchronized StubServer.Response deleteComment(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        Matcher m = COMMENT.matcher(r.path);
        Post c = p == null || !m.matches() ? null : commentOf(p, id(m), true);
        if (c == null) return notFound("Comment");
        if (c.userId != me.id) return StubServer.Response.json(403, "{\"message\":\"You can only delete your own comment\"}");
        p.comments.remove(c);
        for (Post parent : p.comments) parent.comments.remove(c);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", comment(c, me));
        return ok(body);
    }

    /** The user's reaction on a comment or reply (the id before the action): POST adds it, DELETE takes it back. */
    private synchronized StubServer.Response reactOnComment(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        Matcher m = REACTED.matcher(r.path);
        Post c = p == null || !m.matches() ? null : commentOf(p, id(m), true);
        if (c == null) return notFound("Comment");
        boolean add = "POST".equals(r.method);
        JsonObject req = add ? GSON.fromJson(r.bodyText(), JsonObject.class) : null;
        if (add) c.reactions.put(me.id, req != null && req.has("reactionType") ? req.get("reactionType").getAsString() : "loved");
        else c.reactions.remove(me.id);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("reacted", add);
        body.put("reactionCount", c.reactions.size());
        return ok(body);
    }

    /** Who can be tagged on a post: its author, commenters, its community's members and those the caller follows, by name or user name. */
    private synchronized StubServer.Response taggable(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        if (p == null) return notFound("Post");
        Set<Integer> ids = new java.util.TreeSet<>(me.following);
        ids.add(p.userId);
        for (Post c : p.comments) {
            ids.add(c.userId);
            for (Post reply : c.comments) ids.add(reply.userId);
        }
        if (groups.containsKey(p.groupId)) ids.addAll(groups.get(p.groupId).roles.keySet());
        ids.remove(me.id);
        String text = query(r).getOrDefault("query", "").toLowerCase();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Integer userId : ids) {
            SocialEndpoints.User u = social.user(userId);
            if (u != null && (u.fullName.toLowerCase().contains(text) || u.userName.toLowerCase().contains(text))) rows.add(user(u.id, me));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", rows);
        return ok(body);
    }

    private synchronized StubServer.Response react(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        if (p == null) return notFound("Post");
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String type = req != null && req.has("reactionType") ? req.get("reactionType").getAsString() : "loved";
        p.reactions.put(me.id, type);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("reacted", true);
        body.put("reactionCount", p.reactions.size());
        return ok(body);
    }

    /** The user reposts the post (action REPOST, once) or takes the repost back (UNREPOST). */
    private synchronized StubServer.Response repost(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Matcher m = ENDS_ID.matcher(r.path);
        Post p = m.matches() ? posts.get(id(m)) : null;
        if (p == null || p.postId != 0) return notFound("Post");
        Post repost = "UNREPOST".equals(query(r).get("action")) ? p.reposts.remove(me.id)
                : p.reposts.computeIfAbsent(me.id, u -> new Post(nextId.getAndIncrement(), u, p.groupId, p.id, p.content));
        if (repost == null) return notFound("Repost");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", repost.id);
        body.put("userId", me.id);
        body.put("content", p.content);
        body.put("mediaUrl", null);
        body.put("groupId", p.groupId);
        body.put("postKind", "REPOST");
        body.put("parentPostId", p.id);
        body.put("hasMedia", !p.attachments.isEmpty());
        body.put("mediaCount", p.attachments.size());
        body.put("reactions", 0);
        body.put("views", 0);
        body.put("repostCount", p.reposts.size());
        body.put("createdAt", repost.createdAt);
        body.put("commentsCount", 0);
        body.put("isDeleted", !p.reposts.containsKey(me.id));
        body.put("isReported", false);
        body.put("dataVersion", "1");
        return ok(body);
    }

    /** The users who reposted a post, newest first, paged by the id of the last repost shown. */
    private synchronized StubServer.Response reposters(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Post p = postOf(r);
        if (p == null) return notFound("Post");
        Map<String, String> q = query(r);
        int pageSize = intOr(q.get("pageSize"), 20);
        int after = intOr(q.get("lastSeenId"), Integer.MAX_VALUE);
        List<Post> all = new ArrayList<>(p.reposts.values());
        all.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Map<String, Object>> rows = new ArrayList<>();
        Post last = null;
        boolean more = false;
        for (Post repost : all) {
            if (repost.id >= after) continue;
            if (rows.size() == pageSize) {
                more = true;
                break;
            }
            SocialEndpoints.User u = social.user(repost.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("fullName", u.fullName);
            row.put("userName", u.userName);
            row.put("profilePic", null);
            row.put("repostId", repost.id);
            row.put("repostedAt", repost.createdAt);
            row.put("isAlreadyFollowing", me.following.contains(u.id));
            rows.add(row);
            last = repost;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", rows);
        body.put("hasMoreData", more);
        body.put("totalReposts", all.size());
        body.put("lastSeenId", last == null ? null : last.id);
        body.put("lastSeenDate", last == null ? null : last.createdAt);
        return ok(body);
    }

    /** Deletes one's own post, or (the community's path) a post in a community the user moderates; another's is refused. */
    private synchronized StubServer.Response deletePost(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Matcher m = ENDS_ID.matcher(r.path);
        Post p = m.matches() ? posts.get(id(m)) : null;
        if (p == null || p.postId != 0) return notFound("Post");
        String role = groups.containsKey(p.groupId) ? groups.get(p.groupId).roles.get(me.id) : null;
        boolean moderates = r.path.contains("/groups/") && ("CREATOR".equals(role) || "MODERATOR".equals(role));
        if (p.userId != me.id && !moderates) {
            return StubServer.Response.json(403, "{\"message\":\"You can only delete your own post\"}");
        }
        posts.remove(p.id);
        return ok(Map.of("message", "Post deleted"));
    }

    /** A user's report of a post (its reason kept), one per user and post. */
    private synchronized StubServer.Response report(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Matcher m = ENDS_ID.matcher(r.path);
        Post p = m.matches() ? posts.get(id(m)) : null;
        if (p == null || p.postId != 0) return notFound("Post");
        if (p.reports.containsKey(me.id)) {
            return StubServer.Response.json(409, "{\"message\":\"You have already reported this post\"}");
        }
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        p.reports.put(me.id, req != null && req.has("reportReason") ? req.get("reportReason").getAsString() : "");
        String now = Instant.now().toString();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", nextId.getAndIncrement());
        body.put("reportCount", p.reports.size());
        body.put("reportedContentType", "post");
        body.put("reportedContentId", p.id);
        body.put("reportTimestamp", now);
        body.put("reportStatus", "PENDING");
        body.put("moderatorUserId", null);
        body.put("resolutionTimestamp", null);
        body.put("resolutionNotes", null);
        body.put("createdAt", now);
        body.put("updatedAt", now);
        body.put("dataVersion", "1");
        return ok(body);
    }

    /** GET of a community, a post or a user, by the id that ends the path. */
    private synchronized StubServer.Response byId(StubServer.Request r) {
        Matcher group = GROUP.matcher(r.path);
        Matcher post = POST.matcher(r.path);
        Matcher user = USER.matcher(r.path);
        if (!group.matches() && !post.matches() && !user.matches()) {
            return StubServer.Response.json(404, "{\"message\":\"no such endpoint: GET " + r.path + "\"}");
        }
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        if (group.matches()) {
            Group g = groups.get(id(group));
            if (g == null) return notFound("Group");
            Map<String, Object> body = community(g, me.id);
            if (g.guidelineSource != null) body.put("guidelinePolicy", "custom");
            return ok(body);
        }
        if (post.matches()) {
            Post p = posts.get(id(post));
            if (p == null || p.postId != 0) return notFound("Post");
            return ok(feed(p, me));
        }
        SocialEndpoints.User u = social.user(id(user));
        if (u == null) return notFound("User");
        Map<String, Object> body = new LinkedHashMap<>(ProfileEndpoints.of(server).editsOf(u.id));
        body.putAll(user(u.id, me));
        int posted = 0;
        for (Post p : posts.values()) if (p.postId == 0 && p.userId == u.id) posted++;
        body.put("postsCount", posted);
        body.put("followersCount", social.followersOf(u.id));
        body.put("followingCount", u.following.size());
        return ok(body);
    }

    /** Follow or unfollow of another user ({"targetUser": id, "state": "FOLLOW"|"UNFOLLOW"}). */
    private synchronized StubServer.Response followUser(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        SocialEndpoints.User target = req == null || !req.has("targetUser") ? null : social.user(req.get("targetUser").getAsInt());
        if (target == null) return notFound("User");
        if (target.id == me.id) return StubServer.Response.json(400, "{\"message\":\"You cannot follow yourself\"}");
        boolean follow = !req.has("state") || "FOLLOW".equals(req.get("state").getAsString());
        if (follow && me.following.contains(target.id)) {
            return StubServer.Response.json(400, "{\"message\":\"User already followed\"}");
        }
        if (follow) social.follow(me.id, target.id); else me.following.remove(target.id);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", follow ? "User followed" : "User unfollowed");
        return ok(body);
    }
}

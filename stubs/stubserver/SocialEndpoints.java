/*
 * Stand-in for the social module's backend (cannot be had): sessions, the signed-in user's
 * profile (as last edited, ProfileEndpoints) with its count of unseen notifications, follow
 * lists, and token refresh, all worked out from the users, follows, notifications and tokens
 * this class keeps. An access token lives ACCESS_LIFETIME_MS and is refused after it (the app
 * refreshes it with its refresh token). It also keeps the documents the app shows by slug (terms,
 * privacy policy), as published.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocialEndpoints {
    private static final Gson GSON = new Gson();

    /** One user of the social space. */
    public static final class User {
        public final int id;
        public volatile String fullName;
        public volatile String userName;
        public final String email;
        final Set<Integer> following = ConcurrentHashMap.newKeySet();
        final List<Notification> notifications = new CopyOnWriteArrayList<>();
        /** Interests picked during onboarding, and the onboarding steps passed. */
        final Set<Integer> interests = ConcurrentHashMap.newKeySet();
        volatile boolean skippedInterest;
        volatile boolean onboardingCompleted = true;

        User(int id, String fullName, String userName, String email) {
            this.id = id;
            this.fullName = fullName;
            this.userName = userName;
            this.email = email;
        }
    }

    /** One notification to a user: who caused it, of which type, and whether it was read. */
    static final class Notification {
        final int id;
        final int notifierId;
        final String type;
        final String createdAt;
        volatile boolean read;

        Notification(int id, int notifierId, String type) {
            this.id = id;
            this.notifierId = notifierId;
            this.type = type;
            this.createdAt = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
        }
    }

    /** How long an access token lives. */
    public static final long ACCESS_LIFETIME_MS = 30 * 60 * 1000L;

    /** A pair of tokens for one user; the access token lives until expiresAt. */
    public static final class Session {
        public final String accessToken;
        public final String refreshToken;
        public final int userId;
        public volatile long expiresAt = System.currentTimeMillis() + ACCESS_LIFETIME_MS;

        Session(int userId) {
            this.userId = userId;
            // an unsigned JWT, as the app reads an access token: its user, its id and when it expires ("exp")
            java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
            this.accessToken = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(GSON.toJson(Map.of("sub", String.valueOf(userId), "jti", UUID.randomUUID().toString(),
                    "exp", expiresAt / 1000)).getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
            this.refreshToken = "rt-" + UUID.randomUUID();
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final AtomicInteger nextNotificationId = new AtomicInteger(1);
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> byAccess = new ConcurrentHashMap<>();
    private final Map<String, Session> byRefresh = new ConcurrentHashMap<>();
    /** The documents by slug: slug, title and content (HTML). */
    private final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();

    private SocialEndpoints() {}

    static void register(StubServer s) {
        SocialEndpoints social = new SocialEndpoints();
        s.state.put("social", social);
        s.route("GET", "/users/profile", social::profile);
        s.route("GET", "/users/{id}", social::userById);
        s.route("GET", "/followers", r -> social.follows(r, true));
        s.route("GET", "/following", r -> social.follows(r, false));
        s.route("POST", "/v2/auth/refreshToken", social::refresh);
        s.route("GET", "/documents", social::document);
    }

    /** Publishes a document the app shows by its slug (one published again is replaced). */
    public void publishDocument(String slug, String title, String content) {
        documents.put(slug, Map.of("slug", slug, "title", title, "content", content));
    }

    private StubServer.Response document(StubServer.Request r) {
        String slug = r.query == null ? null : java.net.URLDecoder.decode(r.query.replaceAll("(^|.*&)slug=([^&]*).*", "$2"),
                java.nio.charset.StandardCharsets.UTF_8);
        Map<String, Object> doc = slug == null ? null : documents.get(slug);
        if (doc == null) return StubServer.Response.json(404, "{\"message\":\"Document not found\"}");
        return StubServer.Response.json(200, GSON.toJson(doc));
    }

    /** The social backend of the running server. */
    public static SocialEndpoints of(StubServer s) {
        return (SocialEndpoints) s.state.get("social");
    }

    /** Adds a user and signs them in. */
    public synchronized Session signUp(String fullName, String userName) {
        int id = nextId.getAndIncrement();
        users.put(id, new User(id, fullName, userName, userName + "@example.test"));
        return newSession(id);
    }

    /** Whether a user holds the name (names differ in case only are the same name). */
    public boolean userNameTaken(String userName) {
        return users.values().stream().anyMatch(u -> u.userName.equalsIgnoreCase(userName));
    }

    /** The user has yet to go through onboarding (as after a sign-up in the app). */
    public void startOnboarding(int userId) {
        users.get(userId).onboardingCompleted = false;
    }

    /** The interests the user picked during onboarding. */
    public Set<Integer> interestsOf(int userId) {
        return Set.copyOf(users.get(userId).interests);
    }

    /** The follow, and a "follow" notification to the user followed. */
    public void follow(int followerId, int followedId) {
        users.get(followerId).following.add(followedId);
        notify(followedId, followerId, "follow");
    }

    /** A new notification for the user, not yet seen. */
    public synchronized void notify(int userId) {
        notify(userId, 0, "system");
    }

    /** A new notification for the user, caused by the notifier (0: the system), not yet read. */
    public synchronized void notify(int userId, int notifierId, String type) {
        users.get(userId).notifications.add(new Notification(nextNotificationId.getAndIncrement(), notifierId, type));
    }

    public Session newSession(int userId) {
        Session session = new Session(userId);
        byAccess.put(session.accessToken, session);
        byRefresh.put(session.refreshToken, session);
        return session;
    }

    User user(int id) {
        return users.get(id);
    }

    /** Every user, in the order they joined. */
    List<User> usersById() {
        List<User> all = new ArrayList<>(users.values());
        all.sort((x, y) -> Integer.compare(x.id, y.id));
        return all;
    }

    long followersOf(int id) {
        return users.values().stream().filter(o -> o.following.contains(id)).count();
    }

    public User caller(StubServer.Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        Session s = byAccess.get(auth.substring("Bearer ".length()).trim());
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : users.get(s.userId);
    }

    static StubServer.Response unauthorized() {
        return StubServer.Response.json(401, "{\"error\":\"UNAUTHORIZED\",\"message\":\"Invalid or expired token\"}");
    }

    private synchronized StubServer.Response profile(StubServer.Request r) {
        User u = caller(r);
        if (u == null) return unauthorized();
        long followers = users.values().stream().filter(o -> o.following.contains(u.id)).count();
        long unseen = u.notifications.stream().filter(n -> !n.read).count();
        Map<String, Object> body = new LinkedHashMap<>(ProfileEndpoints.of(StubServer.get()).editsOf(u.id));
        body.put("id", u.id);
        body.put("fullName", u.fullName);
        body.put("userName", u.userName);
        body.put("email", u.email);
        body.put("followersCount", followers);
        body.put("followingCount", u.following.size());
        body.put("postsCount", 0);
        body.put("isWelcomeShown", true);
        body.put("isReported", false);
        Map<String, Object> onboarding = new LinkedHashMap<>();
        onboarding.put("skipped", false);
        onboarding.put("skipped_interest", u.skippedInterest);
        onboarding.put("skipped_community", false);
        onboarding.put("completed", u.onboardingCompleted);
        body.put("onboardingStatus", onboarding);
        body.put("unseenNotificationsCount", unseen);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** Another user's (or one's own) profile page: counts and whether the caller follows them. */
    private synchronized StubServer.Response userById(StubServer.Request r) {
        User me = caller(r);
        if (me == null) return unauthorized();
        User u;
        try {
            u = users.get(Integer.parseInt(r.path.substring(r.path.lastIndexOf('/') + 1)));
        } catch (NumberFormatException e) {
            return StubServer.Response.json(400, "{\"message\":\"bad user id\"}");
        }
        if (u == null) return StubServer.Response.json(404, "{\"message\":\"User not found\"}");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", u.id);
        body.put("fullName", u.fullName);
        body.put("userName", u.userName);
        body.put("followersCount", users.values().stream().filter(o -> o.following.contains(u.id)).count());
        body.put("followingCount", u.following.size());
        body.put("isFollowing", me.following.contains(u.id));
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    private StubServer.Response follows(StubServer.Request r, boolean followers) {
        User me = caller(r);
        if (me == null) return unauthorized();
        String[] parts = r.path.split("/");
        int userId;
        try {
            userId = Integer.parseInt(parts[parts.length - 2]);
        } catch (NumberFormatException e) {
            return StubServer.Response.json(400, "{\"message\":\"bad user id\"}");
        }
        User target = users.get(userId);
        if (target == null) return StubServer.Response.json(404, "{\"message\":\"User not found\"}");
        List<Map<String, Object>> data = new ArrayList<>();
        for (User o : users.values()) {
            boolean listed = followers ? o.following.contains(target.id) : target.following.contains(o.id);
            if (!listed) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", o.id);
            row.put("fullName", o.fullName);
            row.put("userName", o.userName);
            row.put("isFollowed", me.following.contains(o.id));
            data.add(row);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        body.put("hasMoreData", false);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    private synchronized StubServer.Response refresh(StubServer.Request r) {
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String token = req != null && req.has("refresh_token") ? req.get("refresh_token").getAsString() : null;
        Session old = token == null ? null : byRefresh.remove(token);
        if (old == null) return unauthorized();
        byAccess.remove(old.accessToken);
        Session fresh = newSession(old.userId);
        return StubServer.Response.json(200, "{\"access_token\":\"" + fresh.accessToken
                + "\",\"refresh_token\":\"" + fresh.refreshToken + "\"}");
    }
}

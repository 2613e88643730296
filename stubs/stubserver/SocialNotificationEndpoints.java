/*
 * Stand-in for the social module's notification backend (cannot be had): the signed-in user's
 * notifications (kept on the users of SocialEndpoints), newest first and paged after the last one
 * seen, each with the name of the user who caused it, and marking one as read, which lowers the
 * unseen count of the user's profile.
 */
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SocialNotificationEndpoints {
    private static final Gson GSON = new Gson();
    private static final int DEFAULT_PAGE = 20;

    private final SocialEndpoints social;

    private SocialNotificationEndpoints(SocialEndpoints social) {
        this.social = social;
    }

    static void register(StubServer s) {
        SocialNotificationEndpoints notifications = new SocialNotificationEndpoints(SocialEndpoints.of(s));
        s.route("GET", "/v2/notifications", notifications::list);
        s.route("PATCH", "/read", notifications::markRead);
    }

    private StubServer.Response list(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        String size = query(r.query, "pageSize");
        String lastSeen = query(r.query, "lastSeenId");
        int pageSize = size == null ? DEFAULT_PAGE : Integer.parseInt(size);
        int before = lastSeen == null ? Integer.MAX_VALUE : Integer.parseInt(lastSeen);
        List<SocialEndpoints.Notification> matching = new ArrayList<>();
        for (SocialEndpoints.Notification n : me.notifications) {
            if (n.id < before) matching.add(n);
        }
        matching.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Map<String, Object>> data = new ArrayList<>();
        for (SocialEndpoints.Notification n : matching.subList(0, Math.min(pageSize, matching.size()))) {
            SocialEndpoints.User notifier = social.user(n.notifierId);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", n.id);
            o.put("userId", me.id);
            o.put("notifierId", n.notifierId);
            o.put("type", n.type);
            o.put("isRead", n.read);
            o.put("createdAt", n.createdAt);
            o.put("updatedAt", n.createdAt);
            if (notifier != null) {
                o.put("notifierName", notifier.fullName);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("userName", notifier.userName);
                d.put("fullName", notifier.fullName);
                d.put("isFollowedBack", me.following.contains(notifier.id));
                o.put("data", d);
            }
            data.add(o);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        body.put("hasMoreData", matching.size() > data.size());
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** PATCH .../notifications/{id}/read: only the user's own notification can be marked. */
    private StubServer.Response markRead(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        String[] parts = r.path.split("/");
        if (parts.length < 3 || !parts[parts.length - 3].equals("notifications")) {
            return StubServer.Response.json(404, "{\"message\":\"no such endpoint\"}");
        }
        int id;
        try {
            id = Integer.parseInt(parts[parts.length - 2]);
        } catch (NumberFormatException e) {
            return StubServer.Response.json(400, "{\"message\":\"Bad notification id\"}");
        }
        for (SocialEndpoints.Notification n : me.notifications) {
            if (n.id == id) {
                n.read = true;
                return StubServer.Response.json(200, "{}");
            }
        }
        return StubServer.Response.json(404, "{\"message\":\"Notification not found\"}");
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

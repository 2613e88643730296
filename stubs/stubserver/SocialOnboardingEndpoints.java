/*
 * Stand-in for the social module's onboarding backend (cannot be had): the catalogue of top-level
 * interests (as published, publishInterest), and the interests each user picks (or skips) during onboarding, kept on the users of
 * SocialEndpoints and shown back in their profile's onboarding status and on the communities step.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class SocialOnboardingEndpoints {
    private static final Gson GSON = new Gson();

    private final SocialEndpoints social;
    /** Interest id -> name, in the order they are listed. */
    private final Map<Integer, String> interests = new LinkedHashMap<>();
    /** When each interest was published. */
    private final Map<Integer, String> published = new LinkedHashMap<>();
    private int lastId;

    private SocialOnboardingEndpoints(SocialEndpoints social) {
        this.social = social;
    }

    /** Publishes a top-level interest, listed after those published before; answers its id (an interest published again keeps its id). */
    public synchronized int publishInterest(String name) {
        for (Map.Entry<Integer, String> e : interests.entrySet()) if (e.getValue().equals(name)) return e.getKey();
        int id = ++lastId;
        interests.put(id, name);
        published.put(id, java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        return id;
    }

    /** Takes a published interest off the catalogue (its id is not given out again). */
    public synchronized void withdrawInterest(int id) {
        interests.remove(id);
        published.remove(id);
    }

    static void register(StubServer s) {
        SocialOnboardingEndpoints onboarding = new SocialOnboardingEndpoints(SocialEndpoints.of(s));
        s.state.put("socialOnboarding", onboarding);
        s.route("GET", "/v2/interests/top-level", r -> onboarding.topLevel());
        s.route("POST", "/v2/users/onboarding/interests", onboarding::submit);
    }

    /** The onboarding backend of the running server. */
    public static SocialOnboardingEndpoints of(StubServer s) {
        return (SocialOnboardingEndpoints) s.state.get("socialOnboarding");
    }

    /** The interests the user picked, as the communities step lists them (id, name, slug). */
    synchronized List<Map<String, Object>> picked(SocialEndpoints.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : new TreeSet<>(user.interests)) {
            if (interests.containsKey(id)) list.add(Map.of("id", id, "name", interests.get(id), "slug", interests.get(id).toLowerCase()));
        }
        return list;
    }

    private synchronized StubServer.Response topLevel() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : interests.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", e.getKey());
            item.put("name", e.getValue());
            item.put("slug", e.getValue().toLowerCase());
            item.put("isActive", true);
            item.put("createdAt", published.get(e.getKey()));
            item.put("updatedAt", published.get(e.getKey()));
            list.add(item);
        }
        return StubServer.Response.json(200, GSON.toJson(list));
    }

    /** action=complete saves the picked interests (all must be in the catalogue); action=skip marks the step skipped. */
    private synchronized StubServer.Response submit(StubServer.Request r) {
        SocialEndpoints.User user = social.caller(r);
        if (user == null) return SocialEndpoints.unauthorized();
        String action = queryParam(r.query, "action");
        if ("skip".equals(action)) {
            user.skippedInterest = true;
            return StubServer.Response.json(200, "{}");
        }
        if (!"complete".equals(action)) return error(400, "Unknown action");
        Set<Integer> picked = new TreeSet<>();
        String body = r.bodyText();
        JsonElement ids = body.isBlank() ? null : GSON.fromJson(body, JsonObject.class).get("interestIds");
        if (ids instanceof JsonArray) {
            for (JsonElement id : ids.getAsJsonArray()) picked.add(id.getAsInt());
        }
        if (picked.isEmpty()) return error(400, "Pick at least one interest");
        for (int id : picked) {
            if (!interests.containsKey(id)) return error(400, "Unknown interest " + id);
        }
        user.interests.clear();
        user.interests.addAll(picked);
        user.skippedInterest = false;
        return StubServer.Response.json(200, "{}");
    }

    private static StubServer.Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return StubServer.Response.json(status, o.toString());
    }

    private static String queryParam(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
        }
        return null;
    }
}

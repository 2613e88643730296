/*
 * Stand-in for the social backend's profile editing (cannot be had): PATCH users/{id}/profile takes
 * the multipart form the edit-profile screen sends (full name, date of birth, gender, bio and the
 * two pictures) and keeps what each user changed (a new full name becomes the user's name); the answer
 * is the user with the changes applied, as every later answer about the user (CommunityEndpoints) is.
 * The pictures are kept as sent and served at the address the answers give.
 */
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileEndpoints {
    private static final Gson GSON = new Gson();

    /** The fields each user has changed, by user id. */
    private final Map<Integer, Map<String, Object>> edits = new ConcurrentHashMap<>();
    /** The pictures sent, by path ("media/users/7/profilePic"). */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final SocialEndpoints social;

    private ProfileEndpoints(StubServer s) {
        social = SocialEndpoints.of(s);
    }

    static void register(StubServer s) {
        ProfileEndpoints p = new ProfileEndpoints(s);
        s.state.put("profiles", p);
        s.route("PATCH", "/users/{id}/profile", p::update);
        s.route("GET", "/media/users/{id}/{picture}", r -> {
            byte[] picture = p.pictures.get(r.path.substring(r.path.indexOf("media/users/")));
            return picture == null ? StubServer.Response.json(404, "{\"message\":\"No such picture\"}") : new StubServer.Response(200, "image/jpeg", picture);
        });
    }

    /** The profile backend of the running server. */
    public static ProfileEndpoints of(StubServer s) {
        return (ProfileEndpoints) s.state.get("profiles");
    }

    /** What the user has changed so far (field name to value). */
    public Map<String, Object> editsOf(int userId) {
        return edits.getOrDefault(userId, Map.of());
    }

    private synchronized StubServer.Response update(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        String[] segments = r.path.split("/");
        int id = Integer.parseInt(segments[segments.length - 2]);
        if (id != me.id) {
            return StubServer.Response.json(403, "{\"error\":\"FORBIDDEN\",\"message\":\"You can only edit your own profile\"}");
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> form = textParts(r, files);
        String fullName = form.get("fullName");
        if (fullName != null && fullName.isBlank()) {
            return StubServer.Response.json(400, "{\"error\":\"VALIDATION_ERROR\",\"message\":\"fullName must not be blank\"}");
        }
        Map<String, Object> mine = edits.computeIfAbsent(me.id, k -> new LinkedHashMap<>());
        for (String key : new String[]{"fullName", "dob", "gender", "bio"}) {
            if (form.containsKey(key)) mine.put(key, form.get(key));
        }
        for (String picture : files.keySet()) {
            pictures.put("media/users/" + me.id + "/" + picture, files.get(picture));
            mine.put(picture, StubServer.url() + "media/users/" + me.id + "/" + picture);
        }
        if (fullName != null) me.fullName = fullName;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", me.id);
        body.put("fullName", me.fullName);
        body.put("userName", me.userName);
        body.put("email", me.email);
        body.putAll(mine);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** The parts of a multipart/form-data body by name; a file part's value is its file name, its bytes go into files. */
    private static Map<String, String> textParts(StubServer.Request r, Map<String, byte[]> files) {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String text = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            int f = headers.indexOf("filename=\"");
            if (f >= 0) files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            parts.put(name, f >= 0 ? headers.substring(f + 10, headers.indexOf('"', f + 10))
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }
}

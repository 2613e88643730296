/*
 * Stand-in for the social backend's live audio circle service (cannot be had): circles that users
 * create (live at once or scheduled, with the co-hosts and invitees the host picked: co-hosts join as
 * co-hosts, invitees are notified and join a private circle without a request), its host's edits while it
 * is scheduled, the lists the discover, "your circles" and community screens read, RSVPs, joining and
 * leaving, the host's or a co-host's removing (for good) or muting of someone in the room, ending and
 * cancelling, all worked out from the circles this class keeps; and the users search for co-hosts and
 * invitees. Joining answers a room token (an unsigned JWT whose payload
 * carries the room, the user and their role) and the room server's URL for the real-time audio stand-in.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public final class AudioCircleEndpoints {
    private static final Gson GSON = new Gson();

    /** One audio circle. */
    public static final class Circle {
        final int id;
        final int hostId;
        final String hostName;
        String title;
        String description;
        Integer groupId;
        boolean isPrivate;
        boolean allowChat;
        final List<Integer> categories = new ArrayList<>();
        /** The co-hosts and invitees the host picked, and whether the community was told. */
        final Set<Integer> pickedCohosts = new LinkedHashSet<>();
        final Set<Integer> invited = new LinkedHashSet<>();
        Boolean notifyCommunity;
        final String createdAt = now();
        String scheduledStart;
        String startedAt;
        String endedAt;
        String status;
        final Set<Integer> rsvps = new LinkedHashSet<>();
        /** Requests to take part in a private circle that the host has not yet decided, by user. */
        final Map<Integer, SocialEndpoints.User> pending = new LinkedHashMap<>();
        final Set<Integer> approved = new LinkedHashSet<>();
        final Set<Integer> rejected = new LinkedHashSet<>();
        final Set<Integer> participants = new LinkedHashSet<>();
        /** Everyone who has been in the room, for the "past circles you took part in" list. */
        final Set<Integer> attended = new LinkedHashSet<>();
        /** The room's chat, oldest first, and the users the host made co-hosts. */
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Set<Integer> cohosts = new LinkedHashSet<>();
        /** Who the host or a co-host removed from the room (they can't come back) and who they muted. */
        final Set<Integer> removed = new LinkedHashSet<>();
        final Set<Integer> muted = new LinkedHashSet<>();
        int reactions;

        Circle(int id, int hostId, String hostName, JsonObject req) {
            this.id = id;
            this.hostId = hostId;
            this.hostName = hostName;
            apply(req);
        }

        /** Takes the fields of a create or edit request (an edit sends them all again). */
        void apply(JsonObject req) {
            this.title = str(req, "title");
            this.description = str(req, "description");
            this.groupId = req.has("groupId") && !req.get("groupId").isJsonNull() ? req.get("groupId").getAsInt() : null;
            this.isPrivate = req.has("isPrivate") && req.get("isPrivate").getAsBoolean();
            this.allowChat = !req.has("allowChat") || req.get("allowChat").getAsBoolean();
            this.notifyCommunity = req.has("notifyCommunity") && !req.get("notifyCommunity").isJsonNull() ? req.get("notifyCommunity").getAsBoolean() : null;
            categories.clear();
            ids(req, "categories", categories);
            pickedCohosts.clear();
            ids(req, "cohostUserIds", pickedCohosts);
            this.scheduledStart = str(req, "scheduledStart");
        }

        String circleType() {
            return isPrivate ? "Private" : groupId != null ? "Community" : "Public";
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final AtomicInteger nextMessageId = new AtomicInteger(1);
    private final Map<Integer, Circle> circles = new ConcurrentHashMap<>();
    private final SocialEndpoints social;
    private final StubServer server;

    private AudioCircleEndpoints(StubServer server) {
        this.server = server;
        this.social = SocialEndpoints.of(server);
    }

    static void register(StubServer s) {
        AudioCircleEndpoints a = new AudioCircleEndpoints(s);
        s.state.put("audioCircles", a);
        s.route("POST", "/v2/audio-circles", a::create);
        s.route("GET", "/v3/audio-circles/happening-right-now", r -> a.list(r, c -> "LIVE".equals(c.status)));
        s.route("GET", "/v3/audio-circles", r -> a.list(r, byStatus(param(r, "status"))));
        s.route("GET", "/v3/audio-circles/by-interest", r -> a.list(r, byInterest(param(r, "interestIds"))));
        s.route("GET", "/v3/audio-circles/scheduled", a::scheduled);
        s.route("GET", "/v3/audio-circles/search", a::search);
        s.route("GET", "/v3/audio-circles/user-circles", a::userCircles);
        s.route("GET", "/v3/audio-circles/community/{communityId}", a::communityCircles);
        s.route("POST", "/rsvp", a::rsvp);
        s.route("POST", "/v2/audio-circles/participants", a::join);
        s.route("POST", "/end", r -> a.close(r, true));
        s.route("POST", "/cancel", r -> a.close(r, false));
        s.route("GET", "/join-requests", a::joinRequests);
        s.route("PATCH", "/join-requests", r -> a.decide(r, true));
        s.route("PATCH", "/join-requests/{requestId}", r -> a.decide(r, false));
        s.route("GET", "/v2/audio-circles/past/discover", a::pastDiscover);
        s.route("GET", "/v2/audio-circles/past/participated", a::pastParticipated);
        s.route("GET", "/v3/audio-circles/{roomId}", a::detail);
        s.route("PATCH", "/v3/audio-circles/{roomId}", a::edit);
        s.route("GET", "/v2/audio-circles/participants/search", a::searchUsers);
        s.route("POST", "/v2/audio-circles/{roomId}/remove-participant/{userId}", r -> a.moderate(r, true));
        s.route("POST", "/v2/audio-circles/{roomId}/mute-participant", r -> a.moderate(r, false));
        s.route("GET", "/v2/audio-circles/{roomId}/counts", a::counts);
        s.route("GET", "/v2/audio-circles/{roomId}/messages", a::messages);
        s.route("POST", "/v2/audio-circles/{roomId}/messages", a::sendMessage);
        s.route("DELETE", "/v2/audio-circles/{roomId}/messages/{messageId}", a::deleteMessage);
        s.route("GET", "/v2/audio-circles/{roomId}/cohosts", a::cohosts);
        s.route("POST", "/v2/audio-circles/{roomId}/reaction", a::reaction);
        s.route("POST", "/v2/audio-circles/{roomId}/toggle-cohost", a::toggleCohost);
    }

    /** The circle named before the given last path part, if the caller is signed in. */
    private Circle roomOf(StubServer.Request r, String last) {
        return circles.get(idBefore(r.path, last));
    }

    private synchronized StubServer.Response counts(StubServer.Request r) {
        if (social.caller(r) == null) return unauthorized();
        Circle c = roomOf(r, "counts");
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("chatCount", (int) c.messages.stream().filter(m -> !Boolean.TRUE.equals(m.get("isDeleted"))).count());
        body.put("reactionsCount", c.reactions);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** A page of the chat, newest first, older than lastSeenId when given. */
    private synchronized StubServer.Response messages(StubServer.Request r) {
        if (social.caller(r) == null) return unauthorized();
        Circle c = roomOf(r, "messages");
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        int size = intParam(r, "pageSize", 20);
        int before = intParam(r, "lastSeenId", Integer.MAX_VALUE);
        List<Map<String, Object>> data = new ArrayList<>();
        boolean more = false;
        for (int i = c.messages.size() - 1; i >= 0; i--) {
            Map<String, Object> m = c.messages.get(i);
            if ((int) m.get("id") >= before) continue;
            if (data.size() == size) {
                more = true;
                break;
            }
            data.add(m);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        body.put("hasMoreData", more);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** Only someone in the room of a live circle may chat, and only when the circle allows it. */
    private synchronized StubServer.Response sendMessage(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c = roomOf(r, "messages");
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (!"LIVE".equals(c.status) || !c.participants.contains(me.id)) {
            return error(403, "NOT_IN_ROOM", "You are not in this audio circle");
        }
        if (!c.allowChat) return error(403, "CHAT_DISABLED", "Chat is turned off in this audio circle");
        String content = str(GSON.fromJson(r.bodyText(), JsonObject.class), "content");
        if (content == null || content.isBlank()) return error(400, "EMPTY_MESSAGE", "Message is empty");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextMessageId.getAndIncrement());
        m.put("roomId", c.id);
        m.put("userId", me.id);
        m.put("content", content);
        m.put("createdAt", now());
        m.put("senderName", me.fullName);
        m.put("isDeleted", false);
        c.messages.add(m);
        return StubServer.Response.json(200, GSON.toJson(m));
    }

    /** The sender, the host or a co-host may delete a message; it stays as deleted. */
    private synchronized StubServer.Response deleteMessage(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        String[] parts = r.path.split("/");
        Circle c = circles.get(idBefore(String.join("/", java.util.Arrays.copyOf(parts, parts.length - 1)), "messages"));
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        for (Map<String, Object> m : c.messages) {
            if (!String.valueOf(m.get("id")).equals(parts[parts.length - 1])) continue;
            if ((int) m.get("userId") != me.id && c.hostId != me.id && !c.cohosts.contains(me.id)) {
                return error(403, "FORBIDDEN", "You cannot delete this message");
            }
            m.put("isDeleted", true);
            return StubServer.Response.json(200, "{\"message\":\"Message deleted\"}");
        }
        return error(404, "NOT_FOUND", "Message not found");
    }

    private synchronized StubServer.Response cohosts(StubServer.Request r) {
        if (social.caller(r) == null) return unauthorized();
        Circle c = roomOf(r, "cohosts");
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id : c.cohosts) {
            SocialEndpoints.User u = social.user(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", id);
            m.put("username", u == null ? "" : u.userName);
            m.put("fullName", u == null ? "" : u.fullName);
            m.put("hasMic", true);
            rows.add(m);
        }
        return StubServer.Response.json(200, GSON.toJson(rows));
    }

    private synchronized StubServer.Response reaction(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c = roomOf(r, "reaction");
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (!"LIVE".equals(c.status) || !c.participants.contains(me.id)) {
            return error(403, "NOT_IN_ROOM", "You are not in this audio circle");
        }
        c.reactions++;
        return StubServer.Response.json(200, "{\"message\":\"Reaction sent\"}");
    }

    /** The host makes someone in the room a co-host, or takes it back. */
    private synchronized StubServer.Response toggleCohost(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c = roomOf(r, "toggle-cohost");
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (c.hostId != me.id) return error(403, "FORBIDDEN", "Only the host can do this");
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        int userId = req.get("userId").getAsInt();
        boolean cohost = req.get("cohost").getAsBoolean();
        if (cohost && !c.participants.contains(userId)) return error(400, "NOT_IN_ROOM", "That user is not in the audio circle");
        if (cohost) c.cohosts.add(userId); else c.cohosts.remove(userId);
        return StubServer.Response.json(200, "{\"message\":\"" + (cohost ? "Co-host added" : "Co-host removed") + "\"}");
    }

    /** The host or a co-host removes someone from a live circle's room, who can't join it again, or mutes or unmutes them. */
    private synchronized StubServer.Response moderate(StubServer.Request r, boolean remove) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        String[] parts = r.path.split("/");
        Circle c = remove ? circles.get(idBefore(String.join("/", java.util.Arrays.copyOf(parts, parts.length - 1)), "remove-participant"))
                : roomOf(r, "mute-participant");
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (c.hostId != me.id && !c.cohosts.contains(me.id)) return error(403, "FORBIDDEN", "Only the host or a co-host can do this");
        JsonObject req = remove ? null : GSON.fromJson(r.bodyText(), JsonObject.class);
        int userId;
        try {
            userId = remove ? Integer.parseInt(parts[parts.length - 1]) : req.get("userId").getAsInt();
        } catch (RuntimeException e) {
            return error(400, "VALIDATION_ERROR", "userId is required");
        }
        if (!c.participants.contains(userId) || userId == c.hostId) return error(400, "NOT_IN_ROOM", "That user is not in the audio circle");
        if (remove) {
            c.participants.remove(userId);
            c.cohosts.remove(userId);
            c.removed.add(userId);
            return StubServer.Response.json(200, "{\"message\":\"Participant removed\"}");
        }
        boolean mute = !req.has("mute") || req.get("mute").getAsBoolean();
        if (mute) c.muted.add(userId); else c.muted.remove(userId);
        return StubServer.Response.json(200, "{\"message\":\"" + (mute ? "Participant muted" : "Participant unmuted") + "\"}");
    }

    /** Users whose full or user name holds q (any case), in the community when groupId names one, a page at a time. */
    private synchronized StubServer.Response searchUsers(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        String q = param(r, "q") == null ? "" : param(r, "q").toLowerCase();
        String group = param(r, "groupId");
        int page = Math.max(1, intParam(r, "page", 1));
        int size = Math.max(1, intParam(r, "size", 20));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (SocialEndpoints.User u : social.usersById()) {
            if (!u.fullName.toLowerCase().contains(q) && !u.userName.toLowerCase().contains(q)) continue;
            if (group != null && !group.isEmpty() && !CommunityEndpoints.of(server).isMember(Integer.parseInt(group), u.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", u.id);
            m.put("fullName", u.fullName);
            m.put("username", u.userName);
            m.put("profilePic", null);
            hits.add(m);
        }
        int from = Math.min(hits.size(), (page - 1) * size);
        int to = Math.min(hits.size(), from + size);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", new ArrayList<>(hits.subList(from, to)));
        body.put("hasMoreData", to < hits.size());
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** The host edits a scheduled circle: the request holds every field again; new invitees are notified. */
    private synchronized StubServer.Response edit(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c;
        try {
            c = circles.get(Integer.parseInt(r.path.substring(r.path.lastIndexOf('/') + 1)));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (c.hostId != me.id) return error(403, "FORBIDDEN", "Only the host can do this");
        if (!"SCHEDULED".equals(c.status)) return error(400, "NOT_SCHEDULED", "Only a scheduled circle can be edited");
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        if (req == null || str(req, "title") == null || str(req, "title").isBlank()) {
            return error(400, "VALIDATION_ERROR", "title is required");
        }
        try {
            if (Instant.parse(str(req, "scheduledStart")).isBefore(Instant.now())) {
                return error(400, "VALIDATION_ERROR", "scheduledStart is in the past");
            }
        } catch (RuntimeException e) {
            return error(400, "VALIDATION_ERROR", "scheduledStart is not a UTC time");
        }
        c.apply(req);
        invite(c, req);
        return StubServer.Response.json(200, GSON.toJson(detailOf(c, me.id)));
    }

    /** The ids of the users the host or a co-host removed from the circle, and of those they muted. */
    public synchronized List<Integer> removedFrom(int circleId) {
        return new ArrayList<>(circles.get(circleId).removed);
    }

    public synchronized List<Integer> mutedIn(int circleId) {
        return new ArrayList<>(circles.get(circleId).muted);
    }

    /** The audio circle backend of the running server. */
    public static AudioCircleEndpoints of(StubServer s) {
        return (AudioCircleEndpoints) s.state.get("audioCircles");
    }

    /** Circles in the given status whose title holds the (lower-case) needle, newest first, as list rows. */
    public synchronized List<Map<String, Object>> searchByTitle(String needle, String status, int me) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Circle c : sorted()) {
            if (status.equals(c.status) && c.title != null && c.title.toLowerCase().contains(needle)) {
                rows.add(summaryOf(c, me));
            }
        }
        return rows;
    }

    /** A live circle that the user hosts, in the community when one is given; answers its id. */
    public synchronized int startLive(int hostId, String title, Integer groupId) {
        JsonObject req = new JsonObject();
        req.addProperty("title", title);
        req.addProperty("groupId", groupId);
        Circle c = new Circle(nextId.getAndIncrement(), hostId, social.user(hostId).fullName, req);
        c.status = "LIVE";
        c.startedAt = now();
        c.participants.add(hostId);
        c.attended.add(hostId);
        circles.put(c.id, c);
        return c.id;
    }

    /** How many circles (not called off) the community has held or holds. */
    public synchronized int roomsOf(int groupId) {
        return (int) circles.values().stream().filter(c -> c.groupId != null && c.groupId == groupId && !"CANCELLED".equals(c.status)).count();
    }

    /** The ids of the users in the circle's room now. */
    public synchronized List<Integer> participantsOf(int circleId) {
        Circle c = circles.get(circleId);
        return c == null ? List.of() : new ArrayList<>(c.participants);
    }

    /** The ids of the users whose requests to join the circle the host has not yet decided. */
    public synchronized List<Integer> pendingOf(int circleId) {
        Circle c = circles.get(circleId);
        return c == null ? List.of() : new ArrayList<>(c.pending.keySet());
    }

    private synchronized StubServer.Response create(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        if (req == null || str(req, "title") == null || str(req, "title").isBlank()) {
            return error(400, "VALIDATION_ERROR", "title is required");
        }
        Circle c = new Circle(nextId.getAndIncrement(), me.id, me.fullName, req);
        invite(c, req);
        if (c.scheduledStart != null) {
            Instant at;
            try {
                at = Instant.parse(c.scheduledStart);
            } catch (RuntimeException e) {
                return error(400, "VALIDATION_ERROR", "scheduledStart is not a UTC time");
            }
            if (at.isBefore(Instant.now())) return error(400, "VALIDATION_ERROR", "scheduledStart is in the past");
            c.status = "SCHEDULED";
        } else {
            c.status = "LIVE";
            c.startedAt = now();
            c.participants.add(me.id);
            c.attended.add(me.id);
        }
        circles.put(c.id, c);
        Map<String, Object> body = detailOf(c, me.id);
        if ("LIVE".equals(c.status)) {
            body.put("token", token(c, me, "Moderator"));
            body.put("livekitUrl", roomUrl());
        }
        return StubServer.Response.json(201, GSON.toJson(body));
    }

    private synchronized StubServer.Response list(StubServer.Request r, Predicate<Circle> which) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        return page(r, which, me.id);
    }

    private synchronized StubServer.Response scheduled(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Predicate<Circle> which = c -> "SCHEDULED".equals(c.status);
        return page(r, which.and(role(param(r, "role"), me.id)), me.id);
    }

    private synchronized StubServer.Response search(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        String keyword = param(r, "keyword");
        String k = keyword == null ? "" : keyword.toLowerCase();
        return page(r, c -> !"CANCELLED".equals(c.status) && c.title.toLowerCase().contains(k), me.id);
    }

    /** The signed-in user's (or another user's) circles, split into live, scheduled and past. */
    private synchronized StubServer.Response userCircles(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        String userId = param(r, "userId");
        int who = userId == null ? me.id : Integer.parseInt(userId);
        return sections(r, role(param(r, "role"), who), me.id);
    }

    /** A community's circles, split as a user's are. */
    private synchronized StubServer.Response communityCircles(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Integer group = Integer.valueOf(r.path.substring(r.path.lastIndexOf('/') + 1));
        return sections(r, c -> group.equals(c.groupId), me.id);
    }

    /** The circles that pass the test, split into live, scheduled and past, at most pageSize of each. */
    private StubServer.Response sections(StubServer.Request r, Predicate<Circle> mine, int me) {
        String filter = param(r, "filter");
        int size = intParam(r, "pageSize", Integer.MAX_VALUE);
        List<Map<String, Object>> live = new ArrayList<>(), scheduled = new ArrayList<>(), past = new ArrayList<>();
        for (Circle c : sorted()) {
            if (!mine.test(c)) continue;
            if ("LIVE".equals(c.status) && wants(filter, "happeningNow")) live.add(summaryOf(c, me));
            if ("SCHEDULED".equals(c.status) && wants(filter, "scheduled")) scheduled.add(summaryOf(c, me));
            if ("ENDED".equals(c.status) && wants(filter, "past")) past.add(summaryOf(c, me));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("happeningNow", live.subList(0, Math.min(size, live.size())));
        body.put("hasMoreHappeningNow", live.size() > size);
        body.put("scheduled", scheduled.subList(0, Math.min(size, scheduled.size())));
        body.put("hasMoreScheduled", scheduled.size() > size);
        body.put("past", past.subList(0, Math.min(size, past.size())));
        body.put("hasMorePast", past.size() > size);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    private synchronized StubServer.Response rsvp(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c = circles.get(idBefore(r.path, "rsvp"));
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (!"SCHEDULED".equals(c.status)) return error(400, "NOT_SCHEDULED", "Only a scheduled circle takes RSVPs");
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        boolean want = req != null && req.has("rsvp") && req.get("rsvp").getAsBoolean();
        String requestStatus = null;
        if (want) {
            c.rsvps.add(me.id);
            if (!mayJoin(c, me.id)) c.pending.put(me.id, me);
            requestStatus = c.pending.containsKey(me.id) ? "PENDING" : "APPROVED";
        } else {
            c.rsvps.remove(me.id);
            c.pending.remove(me.id);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("rsvp", c.rsvps.contains(me.id));
        body.put("requestStatus", requestStatus);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** Joins (state JOIN) or leaves (state LEAVE) the circle's room. */
    private synchronized StubServer.Response join(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        Circle c = req == null || !req.has("roomId") ? null : circles.get(req.get("roomId").getAsInt());
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        String state = str(req, "state");
        Map<String, Object> body = new LinkedHashMap<>();
        if ("LEAVE".equals(state)) {
            c.participants.remove(me.id);
            c.cohosts.remove(me.id);
            body.put("message", "Left the audio circle");
            body.put("status", "LEFT");
            return StubServer.Response.json(200, GSON.toJson(body));
        }
        // The host's join starts a scheduled circle.
        if ("SCHEDULED".equals(c.status) && c.hostId == me.id) {
            c.status = "LIVE";
            c.startedAt = now();
        }
        if (!"LIVE".equals(c.status)) return error(400, "CIRCLE_NOT_LIVE", "This audio circle is not live");
        if (c.removed.contains(me.id)) return error(403, "REMOVED_FROM_CIRCLE", "You were removed from this audio circle");
        if (c.isPrivate && c.hostId != me.id && c.rejected.contains(me.id)) {
            return error(403, "REQUEST_REJECTED", "The host declined your request to join");
        }
        if (!mayJoin(c, me.id)) c.pending.put(me.id, me);
        if (c.pending.containsKey(me.id)) {
            body.put("message", "Your request to join was sent to the host");
            body.put("status", "PENDING");
            return StubServer.Response.json(200, GSON.toJson(body));
        }
        c.participants.add(me.id);
            c.attended.add(me.id);
        if (c.pickedCohosts.contains(me.id)) c.cohosts.add(me.id);
        body.put("message", "Joined the audio circle");
        body.put("status", "JOINED");
        body.put("token", token(c, me, roleOf(c, me.id)));
        body.put("livekitUrl", roomUrl());
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** Ends a live circle (end) or calls off a scheduled one (cancel); only its host may. */
    private synchronized StubServer.Response close(StubServer.Request r, boolean end) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c = circles.get(idBefore(r.path, end ? "end" : "cancel"));
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (c.hostId != me.id) return error(403, "FORBIDDEN", "Only the host can do this");
        if (end && !"LIVE".equals(c.status)) return error(400, "CIRCLE_NOT_LIVE", "This audio circle is not live");
        if (!end && !"SCHEDULED".equals(c.status)) return error(400, "NOT_SCHEDULED", "Only a scheduled circle can be cancelled");
        c.status = end ? "ENDED" : "CANCELLED";
        c.endedAt = now();
        c.participants.clear();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("roomId", c.id);
        body.put("status", c.status);
        body.put("startedAt", c.startedAt);
        body.put("endedAt", c.endedAt);
        body.put("durationSeconds", c.startedAt == null ? 0
                : (int) ChronoUnit.SECONDS.between(Instant.parse(c.startedAt), Instant.parse(c.endedAt)));
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** The host's list of undecided requests to join the circle. */
    private synchronized StubServer.Response joinRequests(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c = circles.get(idBefore(r.path, "join-requests"));
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (c.hostId != me.id) return error(403, "FORBIDDEN", "Only the host can see join requests");
        List<Map<String, Object>> list = new ArrayList<>();
        for (SocialEndpoints.User u : c.pending.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", requestId(c, u.id));
            m.put("userId", u.id);
            m.put("audioRoomId", c.id);
            m.put("status", "PENDING");
            m.put("username", u.userName);
            m.put("fullName", u.fullName);
            list.add(m);
        }
        return StubServer.Response.json(200, GSON.toJson(list));
    }

    /** Approves or rejects one request (its id ends the path) or, with all, every pending one. */
    private synchronized StubServer.Response decide(StubServer.Request r, boolean all) {
        String[] parts = r.path.split("/");
        if (!all && (parts.length < 2 || !"join-requests".equals(parts[parts.length - 2]))) {
            return StubServer.Response.json(404, "{\"message\":\"no such endpoint: PATCH " + r.path + "\"}");
        }
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c;
        try {
            c = circles.get(Integer.parseInt(parts[parts.length - (all ? 2 : 3)]));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        if (c.hostId != me.id) return error(403, "FORBIDDEN", "Only the host can decide join requests");
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String action = req == null ? null : str(req, "action");
        if (!"APPROVE".equals(action) && !"REJECT".equals(action)) return error(400, "VALIDATION_ERROR", "action must be APPROVE or REJECT");
        List<Integer> users = new ArrayList<>();
        for (Integer u : c.pending.keySet()) {
            if (all || requestId(c, u).equals(parts[parts.length - 1])) users.add(u);
        }
        if (!all && users.isEmpty()) return error(404, "NOT_FOUND", "Join request not found");
        for (Integer u : users) {
            c.pending.remove(u);
            (("APPROVE".equals(action)) ? c.approved : c.rejected).add(u);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        if (all) {
            body.put("approvedCount", "APPROVE".equals(action) ? users.size() : 0);
            body.put("message", users.size() + " requests decided");
        } else {
            body.put("message", "Request decided");
            body.put("status", "APPROVE".equals(action) ? "APPROVED" : "REJECTED");
            body.put("userId", users.get(0));
        }
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    private static String requestId(Circle c, int userId) {
        return "jr-" + c.id + "-" + userId;
    }

    private synchronized StubServer.Response detail(StubServer.Request r) {
        String[] parts = r.path.split("/");
        if (parts.length < 2 || !"audio-circles".equals(parts[parts.length - 2])) {
            return StubServer.Response.json(404, "{\"message\":\"no such endpoint: GET " + r.path + "\"}");
        }
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        Circle c;
        try {
            c = circles.get(Integer.parseInt(parts[parts.length - 1]));
        } catch (NumberFormatException e) {
            c = null;
        }
        if (c == null) return error(404, "NOT_FOUND", "Audio circle not found");
        return StubServer.Response.json(200, GSON.toJson(detailOf(c, me.id)));
    }

    /** Ended public circles, newest first. */
    private synchronized StubServer.Response pastDiscover(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        return page(r, c -> "ENDED".equals(c.status) && !c.isPrivate, me.id, "audioCircles");
    }

    /** Ended circles the caller hosted or was in. */
    private synchronized StubServer.Response pastParticipated(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return unauthorized();
        String status = param(r, "status");
        Predicate<Circle> mine = c -> c.hostId == me.id || c.attended.contains(me.id);
        return page(r, mine.and(byStatus(status == null ? "ENDED" : status)), me.id, "audioCircles");
    }

    private StubServer.Response page(StubServer.Request r, Predicate<Circle> which, int me) {
        return page(r, which, me, "data");
    }

    private StubServer.Response page(StubServer.Request r, Predicate<Circle> which, int me, String listKey) {
        int size = intParam(r, "pageSize", intParam(r, "size", 10));
        String lastSeen = param(r, "lastSeenId");
        List<Map<String, Object>> data = new ArrayList<>();
        boolean more = false;
        boolean past = lastSeen == null || lastSeen.isEmpty() || "0".equals(lastSeen);
        for (Circle c : sorted()) {
            if (!past) {
                past = String.valueOf(c.id).equals(lastSeen);
                continue;
            }
            if (!which.test(c)) continue;
            if (data.size() == size) {
                more = true;
                break;
            }
            data.add(summaryOf(c, me));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put(listKey, data);
        body.put("hasMoreData", more);
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    /** Newest first. */
    private List<Circle> sorted() {
        List<Circle> all = new ArrayList<>(circles.values());
        all.sort(Comparator.comparingInt((Circle c) -> c.id).reversed());
        return all;
    }

    private static Predicate<Circle> byStatus(String status) {
        return c -> status == null || status.equalsIgnoreCase(c.status);
    }

    private static Predicate<Circle> role(String role, int user) {
        if (role == null || role.isEmpty() || "all".equals(role)) {
            return c -> true;
        }
        switch (role) {
            case "creator":
                return c -> c.hostId == user;
            case "rsvp":
                return c -> c.rsvps.contains(user);
            case "joined":
                return c -> c.participants.contains(user) && c.hostId != user;
            default:
                return c -> false;
        }
    }

    /** Live and scheduled circles in the interest. */
    private static Predicate<Circle> byInterest(String interest) {
        return c -> ("LIVE".equals(c.status) || "SCHEDULED".equals(c.status))
                && interest != null && c.categories.contains(Integer.parseInt(interest));
    }

    private static boolean wants(String filter, String section) {
        return filter == null || "all".equals(filter) || section.equalsIgnoreCase(filter);
    }

    private Map<String, Object> summaryOf(Circle c, int me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("hostId", c.hostId);
        m.put("name", c.title);
        m.put("title", c.title);
        m.put("hostName", c.hostName);
        m.put("status", c.status);
        m.put("participantsCount", c.participants.size());
        m.put("createdAt", c.createdAt);
        m.put("scheduledStart", c.scheduledStart);
        m.put("scheduledDate", c.scheduledStart);
        m.put("startedAt", c.startedAt);
        m.put("endedAt", c.endedAt);
        m.put("circleType", c.circleType());
        m.put("requestStatus", requestStatus(c, me));
        m.put("currentUserRole", roleOf(c, me));
        m.put("pendingRequestsCount", c.hostId == me ? c.pending.size() : 0);
        m.put("rsvp", c.rsvps.contains(me));
        m.put("rsvpCount", c.rsvps.size());
        return m;
    }

    /** The user's request to take part: pending, rejected, or approved (also by an RSVP or the host's pick). */
    private static String requestStatus(Circle c, int me) {
        return c.pending.containsKey(me) ? "PENDING" : c.rejected.contains(me) ? "REJECTED"
                : c.rsvps.contains(me) || c.approved.contains(me) || c.invited.contains(me) || c.pickedCohosts.contains(me) ? "APPROVED" : null;
    }

    /** The host is the room's moderator; a picked or made co-host is a co-host; anyone else in the room listens. */
    private static String roleOf(Circle c, int me) {
        return c.hostId == me ? "Moderator" : c.pickedCohosts.contains(me) || c.cohosts.contains(me) ? "Co-host"
                : c.participants.contains(me) ? "Listener" : null;
    }

    /** Whether the user may join without a request: any circle but a private one, its host, an approved user, an invitee or a picked co-host. */
    private static boolean mayJoin(Circle c, int me) {
        return !c.isPrivate || c.hostId == me || c.approved.contains(me) || c.invited.contains(me) || c.pickedCohosts.contains(me);
    }

    /** The request's invitees replace the circle's; each new one is notified of the invite. */
    private void invite(Circle c, JsonObject req) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids(req, "inviteUserIds", ids);
        for (int u : ids) if (!c.invited.contains(u) && social.user(u) != null) social.notify(u, c.hostId, "audio_circle_invite");
        c.invited.clear();
        c.invited.addAll(ids);
    }

    private static void ids(JsonObject req, String key, java.util.Collection<Integer> into) {
        if (req.has(key) && req.get(key).isJsonArray()) for (JsonElement e : req.getAsJsonArray(key)) into.add(e.getAsInt());
    }

    private Map<String, Object> detailOf(Circle c, int me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("title", c.title);
        m.put("name", c.title);
        m.put("description", c.description);
        m.put("circleType", c.circleType());
        m.put("groupId", c.groupId);
        m.put("creatorId", c.hostId);
        m.put("creatorName", c.hostName);
        m.put("hostId", c.hostId);
        m.put("hostName", c.hostName);
        m.put("requestStatus", requestStatus(c, me));
        m.put("currentUserRole", roleOf(c, me));
        m.put("cohosts", c.pickedCohosts);
        m.put("invitedUserIds", c.invited);
        m.put("notifyCommunity", c.notifyCommunity);
        m.put("isPrivate", c.isPrivate);
        m.put("allowChat", c.allowChat);
        m.put("status", c.status);
        m.put("scheduledStart", c.scheduledStart);
        m.put("startedAt", c.startedAt);
        m.put("endedAt", c.endedAt);
        m.put("createdAt", c.createdAt);
        m.put("participantsCount", c.participants.size());
        m.put("categoryIds", c.categories);
        m.put("rsvp", c.rsvps.contains(me));
        m.put("rsvpCount", c.rsvps.size());
        return m;
    }

    /** How long a room token lets its holder join (its "exp" claim), in seconds. */
    static final long ROOM_TOKEN_LIFETIME_S = 6 * 60 * 60;

    /** An unsigned JWT whose payload names the room, the user and their role, and when it expires. */
    private static String token(Circle c, SocialEndpoints.User u, String role) {
        Map<String, Object> metadata = new LinkedHashMap<>();
        metadata.put("role", role);
        metadata.put("username", u.userName);
        metadata.put("roomStartedAt", c.startedAt);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("room", "audio-circle-" + c.id);
        video.put("roomJoin", true);
        video.put("canPublish", !"Listener".equals(role));
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("sub", String.valueOf(u.id));
        payload.put("name", u.fullName);
        payload.put("metadata", GSON.toJson(metadata));
        payload.put("video", video);
        payload.put("exp", System.currentTimeMillis() / 1000 + ROOM_TOKEN_LIFETIME_S);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(GSON.toJson(payload).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private String roomUrl() {
        return StubServer.url().replaceFirst("^http", "ws") + "rtc";
    }

    private static int idBefore(String path, String last) {
        String[] parts = path.split("/");
        try {
            return parts.length >= 2 && last.equals(parts[parts.length - 1]) ? Integer.parseInt(parts[parts.length - 2]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String param(StubServer.Request r, String name) {
        if (r.query == null) return null;
        for (String pair : r.query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static int intParam(StubServer.Request r, String name, int otherwise) {
        String v = param(r, name);
        try {
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static StubServer.Response error(int status, String code, String message) {
        return StubServer.Response.json(status, "{\"error\":\"" + code + "\",\"message\":\"" + message + "\"}");
    }

    private static StubServer.Response unauthorized() {
        return error(401, "UNAUTHORIZED", "Invalid or expired token");
    }
}

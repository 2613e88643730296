/*
 * Stand-in for the backend's feedback endpoints that the feedback screen calls: the issues a user
 * may give feedback on ("general/hash/get/feedbackdropdown", mono "getfeedbackdropdown"), in the
 * language the request names ("storeId"), as the back office publishes them; and submitting
 * feedback on one of them ("general/hash/submitfeedback", mono "submitfeedback"), kept per number of
 * the session (headers "msisdn"/"token", SessionEndpoints). Feedback on an issue that is not
 * published is refused. Rating the app ("general/hash/get/submitrating", mono "submitrating"): an
 * emoji ("1" sad, "2" good, "3" happy) and one to five stars, kept per number with the comment.
 * The social feed's sign-in ("social_feed/get/jwtToken") gives the number's social account a session; the
 * account made on its first sign-in also logs in by the number in the social module (SocialAuthEndpoints).
 * Requests and answers are signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedbackEndpoints {

    private FeedbackEndpoints() {
    }

    /** One piece of feedback a number sent. */
    public static final class Feedback {
        public final String issue;
        public final String text;

        Feedback(String issue, String text) {
            this.issue = issue;
            this.text = text;
        }
    }

    /** One rating a number gave the app: its emoji, its stars ("4.0") and its comment. */
    public static final class Rating {
        public final String emoji;
        public final String stars;
        public final String text;

        Rating(String emoji, String stars, String text) {
            this.emoji = emoji;
            this.stars = stars;
            this.text = text;
        }
    }

    /** The ratings the server keeps for a number. */
    @SuppressWarnings("unchecked")
    public static List<Rating> ratings(StubServer s, String msisdn) {
        Map<String, List<Rating>> all = (Map<String, List<Rating>>) s.state.computeIfAbsent("ratings",
                k -> new ConcurrentHashMap<String, List<Rating>>());
        return all.computeIfAbsent(msisdn, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The issues published for a language ("en", "ur"), in the order they are offered. */
    @SuppressWarnings("unchecked")
    public static List<String> issues(StubServer s, String language) {
        Map<String, List<String>> all = (Map<String, List<String>>) s.state.computeIfAbsent("feedbackIssues",
                k -> new ConcurrentHashMap<String, List<String>>());
        return all.computeIfAbsent(language, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The feedback the server keeps for a number. */
    @SuppressWarnings("unchecked")
    public static List<Feedback> feedback(StubServer s, String msisdn) {
        Map<String, List<Feedback>> all = (Map<String, List<Feedback>>) s.state.computeIfAbsent("feedback",
                k -> new ConcurrentHashMap<String, List<Feedback>>());
        return all.computeIfAbsent(msisdn, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    static void register(StubServer s) {
        StubServer.Handler dropdown = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String language = text(in.payload, "storeId");
            JsonArray list = new JsonArray();
            synchronized (issues(s, language == null ? "en" : language)) {
                issues(s, language == null ? "en" : language).forEach(list::add);
            }
            JsonObject data = new JsonObject();
            data.add("issuesList", list);
            return in.answer("success", data);
        };
        StubServer.Handler submit = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String issue = text(in.payload, "issue");
            String text = text(in.payload, "feedback");
            boolean known = false;
            for (Object list : ((Map<?, ?>) s.state.getOrDefault("feedbackIssues", Map.of())).values()) {
                known |= ((List<?>) list).contains(issue);
            }
            if (!known) return StubServer.refusal(request, "1", "unknown issue");
            if (text == null || text.isBlank()) return StubServer.refusal(request, "1", "feedback is empty");
            feedback(s, session.msisdn).add(new Feedback(issue, text));
            return in.answer("Thank you for your feedback", new JsonObject());
        };
        StubServer.Handler rate = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String emoji = text(in.payload, "emojiValue");
            String stars = text(in.payload, "rating");
            if (emoji == null || !emoji.matches("[123]")) return StubServer.refusal(request, "1", "no emoji chosen");
            double value;
            try {
                value = Double.parseDouble(stars);
            } catch (RuntimeException e) {
                value = 0;
            }
            if (value < 1 || value > 5) return StubServer.refusal(request, "1", "rating must be one to five stars");
            ratings(s, session.msisdn).add(new Rating(emoji, stars, text(in.payload, "feedback")));
            return in.answer("Thank you for rating us", new JsonObject());
        };
        s.route("POST", "/general/hash/get/submitrating", rate);
        s.route("POST", "/submitrating", rate);
        s.route("POST", "/general/hash/get/feedbackdropdown", dropdown);
        s.route("POST", "/getfeedbackdropdown", dropdown);
        s.route("POST", "/general/hash/submitfeedback", submit);
        s.route("POST", "/submitfeedback", submit);
        // The social feed's sign-in ("social_feed/get/jwtToken"): the number's social account, made
        // on its first sign-in with the name sent, gets a new session of the social backend.
        s.route("POST", "/social_feed/get/jwtToken", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            SocialEndpoints social = SocialEndpoints.of(s);
            @SuppressWarnings("unchecked")
            Map<String, Integer> feedUsers = (Map<String, Integer>) s.state.computeIfAbsent("feedUsers",
                    k -> new ConcurrentHashMap<String, Integer>());
            int userId = feedUsers.computeIfAbsent(session.msisdn, k -> {
                // the app sends "-" for a user whose profile has no name: the account has none, so the module asks for it
                String name = text(in.payload, "name");
                int made = social.signUp(name == null || name.trim().equals("-") ? "" : name, "feed" + k.replaceAll("\\D", "")).userId;
                // the social module's own phone login ("+92" and the number without its leading 0 or 92) reaches the same account
                SocialAuthEndpoints.of(s).addPhoneLogin("+92" + k.replaceAll("\\D", "").replaceFirst("^(92|0)", ""), made);
                return made;
            });
            SocialEndpoints.Session feed = social.newSession(userId);
            JsonObject data = new JsonObject();
            data.addProperty("access_token", feed.accessToken);
            data.addProperty("refresh_token", feed.refreshToken);
            return in.answer("success", data);
        });
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

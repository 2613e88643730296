/*
 * Stand-in for the backend's session endpoints (create session, validate session, refresh token).
 * The server keeps the sessions it issued: token -> msisdn, the account it acts for (a switched-to linked
 * number's parent) and expiry. A request is signed in when
 * its "msisdn" and "token" headers name a live session. An expired token is answered with the
 * refresh-token result code (1007), and live() is the check every endpoint makes (an expired
 * session is refused as an unknown one); refreshing issues a new token for the same msisdn and retires
 * the old one. Signed requests are checked and answered signed (SupportEndpoints.signing).
 */
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionEndpoints {

    /** One session the server issued. */
    public static final class Session {
        public final String msisdn;
        /** The number of the account the session acts for: msisdn itself, or the parent a linked number was switched from. */
        public final String parent;
        public volatile long expiresAt;

        Session(String msisdn, String parent, long expiresAt) {
            this.msisdn = msisdn;
            this.parent = parent;
            this.expiresAt = expiresAt;
        }
    }

    /** How long an issued token lives. */
    public static final long TOKEN_LIFETIME_MS = 30 * 60 * 1000L;

    private SessionEndpoints() {
    }

    /** The sessions the server keeps, by token (state "sessions"). */
    @SuppressWarnings("unchecked")
    public static Map<String, Session> sessions(StubServer s) {
        return (Map<String, Session>) s.state.computeIfAbsent("sessions", k -> new ConcurrentHashMap<String, Session>());
    }

    /** Issues a new token for msisdn. */
    public static String issue(StubServer s, String msisdn) {
        return issue(s, msisdn, msisdn);
    }

    /** Issues a new token for msisdn, a number linked to parent's account (switched to from it). */
    public static String issue(StubServer s, String msisdn, String parent) {
        String token = UUID.randomUUID().toString();
        sessions(s).put(token, new Session(msisdn, parent, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        return token;
    }

    /** Ends the lifetime of a token now. */
    public static void expire(StubServer s, String token) {
        Session session = sessions(s).get(token);
        if (session != null) session.expiresAt = System.currentTimeMillis() - 1;
    }

    static void register(StubServer s) {
        StubServer.Handler create = request -> {
            String msisdn = request.header("msisdn");
            if (msisdn == null || msisdn.isEmpty()) return result(400, "1", "msisdn missing", "{}");
            String token = issue(s, msisdn);
            return result(200, "00", "session created", "{\"token\":\"" + token + "\",\"userSession\":\"true\"}");
        };
        StubServer.Handler validate = request -> {
            Session session = signedIn(s, request);
            if (session == null) return result(200, "00", "no session", "{\"userSession\":\"false\"}");
            if (session.expiresAt < System.currentTimeMillis()) {
                return result(200, "1007", "token expired", "{}");
            }
            return result(200, "00", "session valid", "{\"userSession\":\"true\"}");
        };
        StubServer.Handler refresh = request -> {
            Session session = signedIn(s, request);
            if (session == null) return result(401, "401", "unknown session", "{}");
            sessions(s).remove(request.header("token"));
            String token = issue(s, session.msisdn, session.parent);
            return result(200, "00", "token refreshed", "{\"refreshToken\":\"" + token + "\"}");
        };
        s.route("POST", "/createSession", SupportEndpoints.signing(create));
        s.route("POST", "/createsession", SupportEndpoints.signing(create));
        s.route("POST", "/validateSession", SupportEndpoints.signing(validate));
        s.route("POST", "/validatesession", SupportEndpoints.signing(validate));
        s.route("POST", "/refreshtoken", SupportEndpoints.signing(refresh));
        s.route("POST", "/refreshToken", SupportEndpoints.signing(refresh));
    }

    /** The session named by the request's msisdn and token headers, expired or not; null if none. */
    static Session signedIn(StubServer s, StubServer.Request request) {
        return named(s, request.header("token"), request.header("msisdn"));
    }

    /** The session of [token] when it belongs to [msisdn], expired or not; null if none. */
    static Session named(StubServer s, String token, String msisdn) {
        Session session = token == null ? null : sessions(s).get(token);
        if (session == null || !session.msisdn.equals(msisdn == null ? "" : msisdn)) return null;
        return session;
    }

    /** The request's session when it is still live (not expired); null otherwise. */
    public static Session live(StubServer s, StubServer.Request request) {
        Session session = signedIn(s, request);
        return session == null || session.expiresAt < System.currentTimeMillis() ? null : session;
    }

    private static StubServer.Response result(int status, String code, String msg, String data) {
        return StubServer.Response.json(status,
                "{\"resultCode\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":" + data + "}");
    }
}

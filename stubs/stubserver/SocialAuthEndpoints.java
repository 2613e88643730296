/*
 * Stand-in for the social module's sign-in backend (cannot be had): country dial codes (as published), one-time
 * codes sent to a phone or e-mail and verified, sign-up with the token a verified code gives,
 * e-mail/password login, password reset, guest sessions, whether a username is free, and saving a signed-in
 * user's display name and username (a taken username is refused). Accounts are users of
 * SocialEndpoints; this class keeps their log-in names, passwords and the codes it has sent. An account made
 * by the host app's sign-in (FeedbackEndpoints) logs in by its phone number and a code.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocialAuthEndpoints {
    private static final Gson GSON = new Gson();

    /** An account's log-in name (phone or e-mail) and password. */
    static final class Account {
        final int userId;
        volatile String password;

        Account(int userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    private final SocialEndpoints social;
    private final AtomicInteger nextCode = new AtomicInteger(1234);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Code last sent to a phone/e-mail, with its type: "login|1234". */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Token from a verified code -> the phone/e-mail it was for. */
    private final Map<String, String> verifiedTokens = new ConcurrentHashMap<>();
    private final Map<String, SocialEndpoints.Session> guests = new ConcurrentHashMap<>();
    /** The countries the sign-in screen offers, as published, in order. */
    private final List<Map<String, Object>> countries = new java.util.concurrent.CopyOnWriteArrayList<>();

    private SocialAuthEndpoints(SocialEndpoints social) {
        this.social = social;
    }

    static void register(StubServer s) {
        SocialAuthEndpoints auth = new SocialAuthEndpoints(SocialEndpoints.of(s));
        s.state.put("socialAuth", auth);
        s.route("GET", "/v2/countrycodes", r -> auth.countryCodes());
        s.route("POST", "/v2/auth/otp/send", auth::sendCode);
        s.route("POST", "/v2/auth/otp/verify", auth::verifyCode);
        s.route("POST", "/v2/auth/signup/email", r -> auth.signUp(r, "email"));
        s.route("POST", "/v2/auth/signup/phone", r -> auth.signUp(r, "phone"));
        s.route("POST", "/v2/auth/login/email", auth::emailLogin);
        s.route("POST", "/v2/auth/password/reset", auth::resetPassword);
        s.route("POST", "/v2/auth/guest", auth::guest);
        s.route("GET", "/v2/users/username/unique/{username}", auth::usernameUnique);
        s.route("PATCH", "/v2/users/display-name", auth::saveDisplayName);
        s.route("PATCH", "/v2/users/username", auth::saveUsername);
    }

    /** {"displayName": ...}: the caller's full name from now on. */
    private synchronized StubServer.Response saveDisplayName(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        String name = str(GSON.fromJson(r.bodyText(), JsonObject.class), "displayName");
        if (name == null || name.isBlank()) return error(400, "Display name must not be blank");
        me.fullName = name.trim();
        return StubServer.Response.json(200, GSON.toJson(Map.of("displayName", me.fullName, "message", "Display name updated")));
    }

    /** {"userName": ...}: the caller's username from now on, unless another user holds it. */
    private synchronized StubServer.Response saveUsername(StubServer.Request r) {
        SocialEndpoints.User me = social.caller(r);
        if (me == null) return SocialEndpoints.unauthorized();
        String name = str(GSON.fromJson(r.bodyText(), JsonObject.class), "userName");
        if (name == null || name.isBlank()) return error(400, "Username must not be blank");
        if (!name.equalsIgnoreCase(me.userName) && social.userNameTaken(name)) return error(409, "Username is already taken");
        me.userName = name;
        return StubServer.Response.json(200, GSON.toJson(Map.of("userName", name, "message", "Username updated")));
    }

    /** Whether no user holds the name yet; when one does, free names made from it. */
    private StubServer.Response usernameUnique(StubServer.Request r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        List<String> free = new ArrayList<>();
        for (int i = 1; free.size() < 3 && social.userNameTaken(name); i++) if (!social.userNameTaken(name + i)) free.add(name + i);
        return StubServer.Response.json(200, GSON.toJson(Map.of("isAvailable", !social.userNameTaken(name), "username", name, "suggestions", free)));
    }

    /** The sign-in backend of the running server. */
    public static SocialAuthEndpoints of(StubServer s) {
        return (SocialAuthEndpoints) s.state.get("socialAuth");
    }

    /** Adds an account that logs in with the phone or e-mail and password; returns its user id. */
    public int addAccount(String login, String password, String fullName, String userName) {
        SocialEndpoints.Session session = social.signUp(fullName, userName);
        accounts.put(login, new Account(session.userId, password));
        return session.userId;
    }

    /** Lets an existing user log in by the phone (by a code, no password), unless the phone has an account already. */
    public void addPhoneLogin(String phone, int userId) {
        accounts.putIfAbsent(phone, new Account(userId, null));
    }

    /** The code last sent to the phone or e-mail, as the user would read it. */
    public String lastCode(String login) {
        String sent = sentCodes.get(login);
        return sent == null ? null : sent.substring(sent.indexOf('|') + 1);
    }

    private static StubServer.Response error(int status, String message) {
        return StubServer.Response.json(status, GSON.toJson(Map.of("message", message)));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String login(JsonObject req) {
        String phone = str(req, "phone");
        return phone != null ? phone : str(req, "email");
    }

    private static Map<String, Object> tokens(SocialEndpoints.Session session) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", session.accessToken);
        body.put("refresh_token", session.refreshToken);
        return body;
    }

    /** Publishes a country the sign-in screen offers: its ISO code, name, dial code and number mask (a country published again is replaced). */
    public synchronized void publishCountry(String countryCode, String countryName, String dialCode, String mask) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("countryCode", countryCode);
        c.put("countryName", countryName);
        c.put("dialCode", dialCode);
        c.put("mask", mask);
        c.put("isActive", true);
        String now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString();
        c.put("createdAt", now);
        c.put("updatedAt", now);
        countries.removeIf(o -> countryCode.equals(o.get("countryCode")));
        countries.add(c);
    }

    private StubServer.Response countryCodes() {
        return StubServer.Response.json(200, GSON.toJson(countries));
    }

    private StubServer.Response sendCode(StubServer.Request r) {
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String login = login(req);
        String type = str(req, "otpType");
        if (type == null) type = str(req, "type");
        if (login == null || type == null) return error(400, "phone or email and otpType are required");
        boolean known = accounts.containsKey(login);
        if (type.equals("signup") && known) return error(409, "An account already exists for " + login);
        if (!type.equals("signup") && !known) return error(404, "No account found for " + login);
        String code = String.valueOf(nextCode.getAndIncrement() % 9000 + 1000);
        sentCodes.put(login, type + "|" + code);
        return StubServer.Response.json(200, GSON.toJson(Map.of("message", "OTP sent", "unhashedOtp", code)));
    }

    private synchronized StubServer.Response verifyCode(StubServer.Request r) {
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String login = login(req);
        String sent = login == null ? null : sentCodes.get(login);
        String type = str(req, "otpType");
        if (sent == null || !sent.equals(type + "|" + str(req, "otp"))) return error(400, "Invalid OTP");
        sentCodes.remove(login);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "OTP verified");
        if (type.equals("login")) {
            body.putAll(tokens(social.newSession(accounts.get(login).userId)));
        } else {
            String token = "vt-" + UUID.randomUUID();
            verifiedTokens.put(token, login);
            body.put("signupToken", token);
        }
        return StubServer.Response.json(200, GSON.toJson(body));
    }

    private synchronized StubServer.Response signUp(StubServer.Request r, String by) {
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String login = str(req, by);
        String verified = verifiedTokens.get(String.valueOf(str(req, "signupToken")));
        if (login == null || !login.equals(verified)) return error(401, "Sign-up token is not valid for " + login);
        if (accounts.containsKey(login)) return error(409, "An account already exists for " + login);
        verifiedTokens.remove(str(req, "signupToken"));
        SocialEndpoints.Session session = social.signUp(str(req, "fullName"), str(req, "username"));
        accounts.put(login, new Account(session.userId, str(req, "password")));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "Signed up");
        body.putAll(tokens(session));
        return StubServer.Response.json(201, GSON.toJson(body));
    }

    private StubServer.Response emailLogin(StubServer.Request r) {
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        Account account = accounts.get(String.valueOf(str(req, "email")));
        String password = str(req, "password");
        if (account == null || account.password == null || !account.password.equals(password)) {
            return error(401, "Invalid email or password");
        }
        return StubServer.Response.json(200, GSON.toJson(tokens(social.newSession(account.userId))));
    }

    private synchronized StubServer.Response resetPassword(StubServer.Request r) {
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String login = verifiedTokens.remove(String.valueOf(str(req, "resetPasswordToken")));
        String password = str(req, "newPassword");
        Account account = login == null ? null : accounts.get(login);
        if (account == null) return error(401, "Reset token is not valid");
        if (password == null || password.length() < 8) return error(400, "Password must have at least 8 characters");
        account.password = password;
        return StubServer.Response.json(200, GSON.toJson(Map.of("message", "Password updated")));
    }

    private synchronized StubServer.Response guest(StubServer.Request r) {
        JsonObject req = GSON.fromJson(r.bodyText(), JsonObject.class);
        String device = str(req, "deviceId");
        if (device == null || device.isEmpty()) return error(400, "deviceId is required");
        SocialEndpoints.Session session = guests.computeIfAbsent(device,
                d -> social.signUp("Guest", "guest_" + d));
        return StubServer.Response.json(200, GSON.toJson(tokens(social.newSession(session.userId))));
    }
}

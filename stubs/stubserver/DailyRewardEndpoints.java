/*
 * Stand-in for the backend's daily reward endpoints: the reward calendar with the number's place
 * in it ("gamification/shakeNWin", mono "jazzecare/1.0.0/shakenwin"), claiming today's reward
 * ("gamification/claim", mono "jazzecare/1.0.0/cliamrewardv2") and whether today's reward is
 * claimed, for the menu icon ("gamification/check", mono "jazzecare/1.0.0/claimrewardstatusv3").
 * The calendar is the list of days the server keeps (calendar()), each a plain reward
 * (isShakeWinEnabled "0") unless published as Shake & Win (publishShakeWin: isShakeWinEnabled "1",
 * the shake's length, its rewards by level, the wait before the next shake, and once the number
 * claimed that day its lastShakeTime), answered with the texts the screens show beside it
 * (dialogue()); each number (the session of headers "msisdn"/"token",
 * SessionEndpoints) keeps its streak: the day it last claimed and how many days in a row it has
 * claimed, with the time of its last claim and the DA id of the reward it took (a Shake & Win
 * day's: the reward won). Today's day is the next one of the streak when the last claim was
 * yesterday (back to day 1 after the last day), the same day when it was today, else day 1.
 * Once today's is claimed (a plain day's), the next day's reward can be unlocked the same day (currentStatus "1"):
 * a claim of it with currentStatus "1" pays the day's price from the balance (DashboardEndpoints.charge;
 * refused when short) and gives it now, the streak going on from it; nothing more that day ("2").
 * Signed requests are checked and answered signed (refusals too), as SupportEndpoints does.
 * The daily check-in (CheckIn): the backend issues a number the rewards API's tokens
 * ("gamification/authToken"); the rewards API (Bearer token, answers {success, data | error})
 * keeps each number's check-ins: its state ("checkin/state": streak, whether it can check in
 * today, whether a broken streak can be restored and for what fee, its level), checking in
 * ("checkin", once a day; the streak goes on from yesterday, else starts again), restoring a
 * broken streak with a paid restore's transaction ("gamification/restoreStreak" pays the fee and
 * issues the transaction, "checkin/restore" spends it once), the levels and badge, the leaderboard
 * (every number by streak) and its share texts, token refresh ("auth/refresh"; an access token is
 * refused once ACCESS_LIFETIME_MS has passed); the backend also
 * gives leaderboard names by customer id ("gamification/customerNames") and records a level
 * reward claim of a number that checked in today ("gamification/claimCheckIn").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DailyRewardEndpoints {

    private DailyRewardEndpoints() {
    }

    /** One day of the reward calendar: what it gives (amount and unit) and its price when paid. */
    public static final class Day {
        public final String resource;
        public final String unit;
        public final String value;
        public final String daId;
        public final String price;

        public Day(String value, String unit, String daId, String price) {
            this.value = value;
            this.unit = unit;
            this.resource = value + unit;
            this.daId = daId;
            this.price = price;
        }

        /** A Shake & Win day's (publishShakeWin): the shake's length and the wait before the next shake (seconds), its rewards by level; null on a plain day. */
        public volatile String shakeDuration;
        public volatile String shakeNext;
        public volatile List<Day> shakeRewards;
    }

    /** A number's streak: the day it last claimed and the calendar day it claimed then (from 1). */
    public static final class Streak {
        public volatile LocalDate lastClaimed;
        public volatile int lastDay;
        /** When it last claimed, and the DA id of the reward it took then (a Shake & Win day's: the reward won). */
        public volatile java.time.LocalDateTime claimedAt;
        public volatile String reward;
        /** The day it last unlocked the next day's reward (paid). */
        public volatile LocalDate unlocked;
    }

    /** The reward calendar (state "rewardCalendar"). */
    @SuppressWarnings("unchecked")
    public static List<Day> calendar(StubServer s) {
        return (List<Day>) s.state.computeIfAbsent("rewardCalendar", k -> {
            List<Day> l = java.util.Collections.synchronizedList(new ArrayList<>());
            String[] mb = {"25", "50", "100", "120", "150", "175", "200"};
            for (int i = 0; i < mb.length; i++) l.add(new Day(mb[i], "MB", String.valueOf(391 + i), String.valueOf(i + 1)));
            return l;
        });
    }

    /** Publishes calendar day n (from 1) as Shake & Win, as the back office does: the shake's seconds, the wait before the next shake (seconds), its rewards by level (from 1). */
    public static Day publishShakeWin(StubServer s, int n, String duration, String next, Day... rewards) {
        Day d = calendar(s).get(n - 1);
        d.shakeDuration = duration;
        d.shakeNext = next;
        d.shakeRewards = List.of(rewards);
        return d;
    }

    /** The streaks, by number (state "rewardStreaks"). */
    @SuppressWarnings("unchecked")
    public static Map<String, Streak> streaks(StubServer s) {
        return (Map<String, Streak>) s.state.computeIfAbsent("rewardStreaks", k -> new ConcurrentHashMap<String, Streak>());
    }

    /** The calendar day (from 1) that is today's for the number. */
    public static int today(StubServer s, String msisdn) {
        Streak st = streaks(s).get(msisdn);
        LocalDate now = LocalDate.now();
        if (st == null || st.lastClaimed == null) return 1;
        if (st.lastClaimed.equals(now)) return st.lastDay;
        if (st.lastClaimed.equals(now.minusDays(1))) return dayAfter(s, st.lastDay);
        return 1;
    }

    /** The calendar day after day n (back to day 1 after the last day). */
    private static int dayAfter(StubServer s, int n) {
        return n % calendar(s).size() + 1;
    }

    public static boolean claimedToday(StubServer s, String msisdn) {
        Streak st = streaks(s).get(msisdn);
        return st != null && LocalDate.now().equals(st.lastClaimed);
    }

    /**
     * Whether the number claimed today's reward and has not yet unlocked the next day's. A Shake & Win day's claim
     * offers none: the day stays claimed, its wait before the next shake counting down.
     */
    public static boolean unlockable(StubServer s, String msisdn) {
        return claimedToday(s, msisdn) && !LocalDate.now().equals(streaks(s).get(msisdn).unlocked)
                && calendar(s).get(today(s, msisdn) - 1).shakeRewards == null;
    }

    /** Unlocks the next day's reward (status "1"): pays its price from the balance and gives it now. */
    static StubServer.Response unlock(StubServer s, StubServer.Request request, SupportEndpoints.Signed in, String msisdn, String day) {
        synchronized (streaks(s)) {
            if (!unlockable(s, msisdn)) return StubServer.refusal(request, "04", "no reward can be unlocked now");
            int next = dayAfter(s, today(s, msisdn));
            if (!String.valueOf(next).equals(day)) return StubServer.refusal(request, "03", "only tomorrow's reward can be unlocked");
            Day d = calendar(s).get(next - 1);
            if (!DashboardEndpoints.charge(s, msisdn, d.price, "Daily reward day " + next + ": " + d.resource))
                return StubServer.refusal(request, "402", "Insufficient balance: unlocking " + d.resource + " costs Rs. " + d.price);
            Streak st = streaks(s).get(msisdn);
            st.lastDay = next;
            st.unlocked = LocalDate.now();
        }
        return in.answer("reward unlocked", rewards(s, msisdn));
    }

    static void register(StubServer s) {
        StubServer.Handler list = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            return in.answer("success", rewards(s, session.msisdn));
        };
        StubServer.Handler claim = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String day = text(in.payload, "day");
            if ("1".equals(text(in.payload, "currentStatus"))) return unlock(s, request, in, session.msisdn, day);
            synchronized (streaks(s)) {
                if (claimedToday(s, session.msisdn)) return StubServer.refusal(request, "02", "today's reward is already claimed");
                int today = today(s, session.msisdn);
                if (!String.valueOf(today).equals(day)) return StubServer.refusal(request, "03", "only today's reward can be claimed");
                Streak st = streaks(s).computeIfAbsent(session.msisdn, k -> new Streak());
                st.lastDay = today;
                st.lastClaimed = LocalDate.now();
                st.claimedAt = java.time.LocalDateTime.now();
                st.reward = text(in.payload, "jazzPrepaidDaId");
            }
            return in.answer("reward claimed", rewards(s, session.msisdn));
        };
        StubServer.Handler check = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject data = new JsonObject();
            data.addProperty("isRewardClaimed", claimedToday(s, session.msisdn) ? "1" : "0");
            return in.answer("success", data);
        };
        s.route("POST", "/gamification/shakeNWin", list);
        s.route("POST", "/jazzecare/1.0.0/shakenwin", list);
        s.route("POST", "/gamification/claim", claim);
        s.route("POST", "/jazzecare/1.0.0/cliamrewardv2", claim);
        s.route("POST", "/gamification/check", check);
        s.route("POST", "/jazzecare/1.0.0/claimrewardstatusv3", check);
        registerCheckIn(s);
    }

    /**
     * The calendar as the number sees it: every day's reward and where the number stands (currentStatus): "0" today's
     * day to claim; "1" today's claimed, the next day's to unlock (currentDay, not claimed); "2" all done today.
     */
    private static JsonObject rewards(StubServer s, String msisdn) {
        JsonArray days = new JsonArray();
        synchronized (calendar(s)) {
            int n = 1;
            for (Day d : calendar(s)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(n));
                o.addProperty("day", String.valueOf(n));
                o.addProperty("is_active", "1");
                o.addProperty("resource", d.resource);
                o.addProperty("jazz_prepaid_davalue", d.value);
                o.addProperty("jazz_prepaid_daunit", d.unit);
                o.addProperty("jazz_prepaid_daid", d.daId);
                o.addProperty("warid_prepaid_davalue", d.value);
                o.addProperty("warid_prepaid_daunit", d.unit);
                o.addProperty("warid_prepaid_daid", d.daId);
                o.addProperty("price", d.price);
                o.addProperty("isShakeWinEnabled", d.shakeRewards == null ? "0" : "1");
                if (d.shakeRewards != null) shakeWin(o, d, streaks(s).get(msisdn), n);
                days.add(o);
                n++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("daysList", days);
        boolean unlockable = unlockable(s, msisdn);
        data.addProperty("currentDay", String.valueOf(unlockable ? dayAfter(s, today(s, msisdn)) : today(s, msisdn)));
        data.addProperty("claimed", claimedToday(s, msisdn) && !unlockable ? "true" : "false");
        data.addProperty("currentStatus", unlockable ? "1" : claimedToday(s, msisdn) ? "2" : "0");
        data.add("dialogueMessage", dialogue(s, msisdn));
        return data;
    }

    /** A Shake & Win day's shake, as DaysListItem and ShakeRewards read it; its lastShakeTime once the number claimed it. */
    private static void shakeWin(JsonObject o, Day d, Streak st, int n) {
        o.addProperty("shakeDurationTime", d.shakeDuration);
        o.addProperty("shakeNextTime", d.shakeNext);
        JsonArray rewards = new JsonArray();
        for (int i = 0; i < d.shakeRewards.size(); i++) {
            JsonObject r = new JsonObject();
            r.addProperty("rewardLevel", String.valueOf(i + 1));
            r.addProperty("daid", d.shakeRewards.get(i).daId);
            r.addProperty("davalue", d.shakeRewards.get(i).value);
            r.addProperty("daunit", d.shakeRewards.get(i).unit);
            r.addProperty("resource", d.shakeRewards.get(i).resource);
            rewards.add(r);
        }
        o.add("shakeRewards", rewards);
        if (st != null && st.lastDay == n && st.claimedAt != null)
            o.addProperty("lastShakeTime", st.claimedAt.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * The texts the reward screens show with the calendar, from the number's day in it (they hold
     * before and after its claim: the legacy screen keeps them after claiming): the header's lines,
     * today's reward, the claim sheet's message and bottom line; and isClaimed, true while the
     * reward of the day can still be claimed (false once today's is claimed); isPaidRewardLayoutShow
     * "1" while the next day's can be unlocked (its layout at most rewardLayoutLimitPerDay times a day).
     */
    public static JsonObject dialogue(StubServer s, String msisdn) {
        int today = today(s, msisdn);
        List<Day> days = calendar(s);
        Day day = days.get(today - 1);
        JsonObject m = new JsonObject();
        m.addProperty("message", "Claim a reward every day");
        m.addProperty("topDialogueMessage", "Day " + today + " of " + days.size() + " gives " + day.resource + ", day "
                + (today % days.size() + 1) + " gives " + days.get(today % days.size()).resource + ".");
        m.addProperty("todayRewardMessage", "Claim " + day.resource + " today");
        m.addProperty("claimMessage", "Today's reward: " + day.resource + ".");
        m.addProperty("claimDialMessage", day.resource + " of internet is added to your number when you claim it.");
        m.addProperty("bottomScreenMessage", "Claim every day for the next day's reward; a missed day starts again at day 1.");
        m.addProperty("isClaimed", !claimedToday(s, msisdn));
        m.addProperty("isPaidRewardLayoutShow", unlockable(s, msisdn) ? "1" : "0");
        m.addProperty("rewardLayoutLimitPerDay", "1");
        return m;
    }

    // ---- daily check-in ----

    /** A number's check-ins: the day of the last one, the streak then, all it ever made, a paid restore's transactions. */
    public static final class CheckIn {
        public volatile LocalDate last;
        public volatile int streak;
        public volatile int lifetime;
        public final java.util.Set<String> restoreTransactions = ConcurrentHashMap.newKeySet();
        public final List<String> claims = java.util.Collections.synchronizedList(new ArrayList<>());
    }

    /** The level ladder: level n is reached at the streak LEVEL_DAYS[n-1]; the badge at the last one. */
    static final int[] LEVEL_DAYS = {1, 3, 7, 14, 30, 60, 90};
    static final String BADGE = "Streak Master";
    static final int RESTORE_FEE = 10;

    @SuppressWarnings("unchecked")
    public static Map<String, CheckIn> checkIns(StubServer s) {
        return (Map<String, CheckIn>) s.state.computeIfAbsent("checkIns", k -> new ConcurrentHashMap<String, CheckIn>());
    }

    /** How long an access token of the rewards API lives. */
    static final long ACCESS_LIFETIME_MS = 30 * 60 * 1000L;

    /** When each access token of the rewards API stops being accepted. */
    @SuppressWarnings("unchecked")
    static Map<String, Long> checkInTokenExpiry(StubServer s) {
        return (Map<String, Long>) s.state.computeIfAbsent("checkInTokens.expiry", k -> new ConcurrentHashMap<String, Long>());
    }

    /** Access and refresh tokens of the rewards API, each to its number. */
    @SuppressWarnings("unchecked")
    static Map<String, String> checkInTokens(StubServer s, String kind) {
        return (Map<String, String>) s.state.computeIfAbsent("checkInTokens." + kind, k -> new ConcurrentHashMap<String, String>());
    }

    /** Display names by customer id, as the back office keeps them (for the leaderboard). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> customerNames(StubServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("checkInNames", k -> new ConcurrentHashMap<String, String>());
    }

    public static String customerId(String msisdn) {
        return String.valueOf(Long.parseLong(msisdn.replaceAll("\\D", "")));
    }

    /** The streak that still counts today: kept when the last check-in was today or yesterday. */
    static int liveStreak(CheckIn c) {
        LocalDate now = LocalDate.now();
        return c.last != null && !c.last.isBefore(now.minusDays(1)) ? c.streak : 0;
    }

    static boolean mustRestore(CheckIn c) {
        return c.last != null && c.last.isBefore(LocalDate.now().minusDays(1)) && c.streak > 0;
    }

    static int level(int streak) {
        int l = 0;
        for (int i = 0; i < LEVEL_DAYS.length; i++) if (streak >= LEVEL_DAYS[i]) l = i + 1;
        return l;
    }

    static JsonObject checkInState(StubServer s, String msisdn) {
        CheckIn c = checkIns(s).computeIfAbsent(msisdn, k -> new CheckIn());
        int streak = liveStreak(c);
        int level = level(streak);
        JsonObject o = new JsonObject();
        o.addProperty("current_streak", streak);
        o.addProperty("can_checkin_today", !LocalDate.now().equals(c.last));
        if (c.last != null) o.addProperty("last_checkin_date", c.last.toString());
        o.addProperty("status", mustRestore(c) ? "broken" : streak > 0 ? "active" : "new");
        o.addProperty("must_restore", mustRestore(c));
        boolean badge = streak >= LEVEL_DAYS[LEVEL_DAYS.length - 1];
        o.addProperty("has_badge", badge);
        o.addProperty("badge_count", badge ? 1 : 0);
        o.addProperty("was_reset", false);
        JsonObject progress = new JsonObject();
        progress.addProperty("current_level", level);
        progress.addProperty("is_max_level", level == LEVEL_DAYS.length);
        if (level < LEVEL_DAYS.length) {
            progress.addProperty("next_level", level + 1);
            progress.addProperty("days_to_next_level", LEVEL_DAYS[level] - streak);
            JsonArray upcoming = new JsonArray();
            upcoming.add(reward(level + 1));
            progress.add("upcoming_rewards", upcoming);
        }
        o.add("progress", progress);
        JsonObject fee = new JsonObject();
        fee.addProperty("amount", RESTORE_FEE);
        fee.addProperty("currency", "PKR");
        JsonObject config = new JsonObject();
        config.add("restore_fee", fee);
        o.add("configurations", config);
        return o;
    }

    /** A level's reward: internet MB, 50 for each level. */
    static JsonObject reward(int level) {
        JsonObject r = new JsonObject();
        r.addProperty("type", "data");
        r.addProperty("value", 50.0 * level);
        r.addProperty("unit", "MB");
        return r;
    }

    static StubServer.Response api(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }

    static StubServer.Response apiError(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.add("error", error);
        return StubServer.Response.json(status, out.toString());
    }

    /** The number whose access token the request bears; null when none or unknown. */
    static String bearer(StubServer s, StubServer.Request request) {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        Long expiry = checkInTokenExpiry(s).get(auth.substring(7));
        return expiry == null || expiry < System.currentTimeMillis() ? null : checkInTokens(s, "access").get(auth.substring(7));
    }

    static JsonObject issueTokens(StubServer s, String msisdn) {
        String access = java.util.UUID.randomUUID().toString();
        String refresh = java.util.UUID.randomUUID().toString();
        checkInTokens(s, "access").put(access, msisdn);
        checkInTokenExpiry(s).put(access, System.currentTimeMillis() + ACCESS_LIFETIME_MS);
        checkInTokens(s, "refresh").put(refresh, msisdn);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", access);
        t.addProperty("refresh_token", refresh);
        return t;
    }

    interface BearerHandler {
        StubServer.Response handle(String msisdn, StubServer.Request request);
    }

    static StubServer.Handler bearing(StubServer s, BearerHandler h) {
        return request -> {
            String msisdn = bearer(s, request);
            if (msisdn == null) return apiError(401, "UNAUTHORIZED", "invalid or missing access token");
            return h.handle(msisdn, request);
        };
    }

    interface SessionHandler {
        StubServer.Response handle(String msisdn, SupportEndpoints.Signed in, StubServer.Request request);
    }

    static StubServer.Handler signedSession(StubServer s, SessionHandler h) {
        return request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            return h.handle(session.msisdn, in, request);
        };
    }

    static void registerCheckIn(StubServer s) {
        s.route("POST", "/gamification/authToken", signedSession(s, (msisdn, in, r) -> in.answer("success", issueTokens(s, msisdn))));
        s.route("POST", "/auth/refresh", request -> {
            JsonObject body = request.bodyText().isBlank() ? new JsonObject()
                    : com.google.gson.JsonParser.parseString(request.bodyText()).getAsJsonObject();
            String msisdn = checkInTokens(s, "refresh").remove(String.valueOf(text(body, "refresh_token")));
            if (msisdn == null) return apiError(401, "INVALID_REFRESH_TOKEN", "refresh token is not valid");
            return api(issueTokens(s, msisdn));
        });
        s.route("GET", "/checkin/state", bearing(s, (msisdn, r) -> api(checkInState(s, msisdn))));
        s.route("POST", "/checkin", bearing(s, (msisdn, r) -> {
            CheckIn c = checkIns(s).computeIfAbsent(msisdn, k -> new CheckIn());
            synchronized (c) {
                LocalDate now = LocalDate.now();
                if (now.equals(c.last)) return apiError(409, "ALREADY_CHECKED_IN", "already checked in today");
                c.streak = now.minusDays(1).equals(c.last) ? c.streak + 1 : 1;
                c.last = now;
                c.lifetime++;
            }
            return api(checkInState(s, msisdn));
        }));
        s.route("POST", "/checkin/restore", bearing(s, (msisdn, r) -> {
            JsonObject body = r.bodyText().isBlank() ? new JsonObject()
                    : com.google.gson.JsonParser.parseString(r.bodyText()).getAsJsonObject();
            CheckIn c = checkIns(s).computeIfAbsent(msisdn, k -> new CheckIn());
            synchronized (c) {
                if (!mustRestore(c)) return apiError(409, "NOTHING_TO_RESTORE", "the streak is not broken");
                if (!c.restoreTransactions.remove(String.valueOf(text(body, "transaction_id"))))
                    return apiError(402, "PAYMENT_REQUIRED", "no paid restore with this transaction");
                c.last = LocalDate.now().minusDays(1);
            }
            return api(checkInState(s, msisdn));
        }));
        s.route("POST", "/gamification/restoreStreak", signedSession(s, (msisdn, in, r) -> {
            CheckIn c = checkIns(s).computeIfAbsent(msisdn, k -> new CheckIn());
            if (!mustRestore(c)) return StubServer.refusal(r, "05", "the streak is not broken");
            if (!String.valueOf(RESTORE_FEE).equals(text(in.payload, "amount")))
                return StubServer.refusal(r, "06", "the restore fee is " + RESTORE_FEE);
            if (!DashboardEndpoints.charge(s, msisdn, String.valueOf(RESTORE_FEE), "Streak restore"))
                return StubServer.refusal(r, "402", "Insufficient balance");
            String transaction = java.util.UUID.randomUUID().toString();
            c.restoreTransactions.add(transaction);
            JsonObject data = new JsonObject();
            data.addProperty("transaction", transaction);
            return in.answer("success", data);
        }));
        s.route("POST", "/gamification/claimCheckIn", signedSession(s, (msisdn, in, r) -> {
            CheckIn c = checkIns(s).get(msisdn);
            if (c == null || !LocalDate.now().equals(c.last)) return StubServer.refusal(r, "07", "no check-in today");
            c.claims.add(String.valueOf(text(in.payload, "type")) + ":" + text(in.payload, "claimData"));
            return in.answer("reward claimed", new JsonObject());
        }));
        s.route("POST", "/gamification/customerNames", signedSession(s, (msisdn, in, r) -> {
            JsonArray names = new JsonArray();
            for (String id : String.valueOf(text(in.payload, "customerIds")).split(",")) {
                String name = customerNames(s).get(id.trim());
                if (name == null) continue;
                JsonObject n = new JsonObject();
                n.addProperty("customerId", id.trim());
                n.addProperty("customerName", name);
                names.add(n);
            }
            JsonObject data = new JsonObject();
            data.add("customerNameData", names);
            return in.answer("success", data);
        }));
        s.route("GET", "/levels", bearing(s, (msisdn, r) -> {
            JsonArray levels = new JsonArray();
            for (int i = 0; i < LEVEL_DAYS.length; i++) {
                JsonObject l = new JsonObject();
                l.addProperty("level", i + 1);
                l.addProperty("checkins_required", LEVEL_DAYS[i] - (i == 0 ? 0 : LEVEL_DAYS[i - 1]));
                l.addProperty("cumulative_day", LEVEL_DAYS[i]);
                JsonArray rewards = new JsonArray();
                rewards.add(reward(i + 1));
                l.add("rewards", rewards);
                levels.add(l);
            }
            JsonObject badge = new JsonObject();
            badge.addProperty("name", BADGE);
            badge.addProperty("milestone_days", LEVEL_DAYS[LEVEL_DAYS.length - 1]);
            JsonObject data = new JsonObject();
            data.addProperty("json_version", 1);
            data.add("levels", levels);
            data.add("badge", badge);
            return api(data);
        }));
        s.route("GET", "/leaderboard", bearing(s, (msisdn, r) -> api(leaderboard(s, msisdn))));
        s.route("GET", "/share/messages", bearing(s, (msisdn, r) -> {
            JsonObject me = leaderboard(s, msisdn).getAsJsonObject("me");
            JsonObject data = new JsonObject();
            data.addProperty("share_rank_message", "I am #" + me.get("rank").getAsInt() + " on the daily check-in with a "
                    + me.get("current_streak").getAsInt() + "-day streak!");
            data.addProperty("share_friends_message", "Check in daily with me and win rewards!");
            return api(data);
        }));
    }

    /** Every number that ever checked in, by live streak (then lifetime check-ins); the asking number's place. */
    static JsonObject leaderboard(StubServer s, String msisdn) {
        List<Map.Entry<String, CheckIn>> all = new ArrayList<>(checkIns(s).entrySet());
        all.removeIf(e -> e.getValue().lifetime == 0);
        all.sort((a, b) -> liveStreak(b.getValue()) != liveStreak(a.getValue())
                ? liveStreak(b.getValue()) - liveStreak(a.getValue()) : b.getValue().lifetime - a.getValue().lifetime);
        JsonArray top = new JsonArray();
        JsonObject me = new JsonObject();
        me.addProperty("customer_id", Long.parseLong(customerId(msisdn)));
        me.addProperty("rank", all.size() + 1);
        me.addProperty("current_streak", 0);
        me.addProperty("lifetime_checkins", 0);
        me.addProperty("in_top", false);
        for (int i = 0; i < all.size(); i++) {
            CheckIn c = all.get(i).getValue();
            boolean badge = liveStreak(c) >= LEVEL_DAYS[LEVEL_DAYS.length - 1];
            JsonObject e = new JsonObject();
            e.addProperty("rank", i + 1);
            e.addProperty("customer_id", customerId(all.get(i).getKey()));
            e.addProperty("current_streak", liveStreak(c));
            e.addProperty("lifetime_checkins", c.lifetime);
            e.addProperty("has_badge", badge);
            e.addProperty("badge_count", badge ? 1 : 0);
            if (i < 10) top.add(e);
            if (all.get(i).getKey().equals(msisdn)) {
                me.addProperty("rank", i + 1);
                me.addProperty("rank_display", "#" + (i + 1));
                me.addProperty("current_streak", liveStreak(c));
                me.addProperty("lifetime_checkins", c.lifetime);
                me.addProperty("has_badge", badge);
                me.addProperty("badge_count", badge ? 1 : 0);
                me.addProperty("in_top", i < 10);
            }
        }
        me.addProperty("rank_approx", false);
        JsonObject data = new JsonObject();
        data.add("top", top);
        data.add("me", me);
        return data;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

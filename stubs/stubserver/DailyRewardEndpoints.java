/*
 * Stand-in for the backend's daily reward endpoints: the reward calendar with the number's place
 * in it ("gamification/shakeNWin", mono "jazzecare/1.0.0/shakenwin"), claiming today's reward
 * ("gamification/claim", mono "jazzecare/1.0.0/cliamrewardv2") and whether today's reward is
 * claimed, for the menu icon ("gamification/check", mono "jazzecare/1.0.0/claimrewardstatusv3").
 * The calendar is the list of days the server keeps (calendar()); each number (the session of
 * headers "msisdn"/"token", SessionEndpoints) keeps its streak: the day it last claimed and how
 * many days in a row it has claimed. Today's day is the next one of the streak when the last claim
 * was yesterday (back to day 1 after the last day), the same day when it was today, else day 1.
 * Signed requests are checked and answered signed (refusals too), as SupportEndpoints does.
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
    }

    /** A number's streak: the day it last claimed and the calendar day it claimed then (from 1). */
    public static final class Streak {
        public volatile LocalDate lastClaimed;
        public volatile int lastDay;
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
        if (st.lastClaimed.equals(now.minusDays(1))) return st.lastDay % calendar(s).size() + 1;
        return 1;
    }

    public static boolean claimedToday(StubServer s, String msisdn) {
        Streak st = streaks(s).get(msisdn);
        return st != null && LocalDate.now().equals(st.lastClaimed);
    }

    static void register(StubServer s) {
        StubServer.Handler list = request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            return in.answer("success", rewards(s, session.msisdn));
        };
        StubServer.Handler claim = request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String day = text(in.payload, "day");
            synchronized (streaks(s)) {
                if (claimedToday(s, session.msisdn)) return StubServer.refusal(request, "02", "today's reward is already claimed");
                int today = today(s, session.msisdn);
                if (!String.valueOf(today).equals(day)) return StubServer.refusal(request, "03", "only today's reward can be claimed");
                Streak st = streaks(s).computeIfAbsent(session.msisdn, k -> new Streak());
                st.lastDay = today;
                st.lastClaimed = LocalDate.now();
            }
            return in.answer("reward claimed", rewards(s, session.msisdn));
        };
        StubServer.Handler check = request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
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
    }

    /** The calendar as the number sees it: today's day, whether it is claimed, every day's reward. */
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
                days.add(o);
                n++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("daysList", days);
        data.addProperty("currentDay", String.valueOf(today(s, msisdn)));
        data.addProperty("claimed", claimedToday(s, msisdn) ? "true" : "false");
        data.addProperty("currentStatus", "0");
        return data;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

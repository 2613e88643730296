/*
 * Stand-in for the games service behind the backend: the games carousel
 * ("gaming/carousal/1.0.0/gameCarosal") that the legacy games screen lists, and the game pages its
 * entries link to ("games?g=<page id>", the form the games web view adds the gamer to; a plain page:
 * the game engine stands nowhere). The server keeps the games published (publish adds one with one
 * page, of the games partner PARTNER; a default game, page "g1", from the start); the carousel lists them all.
 * The carousel needs a live session (SessionEndpoints). The games web view's subscription side:
 * see offerBundle (PARTNER offers two daily bundles from the start).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GamesEndpoints {
    private GamesEndpoints() {
    }

    /** The partner of the games the server publishes. */
    public static final String PARTNER = "games";

    @SuppressWarnings("unchecked")
    private static List<JsonObject> games(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("games.published", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    /** Publishes a game (a GameCarousalList) with one page titled pageTitle; returns it. */
    public static JsonObject publish(StubServer s, String heading, String pageTitle) {
        String pageId = "g" + (games(s).size() + 1);
        JsonObject page = new JsonObject();
        page.addProperty("title", pageTitle);
        page.addProperty("redirectionType", "webview");
        page.addProperty("webUrl", StubServer.url() + "games?g=" + pageId);
        page.addProperty("partnerId", PARTNER);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject game = new JsonObject();
        game.addProperty("gameHeading", heading);
        game.addProperty("pageId", pageId);
        game.addProperty("partnerId", PARTNER);
        game.add("carosalList", pages);
        games(s).add(game);
        return game;
    }

    /**
     * The games subscription side (the games web view): the gaming bundles a partner offers
     * (offerBundle adds one), each number's subscription per partner (free, trial, subscribed or expired,
     * with its bundle), the game tokens given to subscribers, and subscribe/unsubscribe, which
     * charges the bundle's price to the number's balance (AccountEndpoints usage). A trial keeps
     * its first day and its length (the published trial length, setTrialDays) and ends after it;
     * a number gets one trial per partner. A paid bundle is daily: once its day is over it renews,
     * charging the price again, or lapses when the balance is short (then "expired", with its bundle
     * to renew, until the number subscribes again).
     */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> bundles(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("games.bundles", k -> new CopyOnWriteArrayList<JsonObject>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> subscriptions(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("games.subscriptions", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens(StubServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("games.tokens", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    private static java.util.Set<String> trialsUsed(StubServer s) {
        return (java.util.Set<String>) s.state.computeIfAbsent("games.trialsUsed", k -> ConcurrentHashMap.newKeySet());
    }

    /** The length in days of the free trial offered from now on (published; 3 until set). */
    public static void setTrialDays(StubServer s, int days) {
        s.state.put("games.trialDays", days);
    }

    private static int trialDays(StubServer s) {
        return (Integer) s.state.getOrDefault("games.trialDays", 3);
    }

    /** Moves msisdn's trial or paid day with partnerId back by days, as that many days passing would. */
    public static void backdate(StubServer s, String msisdn, String partnerId, int days) {
        JsonObject sub = subscriptions(s).get(msisdn + "|" + partnerId);
        if (sub == null) return;
        for (String field : new String[]{"trialStart", "paidUntil"}) {
            if (sub.has(field)) sub.addProperty(field, sub.get(field).getAsLong() - days);
        }
    }

    /** Ends an over trial, and renews (charging again) or lets lapse (expired) a paid bundle whose day is over. */
    private static void settle(StubServer s, String msisdn, String partnerId) {
        String key = msisdn + "|" + partnerId;
        JsonObject sub = subscriptions(s).get(key);
        if (sub == null) return;
        long today = java.time.LocalDate.now().toEpochDay();
        synchronized (sub) {
            if (sub.has("trialStart")) {
                if (today >= sub.get("trialStart").getAsLong() + sub.get("trialDays").getAsLong()) subscriptions(s).remove(key, sub);
                return;
            }
            while (sub.has("paidUntil") && today >= sub.get("paidUntil").getAsLong()) {
                JsonObject bundle = sub.getAsJsonObject("bundle");
                if (!DashboardEndpoints.charge(s, msisdn, bundle.get("price").getAsString(), bundle.get("offerNameEn").getAsString())) {
                    sub.addProperty("status", "expired");
                    sub.remove("paidUntil");
                    return;
                }
                sub.addProperty("paidUntil", sub.get("paidUntil").getAsLong() + 1);
            }
        }
    }

    /** Offers a gaming bundle of partnerId (a Bundles: names, service code, price); returns it. */
    public static JsonObject offerBundle(StubServer s, String partnerId, String nameEn, String price) {
        JsonObject b = new JsonObject();
        String code = "GB" + (bundles(s).size() + 1);
        for (String[] kv : new String[][]{{"customer_type", "prepaid"}, {"offerNameEn", nameEn}, {"offerNameUr", nameEn},
                {"serviceCode", code}, {"price", price}, {"priceToCheck", price}, {"isShown", "1"}, {"serviceGroup", "games"},
                {"discountId", code}, {"productName", nameEn}, {"productType", "gaming"}, {"partnerId", partnerId}}) {
            b.addProperty(kv[0], kv[1]);
        }
        bundles(s).add(b);
        return b;
    }

    /** msisdn's games status with partnerId: "free", "trial", "subscribed" or "expired". */
    public static String status(StubServer s, String msisdn, String partnerId) {
        settle(s, msisdn, partnerId);
        JsonObject sub = subscriptions(s).get(msisdn + "|" + partnerId);
        return sub == null ? "free" : sub.get("status").getAsString();
    }

    private static JsonObject gamingData(StubServer s, String msisdn, String partnerId) {
        settle(s, msisdn, partnerId);
        JsonObject sub = subscriptions(s).get(msisdn + "|" + partnerId);
        JsonObject bundle = sub == null || !sub.has("bundle") ? null : sub.getAsJsonObject("bundle");
        JsonObject g = new JsonObject();
        g.addProperty("bundleName", bundle == null ? "" : bundle.get("offerNameEn").getAsString());
        g.addProperty("bundleNameUR", bundle == null ? "" : bundle.get("offerNameUr").getAsString());
        g.addProperty("price", bundle == null ? "" : bundle.get("price").getAsString());
        boolean onTrial = sub != null && sub.has("trialStart");
        g.addProperty("nextPayment", sub == null || !sub.has("paidUntil") ? "" : java.time.LocalDate.ofEpochDay(sub.get("paidUntil").getAsLong()).toString());
        g.addProperty("status", status(s, msisdn, partnerId));
        g.addProperty("totalTrailsDays", String.valueOf(onTrial ? sub.get("trialDays").getAsInt() : trialDays(s)));
        g.addProperty("currentDay", onTrial ? String.valueOf(java.time.LocalDate.now().toEpochDay() - sub.get("trialStart").getAsLong() + 1) : "0");
        g.addProperty("bundleValidity", bundle == null ? "" : "Daily");
        JsonArray trial = new JsonArray();
        for (JsonObject b : bundles(s)) {
            if (!partnerId.equals(b.get("partnerId").getAsString())) continue;
            JsonObject t = b.deepCopy();
            t.remove("partnerId");
            trial.add(t);
        }
        JsonObject data = new JsonObject();
        // the free trial's confirmation while the number has not had its trial with the partner
        data.addProperty("isPopupEndableAfterTrail", String.valueOf(!trialsUsed(s).contains(msisdn + "|" + partnerId)));
        data.add("gamingBundle", g);
        data.add("trailBundle", trial);
        return data;
    }

    private static String partnerOf(JsonObject payload) {
        return payload.has("partnerId") && !payload.get("partnerId").isJsonNull() ? payload.get("partnerId").getAsString() : "";
    }

    static void register(StubServer s) {
        publish(s, "Games", "Ludo");
        offerBundle(s, PARTNER, "Daily Games", "10");
        offerBundle(s, PARTNER, "Daily Games Plus", "20");
        StubServer.Handler gameBundles = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            SupportEndpoints.Signed signed = SupportEndpoints.Signed.read(request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            if (signed == null) return StubServer.refusal(request, "444", "bad signature");
            String partnerId = partnerOf(signed.payload);
            JsonArray list = new JsonArray();
            for (JsonObject b : bundles(s)) if (partnerId.equals(b.get("partnerId").getAsString())) list.add(b.deepCopy());
            JsonObject sub = subscriptions(s).get(session.msisdn + "|" + partnerId);
            JsonObject data = new JsonObject();
            data.add("bundles", list);
            // the bundle the number holds, else the first on offer: the one the page subscribes or renews
            if (sub != null && sub.has("bundle")) data.add("activeBundle", sub.getAsJsonObject("bundle").deepCopy());
            else if (list.size() > 0) data.add("activeBundle", list.get(0).deepCopy());
            return signed.answer("success", data);
        };
        s.route("POST", "/gamingBundles", gameBundles);
        StubServer.Handler chargingStatus = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            SupportEndpoints.Signed signed = SupportEndpoints.Signed.read(request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            if (signed == null) return StubServer.refusal(request, "444", "bad signature");
            String partnerId = partnerOf(signed.payload);
            String key = session.msisdn + "|" + partnerId;
            String trial = signed.payload.has("startTrialPeriod") && !signed.payload.get("startTrialPeriod").isJsonNull()
                    ? signed.payload.get("startTrialPeriod").getAsString() : "";
            // "y" starts the free trial of a free number (once per partner), "n" ends a running trial
            if ("y".equalsIgnoreCase(trial) && "free".equals(status(s, session.msisdn, partnerId))) {
                if (!trialsUsed(s).add(key)) return StubServer.refusal(request, "409", "Your free trial has already been used");
                JsonObject sub = new JsonObject();
                sub.addProperty("status", "trial");
                sub.addProperty("trialStart", java.time.LocalDate.now().toEpochDay());
                sub.addProperty("trialDays", trialDays(s));
                subscriptions(s).put(key, sub);
            } else if ("n".equalsIgnoreCase(trial) && "trial".equals(status(s, session.msisdn, partnerId))) {
                subscriptions(s).remove(key);
            }
            // a free number's status goes out with 0033, on which the page shows the bundle on offer and its free trial
            return signed.answer("free".equals(status(s, session.msisdn, partnerId)) ? "0033" : "00", "success", gamingData(s, session.msisdn, partnerId));
        };
        s.route("POST", "/chargingStatus", chargingStatus);
        s.route("POST", "/gameChargingStatus", chargingStatus);
        StubServer.Handler gameToken = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            SupportEndpoints.Signed signed = SupportEndpoints.Signed.read(request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            if (signed == null) return StubServer.refusal(request, "444", "bad signature");
            // the partner's game when the request names one, else any game the number holds (an over trial or lapsed bundle holds none)
            String partnerId = partnerOf(signed.payload);
            boolean playing = false;
            for (String key : new java.util.ArrayList<>(subscriptions(s).keySet())) {
                if (!key.startsWith(session.msisdn + "|") || !(partnerId.isEmpty() || key.equals(session.msisdn + "|" + partnerId))) continue;
                String held = status(s, session.msisdn, key.substring(session.msisdn.length() + 1));
                playing |= "trial".equals(held) || "subscribed".equals(held);
            }
            if (!playing) return StubServer.refusal(request, "403", "Subscribe to a gaming bundle to play");
            String token = java.util.UUID.randomUUID().toString();
            tokens(s).put(token, session.msisdn);
            JsonObject data = new JsonObject();
            data.addProperty("data", token);
            return signed.answer("success", data);
        };
        s.route("POST", "/gamepixtoken", gameToken);
        s.route("POST", "/getgamepixtoken", gameToken);
        StubServer.Handler subUnsub = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            SupportEndpoints.Signed signed = SupportEndpoints.Signed.read(request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            if (signed == null) return StubServer.refusal(request, "444", "bad signature");
            String partnerId = partnerOf(signed.payload);
            String code = signed.payload.has("serviceCode") && !signed.payload.get("serviceCode").isJsonNull() ? signed.payload.get("serviceCode").getAsString() : "";
            String action = signed.payload.has("action") && !signed.payload.get("action").isJsonNull() ? signed.payload.get("action").getAsString() : "";
            String key = session.msisdn + "|" + partnerId;
            if (!"subscribe".equalsIgnoreCase(action)) {
                if (subscriptions(s).remove(key) == null) return StubServer.refusal(request, "404", "No gaming bundle to unsubscribe");
                return signed.answer("You have unsubscribed from your gaming bundle", new JsonObject());
            }
            JsonObject bundle = null;
            for (JsonObject b : bundles(s)) if (code.equals(b.get("serviceCode").getAsString()) && partnerId.equals(b.get("partnerId").getAsString())) bundle = b;
            if (bundle == null) return StubServer.refusal(request, "404", "No such gaming bundle");
            double price = Double.parseDouble(bundle.get("price").getAsString());
            if (DashboardEndpoints.balance(s, session.msisdn) < price) return StubServer.refusal(request, "402", "Insufficient balance");
            AccountEndpoints.recordUsage(s, session.msisdn, new AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "bundle", price, 0));
            JsonObject sub = new JsonObject();
            sub.addProperty("status", "subscribed");
            sub.add("bundle", bundle.deepCopy());
            sub.addProperty("paidUntil", java.time.LocalDate.now().toEpochDay() + 1);
            subscriptions(s).put(key, sub);
            return signed.answer("You have subscribed to " + bundle.get("offerNameEn").getAsString(), new JsonObject());
        };
        s.route("POST", "/subunsubGamingBundle", subUnsub);
        s.route("POST", "/subunsubgamingbundle", subUnsub);
        s.route("POST", "/gameCarosal", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.refusal(request, "401", "unknown session");
            }
            JsonArray list = new JsonArray();
            for (JsonObject game : games(s)) list.add(game.deepCopy());
            JsonObject data = new JsonObject();
            data.add("gameList", list);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("msg", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("GET", "/games", request -> {
            String pageId = "";
            for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("g") && kv.length > 1) pageId = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
            for (JsonObject game : games(s)) {
                if (pageId.equals(game.get("pageId").getAsString())) {
                    String title = game.getAsJsonArray("carosalList").get(0).getAsJsonObject().get("title").getAsString();
                    String html = "<html><body><h1>" + title.replace("<", "&lt;") + "</h1></body></html>";
                    return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            return new StubServer.Response(404, "text/html; charset=utf-8", "<html><body>No such game</body></html>".getBytes(StandardCharsets.UTF_8));
        });
    }
}

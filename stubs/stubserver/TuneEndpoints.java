/*
 * Stand-in for the backend's set-caller-tune endpoint ("rbt_service/settune", legacy form
 * "jazzecare/1.0.0/rbtsettune"), which SetRbtTuneRemoteDataSource calls with a tune's "rbtCode".
 * The server keeps the tunes published (by code) and, per number, the tune it has set. A request
 * from a live session (headers "msisdn" and "token" from SessionEndpoints) naming a published tune
 * sets it for the session's number and is answered with the tune's status and a token; a tune the
 * server does not hold is refused (resultCode "400"), a request without a live session with 401.
 * Signed requests get signed answers (SupportEndpoints.signing). Subscribing is charged the subscription
 * price published for the number's type (publishPrices), setting a tune the tune's price (with the
 * subscription for a number not yet subscribed); a short balance is refused with "402". The tune list ("rbt_service/get/topten"),
 * which QuaveRixRemoteDataSource loads, gives a live session the first ten tunes published, by code, with the prices, each
 * with the address of its preview ("tunes/<code>.mp3", served from the audio published with the tune;
 * empty for a tune published without one); the status ("rbt_service/checkstatus", QuaveRixStatusRemoteDataSource) names
 * the number's tune, a number with one, or one that subscribed ("rbt_service/subunsubrbt",
 * SubscribeEvsaVioRemoteDataSource, action "subscribe"), being a subscriber; any other action unsubscribes
 * the number and drops its tune. While the back office has published no tune and no price, the default
 * catalogue stands for both: three tunes, each with its duration and its preview ("tunes/<code>.wav", a tone
 * of 15 seconds made here), a subscription of Rs. 10 and a tune of Rs. 2.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TuneEndpoints {

    private TuneEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, String> tunes(StubServer s) {
        return (Map<Integer, String>) s.state.computeIfAbsent("tunes.catalogue", k -> new ConcurrentHashMap<Integer, String>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> setTunes(StubServer s) {
        return (Map<String, Integer>) s.state.computeIfAbsent("tunes.set", k -> new ConcurrentHashMap<String, Integer>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> subscribers(StubServer s) {
        return (Map<String, Boolean>) s.state.computeIfAbsent("tunes.subscribers", k -> new ConcurrentHashMap<String, Boolean>());
    }

    /** Whether msisdn is subscribed to caller tunes: it subscribed, or has a tune set. */
    public static boolean isSubscriber(StubServer s, String msisdn) {
        String local = RechargeEndpoints.local(msisdn);
        return subscribers(s).containsKey(local) || setTunes(s).containsKey(local);
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, byte[]> previews(StubServer s) {
        return (Map<Integer, byte[]>) s.state.computeIfAbsent("tunes.previews", k -> new ConcurrentHashMap<Integer, byte[]>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> prices(StubServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("tunes.prices", k -> new ConcurrentHashMap<String, String>());
    }

    private static final Map<Integer, String> DEFAULT_TUNES = Map.of(101, "Morning Raga", 102, "Sufi Breeze", 103, "Monsoon Rhythm");
    private static final Map<String, String> DEFAULT_PRICES = Map.of("prepaidTunePrice", "10", "postpaidTunePrice", "10", "defaultTunePrice", "2");
    /** The length (seconds) of a default tune's preview, a tone of the tune's own pitch. */
    private static final int DEFAULT_PREVIEW_SECONDS = 15;

    private static boolean unpublished(StubServer s) {
        return tunes(s).isEmpty() && prices(s).isEmpty();
    }

    /** The tunes answered: those published, or the default ones while nothing is published. */
    private static Map<Integer, String> catalogue(StubServer s) {
        return unpublished(s) ? DEFAULT_TUNES : tunes(s);
    }

    /** The prices answered: those published, or the default ones while nothing is published. */
    private static Map<String, String> priceList(StubServer s) {
        return unpublished(s) ? DEFAULT_PRICES : prices(s);
    }

    /** Publishes the prices (rupees): the service's subscription for prepaid and postpaid numbers, and a tune's. */
    public static void publishPrices(StubServer s, String prepaid, String postpaid, String tune) {
        prices(s).put("prepaidTunePrice", prepaid);
        prices(s).put("postpaidTunePrice", postpaid);
        prices(s).put("defaultTunePrice", tune);
    }

    /** The subscription price for msisdn's type ("0" while none is published). */
    private static String subscription(StubServer s, String msisdn) {
        String type = AccountEndpoints.account(s, msisdn).profile.get("type");
        return priceList(s).getOrDefault("postpaid".equalsIgnoreCase(type) ? "postpaidTunePrice" : "prepaidTunePrice", "0");
    }

    /** Publishes a tune under its code. */
    public static void publish(StubServer s, int rbtCode, String title) {
        tunes(s).put(rbtCode, title);
    }

    /** Publishes a tune under its code with its preview (MP3 audio). */
    public static void publish(StubServer s, int rbtCode, String title, byte[] preview) {
        previews(s).put(rbtCode, preview);
        publish(s, rbtCode, title);
    }

    /** Takes down every tune and price published (the default catalogue is answered again). */
    public static void unpublishAll(StubServer s) {
        tunes(s).clear();
        previews(s).clear();
        prices(s).clear();
    }

    /** The code of the tune msisdn has set, or null. */
    public static Integer tuneOf(StubServer s, String msisdn) {
        return setTunes(s).get(RechargeEndpoints.local(msisdn));
    }

    /** Sets a published tune as msisdn's caller tune, as the set-tune endpoint does. */
    public static void setTune(StubServer s, String msisdn, int rbtCode) {
        if (catalogue(s).containsKey(rbtCode)) setTunes(s).put(RechargeEndpoints.local(msisdn), rbtCode);
    }

    static void register(StubServer s) {
        StubServer.Handler setTune = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonObject in = SupportEndpoints.Signed.read(request).payload;
            JsonElement code = in.get("rbtCode");
            Integer rbtCode = code == null || code.isJsonNull() ? null : code.getAsInt();
            String title = rbtCode == null ? null : catalogue(s).get(rbtCode);
            if (title == null) return StubServer.refusal(request, "400", "unknown tune");
            // a number not yet subscribed pays the subscription with the tune
            double price = Double.parseDouble(priceList(s).getOrDefault("defaultTunePrice", "0"))
                    + (isSubscriber(s, session.msisdn) ? 0 : Double.parseDouble(subscription(s, session.msisdn)));
            if (!DashboardEndpoints.charge(s, session.msisdn, String.valueOf(price), title)) return StubServer.refusal(request, "402", "Insufficient balance");
            setTunes(s).put(RechargeEndpoints.local(session.msisdn), rbtCode);
            JsonObject data = new JsonObject();
            data.addProperty("status", title + " is set as your caller tune");
            data.addProperty("tokenId", UUID.randomUUID().toString());
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        // The tune list ("rbt_service/get/topten", legacy "jazzecare/1.0.0/topten"): the first ten tunes
        // published, by code, each marked when it is the session's number's caller tune.
        StubServer.Handler topTen = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            Integer mine = tuneOf(s, session.msisdn);
            boolean defaults = unpublished(s);
            JsonArray list = new JsonArray();
            new TreeMap<>(catalogue(s)).entrySet().stream().limit(10).forEach(e -> {
                JsonObject tune = new JsonObject();
                tune.addProperty("rbtCode", e.getKey());
                tune.addProperty("title", e.getValue());
                tune.addProperty("mp3", defaults ? StubServer.url() + "tunes/" + e.getKey() + ".wav"
                        : previews(s).containsKey(e.getKey()) ? StubServer.url() + "tunes/" + e.getKey() + ".mp3" : "");
                if (defaults) tune.addProperty("timeDuration", DEFAULT_PREVIEW_SECONDS);
                tune.addProperty("isTuneSet", e.getKey().equals(mine));
                list.add(tune);
            });
            JsonObject data = new JsonObject();
            data.add("rbt_LIST", list);
            priceList(s).forEach(data::addProperty);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        // The caller-tune status ("rbt_service/checkstatus", legacy "jazzecare/1.0.0/rbtcheckstatus"): a number
        // that has set a tune is a subscriber, answered with its tune; any other is not a subscriber.
        StubServer.Handler status = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            Integer mine = tuneOf(s, session.msisdn);
            JsonObject data = new JsonObject();
            data.addProperty("userStatus", isSubscriber(s, session.msisdn) ? "Subscriber" : "Not A Subscriber");
            if (mine != null) {
                data.addProperty("rbtCode", String.valueOf(mine));
                data.addProperty("title", catalogue(s).get(mine));
            }
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        // Subscribing ("action" "subscribe") or unsubscribing (any other action) the session's number.
        StubServer.Handler subUnSub = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonElement action = SupportEndpoints.Signed.read(request).payload.get("action");
            boolean subscribe = action != null && !action.isJsonNull() && "subscribe".equalsIgnoreCase(action.getAsString());
            String local = RechargeEndpoints.local(session.msisdn);
            if (subscribe) {
                if (!isSubscriber(s, session.msisdn) && !DashboardEndpoints.charge(s, session.msisdn, subscription(s, session.msisdn), "Caller tunes")) {
                    return StubServer.refusal(request, "402", "Insufficient balance");
                }
                subscribers(s).put(local, Boolean.TRUE);
            } else {
                subscribers(s).remove(local);
                setTunes(s).remove(local);
            }
            JsonObject data = new JsonObject();
            data.addProperty("subscriberStatus", subscribe ? "Subscriber" : "Not A Subscriber");
            data.addProperty("tokenId", UUID.randomUUID().toString());
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("POST", "/rbt_service/subunsubrbt", subUnSub);
        s.route("POST", "/rbtsubscribe", subUnSub);
        s.route("POST", "/rbt_service/checkstatus", status);
        s.route("POST", "/rbtcheckstatus", status);
        s.route("POST", "/rbt_service/get/topten", topTen);
        s.route("POST", "/1.0.0/topten", topTen);
        s.route("GET", "/tunes/{code}", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            Integer code = name.matches("\\d+\\.(mp3|wav)") ? Integer.valueOf(name.substring(0, name.length() - 4)) : null;
            if (code != null && name.endsWith(".wav") && unpublished(s) && DEFAULT_TUNES.containsKey(code)) {
                return new StubServer.Response(200, "audio/wav", SpecialServiceEndpoints.tone(DEFAULT_PREVIEW_SECONDS, code * 4));
            }
            byte[] preview = code != null && name.endsWith(".mp3") ? previews(s).get(code) : null;
            return preview == null ? StubServer.Response.json(404, "{\"message\":\"no such preview\"}")
                    : new StubServer.Response(200, "audio/mpeg", preview);
        });
        s.route("POST", "/rbt_service/settune", setTune);
        s.route("POST", "/rbtsettune", setTune);
    }
}

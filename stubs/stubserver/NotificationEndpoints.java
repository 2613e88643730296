/*
 * Stand-in for the backend's push-notification endpoints: the notifications pushed to a number
 * ("push_notification/get/notificationhistory", legacy "getnotificationhistory") and marking one as
 * read ("push_notification/changenotificationstatus", legacy "changenotificationstatus"), and the
 * count of unread ones ("push_notification/get/notificationCount", legacy "getnotificationcount"). push()
 * records a notification for a number, as the campaign back office does when it sends one, and
 * gives the data payload the push carries (with the keys the app routes on); a notification naming an offer of the
 * shop's catalogue (ShopEndpoints.publish) carries it, as JSON, in "offer_details". Kept per number of the session (headers
 * "msisdn"/"token", SessionEndpoints); status "U" unread, "R" read. Requests and answers are
 * signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationEndpoints {

    private static final AtomicInteger IDS = new AtomicInteger(5000);

    private NotificationEndpoints() {
    }

    /** The notifications pushed to a number, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> notifications(StubServer s, String msisdn) {
        Map<String, List<JsonObject>> all = (Map<String, List<JsonObject>>) s.state.computeIfAbsent("notifications",
                k -> new ConcurrentHashMap<String, List<JsonObject>>());
        return all.computeIfAbsent(msisdn, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /**
     * Records a notification pushed to the number and gives the data payload the push message
     * carries (id, title, text, type, identifier, weblink, offer_id).
     */
    public static Map<String, String> push(StubServer s, String msisdn, String title, String text, String type,
                                           String identifier, String weblink, String offerId) {
        JsonObject n = new JsonObject();
        String id = String.valueOf(IDS.incrementAndGet());
        n.addProperty("id", id);
        n.addProperty("title", title);
        n.addProperty("text", text);
        n.addProperty("description", text);
        n.addProperty("type", type);
        n.addProperty("identifier", identifier);
        n.addProperty("weblink", weblink);
        n.addProperty("offer_id", offerId);
        JsonObject catalogued = OfferDetailsEndpoints.byOfferId(s, offerId);
        if (catalogued != null) n.addProperty("offer_details", catalogued.toString());
        n.addProperty("msisdns", msisdn);
        n.addProperty("status", "U");
        n.addProperty("send_time", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date()));
        notifications(s, msisdn).add(n);
        Map<String, String> payload = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "text", "type", "identifier", "weblink", "offer_id"}) {
            JsonElement e = n.get(key);
            if (e != null && !e.isJsonNull()) payload.put(key, e.getAsString());
        }
        // the keys the app routes on (MainActivity.NOTIFICATION_*): an offer, else a web link, else a deep link
        boolean offer = offerId != null && !offerId.isEmpty(), web = weblink != null && !weblink.isEmpty();
        payload.put("notification_type", offer ? "offer" : web ? "weblink" : "deeplink");
        payload.put("notification_title", title);
        if (identifier != null && !identifier.isEmpty()) payload.put("notification_deep_link", identifier);
        if (web) payload.put("notification_web_link", weblink);
        if (offer) {
            JsonObject o = new JsonObject();
            o.addProperty("offer_id", offerId);
            o.addProperty("offer_name", title);
            payload.put("notification_object_offer", o.toString());
        }
        return payload;
    }

    static void register(StubServer s) {
        StubServer.Handler history = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray list = new JsonArray();
            List<JsonObject> mine = notifications(s, session.msisdn);
            synchronized (mine) {
                for (int i = mine.size() - 1; i >= 0; i--) list.add(mine.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("notificationsHistoryList", list);
            return in.answer("success", data);
        };
        StubServer.Handler changeStatus = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonElement id = in.payload.get("notificationId");
            List<JsonObject> mine = notifications(s, session.msisdn);
            synchronized (mine) {
                for (JsonObject n : mine) {
                    if (id != null && !id.isJsonNull() && n.get("id").getAsString().equals(id.getAsString())) {
                        n.addProperty("status", "R");
                        return in.answer("success", new JsonObject());
                    }
                }
            }
            return StubServer.refusal(request, "1", "no such notification");
        };
        StubServer.Handler count = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            int unread = 0;
            List<JsonObject> mine = notifications(s, session.msisdn);
            synchronized (mine) {
                for (JsonObject n : mine) if ("U".equals(n.get("status").getAsString())) unread++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("notificationCount", String.valueOf(unread));
            return in.answer("success", data);
        };
        s.route("POST", "/push_notification/get/notificationhistory", history);
        s.route("POST", "/getnotificationhistory", history);
        s.route("POST", "/push_notification/changenotificationstatus", changeStatus);
        s.route("POST", "/changenotificationstatus", changeStatus);
        s.route("POST", "/push_notification/get/notificationCount", count);
        s.route("POST", "/getnotificationcount", count);
    }
}

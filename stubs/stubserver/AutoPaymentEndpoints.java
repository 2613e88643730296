/*
 * Stand-in for the backend's repeating (auto) card payment endpoints that the legacy payment
 * screens call through RequestAdd/Edit/DeleteRepeatingPaymentAPi: adding a schedule
 * ("jazzecare/1.0.0/addautopaymentschedule"), changing one ("jazzecare/1.0.0/updatepaymentschedule")
 * and deleting one, by its schedule id or all on a card token ("jazzecare/1.0.0/deletepaymentschedule"; with the
 * card's correlation id too, the saved card goes with it: RechargeEndpoints' saved cards);
 * the recharge screen lists them ("jazzecare/1.0.0/getautopaymentschedules": {data: {schedules}}), and a
 * schedule's screen the coming payments (next due dates) of the schedules paying a number
 * ("jazzecare/1.0.0/getscheduledpaymentdetail": {payTo} -> {data: {scheduleDetail}}).
 * The schedules are kept per number of the session (headers "msisdn"/"token", SessionEndpoints);
 * a schedule without amount, card or interval, on a card the number has not saved (RechargeEndpoints'
 * saved cards), or a change/delete of a schedule the number does not hold, is refused. Requests and answers are plain JSON ({msg, resultCode, execTime}).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AutoPaymentEndpoints {

    private AutoPaymentEndpoints() {
    }

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** The schedules a number holds, by schedule id, in the order added. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> schedules(StubServer s, String msisdn) {
        Map<String, Map<String, JsonObject>> all = (Map<String, Map<String, JsonObject>>) s.state.computeIfAbsent(
                "autoPayments", k -> new ConcurrentHashMap<String, Map<String, JsonObject>>());
        return all.computeIfAbsent(msisdn, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    static void register(StubServer s) {
        s.route("POST", "/jazzecare/1.0.0/addautopaymentschedule", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            JsonObject in = body(request);
            if (in == null || blank(in, "amount") || blank(in, "cardToken") || blank(in, "scheduleInterval")) {
                return StubServer.refusal(request, "01", "amount, card and interval are needed");
            }
            if (!RechargeEndpoints.hasSavedCard(s, session.msisdn, text(in, "cardToken"))) {
                return StubServer.refusal(request, "03", "this card is not saved for your number");
            }
            JsonObject schedule = in.deepCopy();
            String id = "SCH" + NEXT_ID.getAndIncrement();
            schedule.addProperty("scheduleID", id);
            schedules(s, session.msisdn).put(id, schedule);
            return answer("Your repeating payment is scheduled");
        });
        s.route("POST", "/jazzecare/1.0.0/updatepaymentschedule", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            JsonObject in = body(request);
            Map<String, JsonObject> mine = schedules(s, session.msisdn);
            String id = in == null ? null : text(in, "scheduleID");
            if (id == null || !mine.containsKey(id)) return StubServer.refusal(request, "02", "no such payment schedule");
            if (blank(in, "amount") || blank(in, "scheduleInterval")) {
                return StubServer.refusal(request, "01", "amount and interval are needed");
            }
            JsonObject schedule = mine.get(id);
            for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                if (!e.getValue().isJsonNull()) schedule.add(e.getKey(), e.getValue());
            }
            return answer("Your repeating payment is updated");
        });
        s.route("POST", "/jazzecare/1.0.0/getautopaymentschedules", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            Map<String, JsonObject> mine = schedules(s, session.msisdn);
            synchronized (mine) {
                for (JsonObject schedule : mine.values()) list.add(schedule.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("schedules", list);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("msg", "");
            out.addProperty("execTime", "0");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("POST", "/jazzecare/1.0.0/deletepaymentschedule", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            JsonObject in = body(request);
            Map<String, JsonObject> mine = schedules(s, session.msisdn);
            String id = in == null ? null : text(in, "scheduleID");
            String card = in == null ? null : text(in, "cardToken");
            boolean removed = false;
            synchronized (mine) {
                if (id != null) {
                    removed = mine.remove(id) != null;
                } else if (card != null) {
                    for (Iterator<JsonObject> it = mine.values().iterator(); it.hasNext(); ) {
                        if (card.equals(text(it.next(), "cardToken"))) {
                            it.remove();
                            removed = true;
                        }
                    }
                }
            }
            if (!removed) return StubServer.refusal(request, "02", "no such payment schedule");
            // a saved card deleted with its repeating payment names the card's correlation id too
            String correlation = in == null ? null : text(in, "correlationId");
            if (card != null && correlation != null) {
                RechargeEndpoints.savedCards(s).removeIf(c -> c.msisdn.equals(RechargeEndpoints.local(session.msisdn))
                        && c.token.equals(card) && c.correlationId.equals(correlation));
            }
            return answer("Your repeating payment is deleted");
        });
        s.route("POST", "/jazzecare/1.0.0/getscheduledpaymentdetail", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            JsonObject in = body(request);
            String payTo = in == null ? null : text(in, "payTo");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            Map<String, JsonObject> mine = schedules(s, session.msisdn);
            synchronized (mine) {
                for (JsonObject schedule : mine.values()) {
                    if (payTo == null || !payTo.equals(text(schedule, "payTo")) || blank(schedule, "nextDueDate")) continue;
                    JsonObject due = new JsonObject();
                    due.addProperty("amount", text(schedule, "amount"));
                    due.addProperty("transactionDate", text(schedule, "nextDueDate"));
                    due.addProperty("isCustomAmount", text(schedule, "isCustomAmount"));
                    due.addProperty("paymentStatus", "Scheduled");
                    list.add(due);
                }
            }
            JsonObject data = new JsonObject();
            data.add("scheduleDetail", list);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("msg", "");
            out.addProperty("execTime", "0");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
    }

    private static StubServer.Response answer(String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "00");
        out.addProperty("msg", msg);
        out.addProperty("execTime", "0");
        return StubServer.Response.json(200, out.toString());
    }

    private static JsonObject body(StubServer.Request request) {
        try {
            JsonElement e = JsonParser.parseString(request.bodyText());
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean blank(JsonObject o, String key) {
        String v = text(o, key);
        return v == null || v.isBlank();
    }
}

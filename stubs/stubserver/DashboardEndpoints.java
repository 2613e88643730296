/*
 * Stand-in for the backend's legacy home-dashboard endpoint ("appdashboard", signed form
 * "dashboard/app/get"), which the View-based dashboard's view model calls. It answers for the number
 * of a live session (headers "msisdn" and "token" from SessionEndpoints) with that number's prepaid
 * balance, worked out from the usage records that AccountEndpoints keeps: recharges add their amount,
 * calls, SMS and data take their amount and tax. A signed request gets a signed answer: its payload
 * as JSON text in "dataString", with "responseConfig" over it and the request's timestamp. A postpaid
 * number (profile "type") also gets its bill (postpaid.bill), worked out from the same records.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;

public final class DashboardEndpoints {

    private DashboardEndpoints() {
    }

    /** The prepaid balance of msisdn, from its usage records. */
    public static double balance(StubServer s, String msisdn) {
        double total = 0;
        for (AccountEndpoints.Usage u : AccountEndpoints.usage(s).getOrDefault(msisdn, List.of())) {
            if ("recharge".equals(u.type)) total += u.amount;
            else total -= u.amount + u.tax;
        }
        return total;
    }

    /**
     * A postpaid number's bill, from its usage records: this month's charges, earlier charges less
     * its payments (recharges) unpaid, and its credit limit (profile "creditLimit") less the bill available.
     */
    static JsonObject postpaid(StubServer s, String msisdn, java.util.Map<String, String> profile) {
        String month = java.time.LocalDate.now().toString().substring(0, 7);
        double current = 0, earlier = 0;
        for (AccountEndpoints.Usage u : AccountEndpoints.usage(s).getOrDefault(msisdn, List.of())) {
            if ("recharge".equals(u.type)) earlier -= u.amount;
            else if (u.date.startsWith(month)) current += u.amount + u.tax;
            else earlier += u.amount + u.tax;
        }
        double total = Math.max(current + earlier, 0), limit = Double.parseDouble(profile.getOrDefault("creditLimit", "0"));
        JsonObject bill = new JsonObject();
        bill.addProperty("totalBill", String.format(Locale.US, "%.2f", total));
        bill.addProperty("unpaid", String.format(Locale.US, "%.2f", Math.max(earlier, 0)));
        bill.addProperty("currentMonth", String.format(Locale.US, "%.2f", current));
        bill.addProperty("creditLimit", String.format(Locale.US, "%.2f", limit));
        bill.addProperty("availableCredit", String.format(Locale.US, "%.2f", Math.max(limit - total, 0)));
        JsonObject postpaid = new JsonObject();
        postpaid.add("bill", bill);
        return postpaid;
    }

    static void register(StubServer s) {
        StubServer.Handler dashboard = request -> {
            SessionEndpoints.Session session = SessionEndpoints.signedIn(s, request);
            if (session == null || session.expiresAt < System.currentTimeMillis()) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", String.format(Locale.US, "%.2f", balance(s, session.msisdn)));
            balance.addProperty("balanceLabel", "Rs.");
            JsonObject prepaid = new JsonObject();
            prepaid.add("balance", balance);
            JsonObject data = new JsonObject();
            data.add("prepaid", prepaid);
            java.util.Map<String, String> profile = AccountEndpoints.account(s, session.msisdn).profile;
            if ("postpaid".equalsIgnoreCase(profile.get("type"))) data.add("postpaid", postpaid(s, session.msisdn, profile));
            data.addProperty("notificationsCount", "0");
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            String body = request.bodyText();
            if (!body.isBlank() && JsonParser.parseString(body).isJsonObject()
                    && JsonParser.parseString(body).getAsJsonObject().has("requestString")) {
                out.addProperty("dataString", data.toString());
            }
            return StubServer.Response.json(200, out.toString());
        };
        s.route("POST", "/appdashboard", dashboard);
        s.route("POST", "/dashboard/app/get", SupportEndpoints.signing(dashboard));
    }
}

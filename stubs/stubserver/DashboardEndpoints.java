/*
 * Stand-in for the backend's legacy home-dashboard endpoint ("appdashboard", signed form
 * "dashboard/app/get"), which the View-based dashboard's view model calls. It answers for the number
 * of a live session (headers "msisdn" and "token" from SessionEndpoints) with that number's prepaid
 * balance, worked out from the usage records that AccountEndpoints keeps: recharges add their amount,
 * calls, SMS and data take their amount and tax. A signed request gets a signed answer: its payload
 * as JSON text in "dataString", with "responseConfig" over it and the request's timestamp.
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

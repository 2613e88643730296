/*
 * Stand-in for the backend's new-SIM (Jazz Red) request endpoint that new-SIM step two sends the form to
 * ("general/add/redxdata", mono "redxdata/1.0.0/addredxdata"): the request names the applicant (fullName,
 * dob, cnic), a contact number (msisdn), the delivery city and address and the plan. The server keeps each
 * request as an order under a new order id and answers with that id. A request missing one of these is
 * refused. Requests and answers are signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NewSimEndpoints {

    private static final List<String> REQUIRED = List.of("fullName", "dob", "cnic", "msisdn", "city", "address", "selectedPlan");

    private NewSimEndpoints() {
    }

    /** The orders taken, by order id. */
    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> orders(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("newSimOrders", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** The order placed for a CNIC (digits only), or null when there is none. */
    public static JsonObject orderFor(StubServer s, String cnic) {
        for (JsonObject order : orders(s).values()) {
            if (cnic.equals(order.get("cnic").getAsString())) return order;
        }
        return null;
    }

    static void register(StubServer s) {
        StubServer.Handler add = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject order = new JsonObject();
            for (String field : REQUIRED) {
                JsonElement e = in.payload.get(field);
                String value = e == null || e.isJsonNull() ? "" : e.getAsString();
                if (value.isBlank()) return StubServer.refusal(request, "1", field + " is missing");
                order.addProperty(field, value);
            }
            Map<String, JsonObject> orders = orders(s);
            String orderId;
            synchronized (orders) {
                orderId = "RX" + (orders.size() + 1000001);
                order.addProperty("orderId", orderId);
                orders.put(orderId, order);
            }
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            data.addProperty("message", "Your " + order.get("selectedPlan").getAsString() + " SIM will be delivered in " + order.get("city").getAsString());
            return in.answer("Request received", data);
        };
        s.route("POST", "/general/add/redxdata", add);
        s.route("POST", "/redxdata/1.0.0/addredxdata", add);
    }
}

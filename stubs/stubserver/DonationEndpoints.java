/*
 * Stand-in for the backend's donation page that the legacy donation screen calls
 * ("general/hash/get/charitydetails", mono "getcharitydetails"): the charities the back office
 * publishes (publish), each with its titles, banner, logo and payment methods, the methods in their
 * sortOrderItem order. Nothing published is refused. Requests and answers are signed as
 * SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class DonationEndpoints {

    private DonationEndpoints() {
    }

    /** Publishes a charity (the fields of the app's CovidDonationModel) after those already published. */
    public static void publish(StubServer s, JsonObject charity) {
        synchronized (s.state) {
            JsonArray all = (JsonArray) s.state.computeIfAbsent("charities", k -> new JsonArray());
            all.add(charity.deepCopy());
        }
    }

    static void register(StubServer s) {
        StubServer.Handler charities = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray list = new JsonArray();
            synchronized (s.state) {
                Object all = s.state.get("charities");
                if (all == null) return StubServer.refusal(request, "1", "no charity published");
                for (JsonElement e : (JsonArray) all) {
                    JsonObject charity = e.getAsJsonObject().deepCopy();
                    if (charity.has("paymentMethods")) {
                        List<JsonElement> methods = new ArrayList<>();
                        charity.getAsJsonArray("paymentMethods").forEach(methods::add);
                        methods.sort(Comparator.comparingInt(DonationEndpoints::order));
                        JsonArray sorted = new JsonArray();
                        methods.forEach(sorted::add);
                        charity.add("paymentMethods", sorted);
                    }
                    list.add(charity);
                }
            }
            JsonObject data = new JsonObject();
            data.add("CharityDetail", list);
            return in.answer("success", data);
        };
        s.route("POST", "/general/hash/get/charitydetails", charities);
        s.route("POST", "/getcharitydetails", charities);
    }

    private static int order(JsonElement method) {
        try {
            return Integer.parseInt(method.getAsJsonObject().get("sortOrderItem").getAsString());
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }
}

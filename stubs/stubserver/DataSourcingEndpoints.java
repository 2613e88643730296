/*
 * Stand-in for the backend's data sourcing endpoint ("general/get/datasource"): each banner a signed-in
 * number taps (its name and redirection type) is recorded per number and answered back; a request
 * without a live session or without a banner is refused.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataSourcingEndpoints {

    private DataSourcingEndpoints() {
    }

    /** The banner taps recorded for msisdn, each "redirection type/banner name", oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> taps(StubServer s, String msisdn) {
        Map<String, List<String>> all = (Map<String, List<String>>) s.state.computeIfAbsent(
                "dataSourcing", k -> new ConcurrentHashMap<String, List<String>>());
        return all.computeIfAbsent(msisdn, k -> new CopyOnWriteArrayList<>());
    }

    static void register(StubServer s) {
        StubServer.Handler record = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "not signed in");
            JsonObject in = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            JsonElement signed = in.get("requestString");
            if (signed != null && signed.isJsonPrimitive()) in = JsonParser.parseString(signed.getAsString()).getAsJsonObject();
            String type = in.has("dashboardRedirectiontype") ? in.get("dashboardRedirectiontype").getAsString() : "";
            String banner = in.has("bannerName") ? in.get("bannerName").getAsString() : "";
            if (banner.isEmpty()) return StubServer.refusal(request, "1", "banner missing");
            taps(s, session.msisdn).add(type + "/" + banner);
            JsonObject data = new JsonObject();
            data.addProperty("bannerName", banner);
            data.addProperty("dashboardRedirectiontype", type);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "recorded");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        };
        for (String p : new String[]{"/general/get/datasource", "/datasourcing"}) s.route("POST", p, SupportEndpoints.signing(record));
    }
}

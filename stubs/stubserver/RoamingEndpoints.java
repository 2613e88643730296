/*
 * Stand-in for the backend's international roaming endpoints that the legacy roaming screen calls:
 * the roaming tariffs ("general/get/irtariff", mono "jazzecare/1.0.0/irgettariff"): the countries the
 * back office publishes, each with its call rates and data rate, for a live session (signed as
 * SupportEndpoints.Signed describes); and data roaming on or off ("cxf/ecare/something", plain): the
 * state asked for is kept per number of a live session and answered back. Whether roaming itself is on
 * is the roaming offer's subscription (ShopEndpoints), read through AccountEndpoints' VAS rows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RoamingEndpoints {

    private RoamingEndpoints() {
    }

    /** The published tariffs, by country, in publishing order. */
    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> tariffs(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("roaming.tariffs",
                k -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<String, JsonObject>()));
    }

    /** Whether each number's data roaming is on. */
    @SuppressWarnings("unchecked")
    public static Map<String, Boolean> dataRoaming(StubServer s) {
        return (Map<String, Boolean>) s.state.computeIfAbsent("roaming.data", k -> new ConcurrentHashMap<String, Boolean>());
    }

    /** Publishes a country's roaming rates (Rs per minute for local, back-home and incoming calls; Rs per MB of data). */
    public static JsonObject publishTariff(StubServer s, String country, int countryId, String outgoingLocal,
                                           String outgoingCallBackPak, String incoming, String dataPerMB) {
        JsonObject call = new JsonObject();
        call.addProperty("outgoingLocal", outgoingLocal);
        call.addProperty("outgoingLocalLabel", "Local calls");
        call.addProperty("outgoingCallBackPak", outgoingCallBackPak);
        call.addProperty("outgoingCallBackPakLabel", "Calls to Pakistan");
        call.addProperty("incomming", incoming);
        call.addProperty("incommingLable", "Incoming calls");
        JsonObject data = new JsonObject();
        data.addProperty("dataPerMB", dataPerMB);
        data.addProperty("dataPerMBLabel", "Data per MB");
        JsonObject tariff = new JsonObject();
        tariff.addProperty("country", country);
        tariff.addProperty("countryId", countryId);
        tariff.add("call", call);
        tariff.add("data", data);
        tariffs(s).put(country, tariff);
        return tariff;
    }

    private static StubServer.Response refused(String msg) {
        return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\",\"msg\":\"" + msg
                + "\",\"responseDesc\":\"" + msg + "\"}");
    }

    static void register(StubServer s) {
        StubServer.Handler tariff = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return refused("unknown session");
            JsonArray list = new JsonArray();
            Map<String, JsonObject> all = tariffs(s);
            synchronized (all) {
                for (JsonObject t : all.values()) list.add(t.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("tariffList", list);
            return in.answer("roaming tariffs", data);
        };
        for (String p : new String[]{"/general/get/irtariff", "/irgettariff"}) s.route("POST", p, tariff);

        s.route("POST", "/cxf/ecare/something", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return refused("unknown session");
            String body = request.bodyText();
            JsonObject in = body.isBlank() ? new JsonObject() : com.google.gson.JsonParser.parseString(body).getAsJsonObject();
            boolean on = in.has("isRoamingOnOff") && "true".equalsIgnoreCase(in.get("isRoamingOnOff").getAsString());
            dataRoaming(s).put(session.msisdn, on);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("msg", on ? "Data roaming is on" : "Data roaming is off");
            out.addProperty("execTime", String.valueOf(System.currentTimeMillis()));
            out.addProperty("isOnOff", on);
            return StubServer.Response.json(200, out.toString());
        });
    }
}

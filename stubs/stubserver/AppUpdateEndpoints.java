/*
 * Stand-in for the backend's app-version check ("general/get/forceupdate", mono
 * "customercare/1.0.0/forceupdateapi") that the app asks at start: the server answers the update it
 * offers (the version in the store, how it is to be taken: "spontaneous" forced through the store,
 * "flexible" optional through the store, any other flag forced with its message) or, while none is
 * published, that no update is available. A signed request also gets its payload as JSON text in
 * "dataString".
 */
package stubserver;

import com.google.gson.JsonObject;

public final class AppUpdateEndpoints {

    private AppUpdateEndpoints() {
    }

    /** Offers an update from now on: the store's version, its flag and the message shown. */
    public static void publish(StubServer s, String appVersion, String flag, String message) {
        JsonObject update = new JsonObject();
        update.addProperty("appVersion", appVersion);
        update.addProperty("forceUpdateflag", flag);
        update.addProperty("channel", "android");
        update.addProperty("message", message);
        s.state.put("appUpdate", update);
    }

    /** Withdraws the update offered, so the check answers that none is available. */
    public static void withdraw(StubServer s) {
        s.state.remove("appUpdate");
    }

    static void register(StubServer s) {
        StubServer.Handler check = request -> {
            Object offered = s.state.get("appUpdate");
            JsonObject data = offered instanceof JsonObject ? ((JsonObject) offered).deepCopy() : new JsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", offered == null ? "no update available" : "update available");
            out.addProperty("responseDesc", out.get("msg").getAsString());
            out.add("data", data);
            if (StubServer.signedTimeStamp(request) != null) {
                out.addProperty("dataString", data.toString());
            }
            return StubServer.Response.json(200, out.toString());
        };
        s.route("POST", "/general/get/forceupdate", check);
        s.route("POST", "/forceupdateapi", check);
    }
}

/*
 * Stand-in for the backend's screen-overlay endpoint (legacy "jazzecare/1.0.0/overlay", signed form
 * "widgets/get/screenoverlay"), which the home screen calls for the campaigns it shows: full overlays,
 * bottom overlays and in-app pop-ups, each naming the screen it belongs to in "conditions". It answers a
 * live session (headers "msisdn"/"token", SessionEndpoints) with the campaigns the back office has
 * published, in the order published. publishPopup() records an in-app pop-up as the back office does.
 * Signed requests get signed answers (SupportEndpoints.Signed).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class OverlayEndpoints {

    private OverlayEndpoints() {
    }

    private static JsonArray popups(StubServer s) {
        return (JsonArray) s.state.computeIfAbsent("overlayPopups", k -> new JsonArray());
    }

    /**
     * Publishes an in-app pop-up for the screen named by conditions: its heading, button text and the deep
     * link the button opens, a banner image, shown on every app open.
     */
    public static void publishPopup(StubServer s, String id, String conditions, String heading, String buttonText,
                                    String deeplinkIdentifier, String bannerImage) {
        JsonObject popup = new JsonObject();
        popup.addProperty("id", id);
        popup.addProperty("conditions", conditions);
        popup.addProperty("headingTextHtml", heading);
        popup.addProperty("ctabuttonText", buttonText);
        popup.addProperty("deeplinkIdentifier", deeplinkIdentifier);
        popup.addProperty("redirectionType", "deeplink");
        popup.addProperty("bannerImage", bannerImage);
        popup.addProperty("frequencySetting", "every_appopen");
        synchronized (popups(s)) {
            popups(s).add(popup);
        }
    }

    static void register(StubServer s) {
        StubServer.Handler overlay = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "1", "bad signature");
            JsonObject data = new JsonObject();
            data.add("fullOverlayList", new JsonArray());
            data.add("bottomOverlayList", new JsonArray());
            synchronized (popups(s)) {
                data.add("popUpOverlayList", popups(s).deepCopy());
            }
            return in.answer("success", data);
        };
        s.route("POST", "/jazzecare/1.0.0/overlay", overlay);
        s.route("POST", "/widgets/get/screenoverlay", overlay);
    }
}

/*
 * Stand-in for the backend's contact-us configuration that the legacy contact-us screen calls
 * ("general/get/contactSocial", mono "customer/care/1.0.0/customercareconfig"): the headquarter
 * address in English and Urdu, the social pages, the helpline, the map location and the other
 * networks' numbers, as the back office publishes them (publish). Nothing published is refused.
 * Requests and answers are signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonObject;

public final class ContactEndpoints {

    private ContactEndpoints() {
    }

    /** Publishes the contact details the app shows (the fields of the app's contact data). */
    public static void publish(StubServer s, JsonObject details) {
        s.state.put("contactDetails", details.deepCopy());
    }

    static void register(StubServer s) {
        StubServer.Handler contacts = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            Object details = s.state.get("contactDetails");
            if (details == null) return StubServer.refusal(request, "1", "no contact details published");
            return in.answer("success", ((JsonObject) details).deepCopy());
        };
        s.route("POST", "/general/get/contactSocial", contacts);
        s.route("POST", "/customer/care/1.0.0/customercareconfig", contacts);
    }
}

/*
 * Stand-in for the backend's member-get-member invite endpoint that the invite-a-friend pop-up calls
 * ("onboarding/sendinvite", mono "jazzecare/1.0.0/sendinvite"): the number of the session
 * (headers "msisdn"/"token", SessionEndpoints) invites "receiverMsisdn"; the server keeps the invited
 * numbers per sender and answers with the sender's referral code, issued on the first invite and
 * kept from then on. A number invited before is refused. Requests and answers are signed as
 * SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class InviteEndpoints {

    private InviteEndpoints() {
    }

    /** The numbers a sender has invited, in the order sent. */
    @SuppressWarnings("unchecked")
    public static List<String> invited(StubServer s, String sender) {
        Map<String, List<String>> all = (Map<String, List<String>>) s.state.computeIfAbsent("invites",
                k -> new ConcurrentHashMap<String, List<String>>());
        return all.computeIfAbsent(sender, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The referral code of a sender, issued on first use. */
    @SuppressWarnings("unchecked")
    public static String referralCode(StubServer s, String sender) {
        Map<String, String> all = (Map<String, String>) s.state.computeIfAbsent("referralCodes",
                k -> new ConcurrentHashMap<String, String>());
        return all.computeIfAbsent(sender, k -> UUID.randomUUID().toString().substring(0, 8).toUpperCase());
    }

    static void register(StubServer s) {
        StubServer.Handler send = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonElement e = in.payload.get("receiverMsisdn");
            String receiver = e == null || e.isJsonNull() ? "" : e.getAsString();
            if (receiver.isBlank()) return StubServer.refusal(request, "1", "receiver number is missing");
            List<String> sent = invited(s, session.msisdn);
            synchronized (sent) {
                if (sent.contains(receiver)) return StubServer.refusal(request, "1", "this number has already been invited");
                sent.add(receiver);
            }
            JsonObject data = new JsonObject();
            data.addProperty("referralCode", referralCode(s, session.msisdn));
            return in.answer("Invite sent", data);
        };
        s.route("POST", "/onboarding/sendinvite", send);
        s.route("POST", "/jazzecare/1.0.0/sendinvite", send);
    }
}

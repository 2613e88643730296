/*
 * Stand-in for the backend's complaint endpoints that the support screens call: submitting a
 * complaint ("complainmanagement/submitcomplain", mono "submitcomplain") and the history of the
 * complaints a number has submitted ("complainmanagement/complain/history", mono
 * "complainthistory"), and the chat bot token ("general/get/chatbottoken", mono "getChatbotToken"),
 * one fresh token per request, kept per number, with the chat widget ("chatbot/widget.js") whose
 * conversation is served only to a token issued and not expired; a number's complaints per day
 * are limited (publishComplaintLimits); the complaint categories the back office publishes
 * ("complainmanagement/appcomplaint", mono "getAppComplaint"); the FAQ categories the back office
 * publishes ("general/hash/get/app/faq", mono "jazzecare/1.0.0/getfaq"). Complaints are kept per number (the session of headers "msisdn"/"token" from
 * SessionEndpoints); a complaint is active until closeComplaint closes it. Signed requests
 * ({"requestString","requestConfig"}) are checked and answered signed: "dataString" with
 * "responseConfig" = SHA-256 of dataString, the shared salt and the request's timeStamp.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SupportEndpoints {

    /** The salt the app signs with (AppUtils.SIGNATURE_SALT); the server shares it. */
    static final String SALT = "SIGNATURE_SALT_PLACEHOLDER";

    private SupportEndpoints() {
    }

    /** One submitted complaint. */
    public static final class Complaint {
        public final String ticketNo;
        public final String dateTime;
        public final String title;
        public final String type;
        public final String detail;
        public final String msisdn;
        public volatile boolean closed;

        public Complaint(String ticketNo, String dateTime, String title, String type, String detail, String msisdn) {
            this.ticketNo = ticketNo;
            this.dateTime = dateTime;
            this.title = title;
            this.type = type;
            this.detail = detail;
            this.msisdn = msisdn;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("ticketNo", ticketNo);
            o.addProperty("dateTime", dateTime);
            o.addProperty("title", title);
            o.addProperty("compaintType", type);
            o.addProperty("detail", detail);
            o.addProperty("yourNumber", msisdn);
            o.addProperty("status", closed ? "Closed" : "Open");
            return o;
        }
    }

    /** The complaints the server keeps, by number (state "complaints"). */
    @SuppressWarnings("unchecked")
    public static Map<String, List<Complaint>> complaints(StubServer s) {
        return (Map<String, List<Complaint>>) s.state.computeIfAbsent("complaints",
                k -> new ConcurrentHashMap<String, List<Complaint>>());
    }

    /** The chat bot token last issued to each number (state "chatbotTokens"). */
    @SuppressWarnings("unchecked")
    public static Map<String, String> chatbotTokens(StubServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("chatbotTokens",
                k -> new ConcurrentHashMap<String, String>());
    }

    /**
     * The complaint categories the app offers, as the back office publishes them (state
     * "complaintCategories"): "prepaidList" and "postpaidList" (category trees down to their form
     * fields) and "appComplaintTat" (promised turnaround times by category id).
     */
    public static JsonObject complaintCategories(StubServer s) {
        return (JsonObject) s.state.computeIfAbsent("complaintCategories", k -> {
            JsonObject o = new JsonObject();
            o.add("prepaidList", new JsonArray());
            o.add("postpaidList", new JsonArray());
            o.add("appComplaintTat", new JsonArray());
            return o;
        });
    }

    /** Publishes a category (a JSON category tree) to the prepaid or postpaid list. */
    public static void publishCategory(StubServer s, boolean postpaid, String categoryJson) {
        JsonObject all = complaintCategories(s);
        synchronized (all) {
            all.getAsJsonArray(postpaid ? "postpaidList" : "prepaidList").add(JsonParser.parseString(categoryJson));
        }
    }

    /** Publishes the turnaround time promised for the given category ids. */
    public static void publishTat(StubServer s, List<String> categoryIds, String tatEn, String tatUr) {
        JsonObject tat = new JsonObject();
        JsonArray ids = new JsonArray();
        categoryIds.forEach(ids::add);
        tat.add("categoryIds", ids);
        tat.addProperty("tat_en", tatEn);
        tat.addProperty("tat_ur", tatUr);
        JsonObject all = complaintCategories(s);
        synchronized (all) {
            all.getAsJsonArray("appComplaintTat").add(tat);
        }
    }

    /** The FAQ categories the back office publishes (state "faqs"), each with its questions. */
    public static JsonArray faqs(StubServer s) {
        return (JsonArray) s.state.computeIfAbsent("faqs", k -> new JsonArray());
    }

    /** Publishes a FAQ category (JSON: category_name, category_identifier, category_type, faq_list). */
    public static void publishFaqCategory(StubServer s, String categoryJson) {
        JsonArray all = faqs(s);
        synchronized (all) {
            all.add(JsonParser.parseString(categoryJson));
        }
    }

    /**
     * The daily complaint limits the back office publishes (state "complaintLimits": a number's own
     * and a parent account's; 5 and 5 until published). A number that has submitted its own limit
     * today is refused another complaint.
     */
    public static void publishComplaintLimits(StubServer s, int limit, int parentLimit) {
        s.state.put("complaintLimits", new int[]{limit, parentLimit});
    }

    private static int[] complaintLimits(StubServer s) {
        return (int[]) s.state.getOrDefault("complaintLimits", new int[]{5, 5});
    }

    /** How long a chat bot token is accepted by the chat page, in seconds. */
    static final int CHATBOT_TOKEN_LIFETIME_S = 3600;

    /** When each chat bot token issued stops being accepted (state "chatbotTokenExpiry"). */
    @SuppressWarnings("unchecked")
    static Map<String, Long> chatbotTokenExpiry(StubServer s) {
        return (Map<String, Long>) s.state.computeIfAbsent("chatbotTokenExpiry", k -> new ConcurrentHashMap<String, Long>());
    }

    /** Closes the complaint with this ticket, as the back office does when it is resolved. */
    public static boolean closeComplaint(StubServer s, String ticketNo) {
        for (List<Complaint> list : complaints(s).values()) {
            for (Complaint c : list) {
                if (c.ticketNo.equals(ticketNo)) {
                    c.closed = true;
                    return true;
                }
            }
        }
        return false;
    }

    static void register(StubServer s) {
        AtomicInteger tickets = new AtomicInteger(1000);
        StubServer.Handler submit = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            Signed in = Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject body = in.payload;
            String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
            List<Complaint> mine = complaints(s).computeIfAbsent(session.msisdn, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
            synchronized (mine) {
                if (mine.stream().filter(x -> x.dateTime.startsWith(today)).count() >= complaintLimits(s)[0]) {
                    return StubServer.refusal(request, "429", "You have reached today's limit of " + complaintLimits(s)[0] + " complaints");
                }
            }
            Complaint c = new Complaint("CMP-" + tickets.incrementAndGet(),
                    new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date()),
                    text(body, "title"), text(body, "type"), text(body, "detailedDescription"), session.msisdn);
            complaints(s).computeIfAbsent(session.msisdn, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(c);
            JsonObject data = new JsonObject();
            data.addProperty("ticketNo", c.ticketNo);
            return in.answer("complaint submitted", data);
        };
        StubServer.Handler categories = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            Signed in = Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject all = complaintCategories(s);
            JsonObject data;
            synchronized (all) {
                data = all.deepCopy();
            }
            data.addProperty("submitComplaintLimit", String.valueOf(complaintLimits(s)[0]));
            data.addProperty("submitComplaintLimitParent", String.valueOf(complaintLimits(s)[1]));
            return in.answer("success", data);
        };
        StubServer.Handler history = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            Signed in = Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray active = new JsonArray();
            JsonArray closed = new JsonArray();
            for (Complaint c : complaints(s).getOrDefault(session.msisdn, List.of())) {
                (c.closed ? closed : active).add(c.toJson());
            }
            JsonObject data = new JsonObject();
            data.add("activeComplaintsList", active);
            data.add("closeComplaintsList", closed);
            return in.answer("success", data);
        };
        StubServer.Handler chatbotToken = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            Signed in = Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String loginType = text(in.payload, "loginType");
            String token = java.util.UUID.randomUUID().toString();
            chatbotTokens(s).put(session.msisdn, token);
            chatbotTokenExpiry(s).put(token, System.currentTimeMillis() + CHATBOT_TOKEN_LIFETIME_S * 1000L);
            JsonObject data = new JsonObject();
            data.addProperty("auth", token);
            data.addProperty("channel", "guest".equals(loginType) ? "AppGuest" : "App");
            data.addProperty("expiry", CHATBOT_TOKEN_LIFETIME_S);
            data.addProperty("chatbotUlr", StubServer.url() + "chatbot/widget.js");
            return in.answer("success", data);
        };
        StubServer.Handler faq = request -> {
            Signed in = Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonObject data = new JsonObject();
            JsonArray all = faqs(s);
            synchronized (all) {
                data.add("faqList", all.deepCopy());
            }
            return in.answer("success", data);
        };
        s.route("POST", "/general/hash/get/app/faq", faq);
        s.route("POST", "/jazzecare/1.0.0/getfaq", faq);
        // The chat widget the chat page loads: it reads the page's token (the root's jsonData "auth")
        // and opens the conversation, which is served only for a token issued and not expired.
        s.route("GET", "/chatbot/widget.js", request -> new StubServer.Response(200, "application/javascript; charset=utf-8",
                ("(function(){var root=document.getElementById('root');"
                        + "var o=JSON.parse(root.getAttribute('jsonData')||'{}');"
                        + "var x=new XMLHttpRequest();x.open('GET','" + StubServer.url() + "chatbot/conversation?auth='+encodeURIComponent(o.auth||''));"
                        + "x.onload=function(){root.innerHTML=x.responseText;};x.send();})();").getBytes(StandardCharsets.UTF_8)));
        s.route("GET", "/chatbot/conversation", request -> {
            String auth = "";
            for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals("auth") && kv.length > 1) auth = java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
            Long expiry = chatbotTokenExpiry(s).get(auth);
            if (expiry == null || expiry < System.currentTimeMillis()) {
                return new StubServer.Response(401, "text/html; charset=utf-8", "<p>Your chat session has expired.</p>".getBytes(StandardCharsets.UTF_8));
            }
            return new StubServer.Response(200, "text/html; charset=utf-8", "<p>Hello! How can we help you today?</p>".getBytes(StandardCharsets.UTF_8));
        });
        s.route("POST", "/general/get/chatbottoken", chatbotToken);
        s.route("POST", "/getChatbotToken", chatbotToken);
        s.route("POST", "/complainmanagement/submitcomplain", submit);
        s.route("POST", "/submitcomplain", submit);
        s.route("POST", "/complainmanagement/appcomplaint", categories);
        s.route("POST", "/getAppComplaint", categories);
        s.route("POST", "/complainmanagement/complain/history", history);
        s.route("POST", "/complainthistory", history);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A request as the app sends it: signed ({requestString, requestConfig}) or plain JSON. */
    static final class Signed {
        final JsonObject payload;
        /** The timestamp the request was signed with; null for a plain request. */
        final String timeStamp;

        private Signed(JsonObject payload, String timeStamp) {
            this.payload = payload;
            this.timeStamp = timeStamp;
        }

        /** The request's payload, or null when its signature does not match its content. */
        static Signed read(StubServer.Request request) {
            String text = request.bodyText();
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            if (!body.has("requestString") || body.get("requestString").isJsonNull()) return new Signed(body, null);
            String requestString = body.get("requestString").getAsString();
            JsonObject payload = JsonParser.parseString(requestString).getAsJsonObject();
            String ts = payload.has("timeStamp") && !payload.get("timeStamp").isJsonNull()
                    ? payload.get("timeStamp").getAsString() : "";
            String config = body.has("requestConfig") && !body.get("requestConfig").isJsonNull()
                    ? body.get("requestConfig").getAsString() : "";
            if (!sha256(requestString + SALT + ts).equals(config)) return null;
            return new Signed(payload, ts);
        }

        /** A success answer carrying data: signed when the request was. */
        StubServer.Response answer(String msg, JsonObject data) {
            return answer("00", msg, data);
        }

        /** A success answer with its result code, carrying data: signed when the request was. */
        StubServer.Response answer(String resultCode, String msg, JsonObject data) {
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", resultCode);
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", msg);
            out.addProperty("responseDesc", msg);
            if (timeStamp != null) {
                String dataString = data.toString();
                out.addProperty("dataString", dataString);
                out.addProperty("responseConfig", sha256(dataString + SALT + timeStamp));
            } else {
                out.add("data", data);
            }
            return StubServer.Response.json(200, out.toString());
        }
    }

    /**
     * A handler that answers a signed request signed: the plain handler's "data" also goes out as
     * "dataString" with its "responseConfig"; a request whose signature does not match is refused.
     */
    static StubServer.Handler signing(StubServer.Handler plain) {
        return request -> {
            Signed in = Signed.read(request);
            if (in == null) return StubServer.refusal(request, "1", "bad signature");
            StubServer.Response out = plain.handle(request);
            if (in.timeStamp == null) return out;
            JsonObject body = JsonParser.parseString(new String(out.body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement data = body.get("data");
            String dataString = data == null ? "{}" : data.toString();
            body.addProperty("dataString", dataString);
            body.addProperty("responseConfig", sha256(dataString + SALT + in.timeStamp));
            return StubServer.Response.json(out.status, body.toString());
        };
    }

    static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for the backend's SOS endpoints ("sos_service/..."): the public emergency numbers (as
 * published, publishGovernmentNumber; police, ambulance and fire brigade while none is), the screen's texts (sosInfo: title, headings, the add card's texts) and
 * a number's own emergency contacts (get/sosData), adding, editing and making a contact primary
 * (saveSosUserData), removing one (deleteSosUserData) and sending the SOS alert to one contact or
 * all of them (sendSosSms, which counts the alerts each contact has received and keeps the location
 * link the last one carried). Contacts are kept
 * per number of the session (headers "msisdn"/"token", SessionEndpoints); requests and answers are
 * signed as SupportEndpoints.Signed describes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SosEndpoints {

    private SosEndpoints() {
    }

    /** One emergency contact of a number. */
    public static final class Contact {
        public final String id;
        public volatile String name;
        public volatile String msisdn;
        public volatile boolean primary;
        public final AtomicInteger alerts = new AtomicInteger();
        /** The location link the last alert to this contact carried. */
        public volatile String lastLocation;

        Contact(String id, String name, String msisdn) {
            this.id = id;
            this.name = name;
            this.msisdn = msisdn;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("emergencyContactName", name);
            o.addProperty("emergencyContactMsisdn", msisdn);
            o.addProperty("isPrimary", primary ? "1" : "0");
            o.addProperty("sosMessageCount", String.valueOf(alerts.get()));
            return o;
        }
    }

    /** The contacts the server keeps, by number (state "sosContacts"). */
    @SuppressWarnings("unchecked")
    public static List<Contact> contacts(StubServer s, String msisdn) {
        Map<String, List<Contact>> all = (Map<String, List<Contact>>) s.state.computeIfAbsent("sosContacts",
                k -> new ConcurrentHashMap<String, List<Contact>>());
        return all.computeIfAbsent(msisdn, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** The public emergency numbers every user sees. */
    /** The public emergency numbers the back office publishes, in order: {title, number}. */
    @SuppressWarnings("unchecked")
    static List<String[]> government(StubServer s) {
        return (List<String[]>) s.state.computeIfAbsent("sos.government", k -> new java.util.concurrent.CopyOnWriteArrayList<String[]>());
    }

    /** The public emergency numbers answered while none is published. */
    private static final List<String[]> DEFAULT_GOVERNMENT = List.of(new String[]{"Police", "15"}, new String[]{"Ambulance", "1122"},
            new String[]{"Fire Brigade", "16"});

    /** Publishes a public emergency number (police, ambulance, ...), listed after those published before; a number published again keeps its place. */
    public static synchronized void publishGovernmentNumber(StubServer s, String title, String number) {
        List<String[]> list = government(s);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)[1].equals(number)) {
                list.set(i, new String[]{title, number});
                return;
            }
        }
        list.add(new String[]{title, number});
    }

    static void register(StubServer s) {
        AtomicInteger ids = new AtomicInteger(0);
        s.route("POST", "/sos_service/get/sosData", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray government = new JsonArray();
            List<String[]> published = government(s);
            for (String[] g : published.isEmpty() ? DEFAULT_GOVERNMENT : published) {
                JsonObject o = new JsonObject();
                o.addProperty("titleEn", g[0]);
                o.addProperty("titleUr", g[0]);
                o.addProperty("number", g[1]);
                government.add(o);
            }
            JsonObject numbers = new JsonObject();
            numbers.add("governmentNumbers", government);
            numbers.add("personalNumbers", personal(s, session.msisdn));
            numbers.add("sosInfo", info());
            JsonObject data = new JsonObject();
            data.add("sosNumbers", numbers);
            return in.answer("success", data);
        });
        s.route("POST", "/sos_service/saveSosUserData", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            List<Contact> list = contacts(s, session.msisdn);
            String action = text(in.payload, "action");
            String name = text(in.payload, "emergencyContactName");
            String msisdn = text(in.payload, "emergencyContactMsisdn");
            Contact target = find(list, text(in.payload, "sosId"));
            synchronized (list) {
                if ("add".equals(action)) {
                    for (Contact c : list) {
                        if (c.msisdn.equals(msisdn)) return StubServer.refusal(request, "02", "this number is already an emergency contact");
                    }
                    target = new Contact(String.valueOf(ids.incrementAndGet()), name, msisdn);
                    target.primary = "1".equals(text(in.payload, "isPrimary"));
                    if (target.primary) for (Contact c : list) c.primary = false;
                    list.add(target);
                } else if (target == null) {
                    return StubServer.refusal(request, "02", "no such emergency contact");
                } else if ("edit".equals(action)) {
                    target.name = name;
                    target.msisdn = msisdn;
                } else if ("make_primary".equals(action)) {
                    for (Contact c : list) c.primary = c == target;
                } else {
                    return StubServer.refusal(request, "02", "unknown action " + action);
                }
            }
            return in.answer("emergency contact saved", personalNumbers(s, session.msisdn));
        });
        s.route("POST", "/sos_service/deleteSosUserData", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            List<Contact> list = contacts(s, session.msisdn);
            Contact target = find(list, text(in.payload, "sosId"));
            if (target == null) return StubServer.refusal(request, "02", "no such emergency contact");
            list.remove(target);
            return in.answer("emergency contact deleted", personalNumbers(s, session.msisdn));
        });
        s.route("POST", "/sos_service/sendSosSms", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            List<Contact> list = contacts(s, session.msisdn);
            String to = text(in.payload, "emergencyContactMsisdn");
            boolean all = "All".equalsIgnoreCase(text(in.payload, "action"));
            int sent = 0;
            synchronized (list) {
                for (Contact c : list) {
                    if (all || c.msisdn.equals(to)) {
                        c.alerts.incrementAndGet();
                        c.lastLocation = text(in.payload, "location");
                        sent++;
                    }
                }
            }
            if (sent == 0) return StubServer.refusal(request, "02", "no emergency contact to alert");
            return in.answer("alert sent", personalNumbers(s, session.msisdn));
        });
    }

    /** The screen's texts: its title, the contacts' and public numbers' headings, the add card's texts and its button. */
    private static JsonObject info() {
        JsonObject o = new JsonObject();
        o.addProperty("pageTitle", "Emergency alert");
        o.addProperty("personalNumberTitle", "My emergency contacts");
        o.addProperty("govNumberTitle", "Emergency services");
        o.addProperty("personalAddNumberText", "Add contact");
        o.addProperty("personalDesTitle", "No emergency contact yet");
        o.addProperty("personalDes1", "Your contacts get an SMS with your location when you send an alert");
        o.addProperty("personalDes2", "Add the people to alert in an emergency");
        return o;
    }

    private static JsonArray personal(StubServer s, String msisdn) {
        JsonArray out = new JsonArray();
        List<Contact> list = contacts(s, msisdn);
        synchronized (list) {
            for (Contact c : list) out.add(c.toJson());
        }
        return out;
    }

    private static JsonObject personalNumbers(StubServer s, String msisdn) {
        JsonObject data = new JsonObject();
        data.add("personalNumbers", personal(s, msisdn));
        return data;
    }

    private static Contact find(List<Contact> list, String id) {
        if (id == null) return null;
        synchronized (list) {
            for (Contact c : list) if (c.id.equals(id)) return c;
        }
        return null;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

/*
 * Stand-in for the backend's bundle calculator endpoints that the legacy bundle calculator calls: its
 * questions ("jazzecare/1.0.0/getbundlecalculatordata": each with its usage type and the answers to pick,
 * each answer worth a number of units) and the bundles recommended for the usage totals
 * ("jazzecare/1.0.0/getrecommendedbundles": validity days, data MB, SMS, other-network and own-network
 * minutes). The server keeps the questions and the bundles published (each answered with its allowances
 * as its offer attributes); it recommends the bundles whose
 * allowances cover every total, cheapest first, and when none does answers the published bundles as
 * the defaults. A bundle published here is also in the shop catalogue (ShopEndpoints), so it is
 * subscribed through the subscription endpoint. Plain JSON requests and answers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LegacyBundleCalculatorEndpoints {

    private LegacyBundleCalculatorEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> list(StubServer s, String key) {
        return (List<JsonObject>) s.state.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    /**
     * Publishes a question: its step name, text, usage type ("0" validity, "1" data, "2" SMS, "3"
     * other-network minutes, "4" own-network minutes) and answers as label/value pairs.
     */
    public static void publishQuestion(StubServer s, String name, String question, String type, String... answers) {
        JsonObject q = new JsonObject();
        q.addProperty("name", name);
        q.addProperty("question", question);
        q.addProperty("type", type);
        q.addProperty("step", String.valueOf(list(s, "bundleCalc.questions").size() + 1));
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < answers.length; i += 2) {
            JsonObject answer = new JsonObject();
            answer.addProperty("label", answers[i]);
            answer.addProperty("value", answers[i + 1]);
            answer.addProperty("sortorder", String.valueOf(i / 2 + 1));
            a.add(answer);
        }
        q.add("answer", a);
        list(s, "bundleCalc.questions").add(q);
    }

    /** Publishes a bundle with its allowances (validity days, data MB, SMS, other-network and own-network minutes). */
    public static JsonObject publishBundle(StubServer s, String productCode, String name, String price,
                                           int validity, int data, int sms, int offNet, int onNet) {
        JsonObject offer = ShopEndpoints.publish(s, productCode, name, price);
        JsonObject bundle = offer.deepCopy();
        int[] allowances = {validity, data, sms, offNet, onNet};
        String[] names = {"Validity (days)", "Data (MB)", "SMS", "Other network minutes", "Jazz minutes"};
        JsonArray a = new JsonArray();
        JsonArray shown = new JsonArray();
        for (int i = 0; i < allowances.length; i++) {
            a.add(allowances[i]);
            JsonObject attribute = new JsonObject();
            attribute.addProperty("type", names[i]);
            attribute.addProperty("value", String.valueOf(allowances[i]));
            shown.add(attribute);
        }
        bundle.add("allowances", a);
        JsonObject offerAttributes = new JsonObject();
        offerAttributes.add("offerAttributesList", shown);
        bundle.add("offerAttributes", offerAttributes);
        list(s, "bundleCalc.bundles").add(bundle);
        return offer;
    }

    private static int number(JsonObject in, String field) {
        JsonElement e = in.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : Integer.parseInt(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static StubServer.Response answer(String code, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("msg", msg);
        if (data != null) out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }

    static void register(StubServer s) {
        s.route("POST", "/jazzecare/1.0.0/getbundlecalculatordata", request -> {
            JsonArray questions = new JsonArray();
            synchronized (list(s, "bundleCalc.questions")) {
                for (JsonObject q : list(s, "bundleCalc.questions")) questions.add(q.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("BundleCalculatorList", questions);
            return answer("00", "", data);
        });

        s.route("POST", "/jazzecare/1.0.0/getrecommendedbundles", request -> {
            JsonObject in = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            int[] totals = {number(in, "validity"), number(in, "data"), number(in, "sms"), number(in, "offNetMins"), number(in, "onNetMins")};
            List<JsonObject> all = new ArrayList<>();
            synchronized (list(s, "bundleCalc.bundles")) {
                all.addAll(list(s, "bundleCalc.bundles"));
            }
            all.sort(Comparator.comparingDouble(b -> Double.parseDouble(b.get("price").getAsString())));
            JsonArray selected = new JsonArray();
            JsonArray defaults = new JsonArray();
            for (JsonObject b : all) {
                JsonArray allowances = b.getAsJsonArray("allowances");
                boolean covers = true;
                for (int i = 0; i < totals.length; i++) covers &= allowances.get(i).getAsInt() >= totals[i];
                JsonObject offer = b.deepCopy();
                offer.remove("allowances");
                if (covers) selected.add(offer);
                defaults.add(offer.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("selectedOffersList", selected);
            data.add("defaultOffersList", selected.size() > 0 ? new JsonArray() : defaults);
            return answer("00", "", data);
        });
    }
}

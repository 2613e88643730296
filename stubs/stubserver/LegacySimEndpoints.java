/*
 * Stand-in for the backend's SIM sale endpoints that the legacy buy SIM form and the choose-your-number
 * search call: the SIM price list with the delivery cities ("jazzecare/1.0.0/getsimpricing"), a SIM
 * order ("jazzecare/1.0.0/buysim", guest "jazzecare/1.0.0/guestbuysim") and the numbers free to choose
 * ("jazzecare/1.0.0/choosenumberlist"). The server keeps what the back office publishes (prices,
 * pricing points, cities, numbers by type) and the orders taken. An order must name the buyer, a
 * 13-digit CNIC, a contact number, the address, a city the server delivers to, the price, the SIM type
 * and the contact time, and carry paramstring = MD5 of name:cnic:address:city:price:number:time;
 * otherwise it is refused. A number search answers the numbers of the type asked for that start with the
 * prefix asked for and hold the pattern's digits. Plain JSON requests and answers. While nothing is
 * published of a kind, the defaults below are (two SIM prices, three cities, numbers of each type).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LegacySimEndpoints {

    private LegacySimEndpoints() {
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> list(StubServer s, String key) {
        return (List<JsonObject>) s.state.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    /** What is published of a kind, else its defaults. */
    private static List<JsonObject> published(StubServer s, String key) {
        synchronized (list(s, key)) {
            if (!list(s, key).isEmpty()) return new ArrayList<>(list(s, key));
        }
        List<JsonObject> defaults = new ArrayList<>();
        if (key.endsWith("prices")) {
            defaults.add(price("New SIM", "Rs. 300", "Free delivery"));
            defaults.add(price("Data SIM", "Rs. 500", "Rs. 50 delivery"));
        } else if (key.endsWith("cities")) {
            for (String city : new String[]{"Lahore", "Karachi", "Islamabad"}) defaults.add(city(city));
        } else {
            String[] levels = {"Platinum", "Gold", "Silver", "Bronze", "Repeating", "Sequence", "Mirror", "Pair", "Regular"};
            for (int i = 0; i < levels.length; i++) {
                defaults.add(number(String.format("0300%d%06d", i + 1, 123457 * (i + 1) % 1000000), String.valueOf(i + 1), levels[i]));
                defaults.add(number(String.format("0301%d%06d", i + 1, 654323 * (i + 1) % 1000000), String.valueOf(i + 1), levels[i]));
            }
        }
        return defaults;
    }

    /** The orders taken, by order id. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> orders(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("legacySim.orders", k -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** Publishes a SIM price (type such as "New SIM" or "Data SIM", the price shown, the delivery charges). */
    public static void publishPrice(StubServer s, String type, String price, String deliveryCharges) {
        list(s, "legacySim.prices").add(price(type, price, deliveryCharges));
    }

    private static JsonObject price(String type, String price, String deliveryCharges) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("price", price);
        item.addProperty("deliveryCharges", deliveryCharges);
        return item;
    }

    /** Publishes a city that SIMs are delivered to. */
    public static void publishCity(StubServer s, String city) {
        list(s, "legacySim.cities").add(city(city));
    }

    private static JsonObject city(String city) {
        JsonObject item = new JsonObject();
        item.addProperty("city", city);
        return item;
    }

    /** Publishes a number free to choose, of the number type levelId. */
    public static void publishNumber(StubServer s, String msisdn, String levelId, String levelName) {
        list(s, "legacySim.numbers").add(number(msisdn, levelId, levelName));
    }

    private static JsonObject number(String msisdn, String levelId, String levelName) {
        JsonObject item = new JsonObject();
        item.addProperty("msisdn", msisdn);
        item.addProperty("levelid", levelId);
        item.addProperty("level", levelName);
        return item;
    }

    private static String text(JsonObject in, String field) {
        JsonElement e = in.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static StubServer.Response answer(String code, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("msg", msg);
        if (data != null) out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }

    static String md5Hex(String value) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(StubServer s) {
        s.route("POST", "/jazzecare/1.0.0/getsimpricing", request -> {
            JsonObject data = new JsonObject();
            JsonArray prices = new JsonArray();
            for (JsonObject p : published(s, "legacySim.prices")) prices.add(p.deepCopy());
            JsonArray cities = new JsonArray();
            for (JsonObject c : published(s, "legacySim.cities")) cities.add(c.get("city").getAsString());
            data.add("simPricing", prices);
            data.add("cityList", cities);
            data.add("points", new JsonArray());
            return answer("00", "", data);
        });

        StubServer.Handler buy = request -> {
            JsonObject in = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            String[] required = {"name", "cnic", "othernumber", "address", "city", "item_price", "simType", "precontacttime"};
            for (String field : required) {
                if (text(in, field).isEmpty()) return answer("1", field + " is missing", null);
            }
            if (!text(in, "cnic").matches("\\d{13}")) return answer("1", "cnic is not 13 digits", null);
            boolean delivered = false;
            for (JsonObject c : published(s, "legacySim.cities")) delivered |= c.get("city").getAsString().equals(text(in, "city"));
            if (!delivered) return answer("1", "no delivery to " + text(in, "city"), null);
            String expected = md5Hex(text(in, "name") + ":" + text(in, "cnic") + ":" + text(in, "address") + ":" + text(in, "city")
                    + ":" + text(in, "item_price") + ":" + text(in, "othernumber") + ":" + text(in, "precontacttime"));
            if (!expected.equals(text(in, "paramstring"))) return answer("1", "paramstring does not match", null);
            Map<String, JsonObject> orders = orders(s);
            String orderId;
            synchronized (orders) {
                orderId = "SIM" + (orders.size() + 500001);
                JsonObject order = in.deepCopy();
                order.addProperty("orderId", orderId);
                orders.put(orderId, order);
            }
            return answer("00", "Your " + text(in, "simType") + " SIM order " + orderId + " is placed; we will call you at "
                    + text(in, "precontacttime") + " before delivery in " + text(in, "city") + ".", null);
        };
        s.route("POST", "/jazzecare/1.0.0/buysim", buy);
        s.route("POST", "/jazzecare/1.0.0/guestbuysim", buy);

        s.route("POST", "/jazzecare/1.0.0/choosenumberlist", request -> {
            JsonObject in = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            String level = text(in, "searchCriteria");
            String prefix = text(in, "param2");
            String pattern = text(in, "pattern").replace("*", "");
            if (level.isEmpty()) return answer("1", "searchCriteria is missing", null);
            JsonArray found = new JsonArray();
            for (JsonObject n : published(s, "legacySim.numbers")) {
                String msisdn = n.get("msisdn").getAsString();
                if (!level.equals(n.get("levelid").getAsString()) || !msisdn.startsWith(prefix) || !msisdn.contains(pattern)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("msisdn", msisdn);
                row.addProperty("level", n.get("level").getAsString());
                found.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("msisdnlist", found);
            return answer("00", "", data);
        });
    }
}

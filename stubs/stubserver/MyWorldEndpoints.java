/*
 * Stand-in for the outside feeds behind the My Day cards, which My World's widgets name by URL:
 * the weather provider's nowcast ("weather/nowcast", HTTP Basic auth with an account the provider
 * issued; answers the conditions kept for the station nearest to the asked point, day or night by
 * the station's solar time), the forex rates feed ("forex/rates", the rates kept with the time
 * each was published) and the audio streaming catalogue ("audio/streams", header "token" with a
 * key the catalogue issued; the streams kept, in the order they were added). It also stands in for
 * the backend's My World widget list ("myworld/getMyWorld", mono "getmyworldv2api/1.0.0/getmyworldV2"
 * or "getmyworldV2"): the widgets published (publishWidget), all of them for "All" or those of the
 * comma-separated widget types asked, each naming in its request packet the feeds above; signed
 * requests are answered signed, as SupportEndpoints does. While no widget is published, the default
 * ones are answered: the weather (on the nowcast above, with its account "myday-weather" and the
 * stations Lahore and Karachi kept from the start), today's stories (a horoscope widget) and the
 * audio stories, each with its picture (the catalogue's key "myday-key" and two default streams,
 * served here as "audio/stream/{name}", a short tone, are kept from the start).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class MyWorldEndpoints {

    private MyWorldEndpoints() {
    }

    /** A weather station and the conditions last observed there. */
    public static final class Station {
        public final String name;
        public final double lat;
        public final double lon;
        public volatile double temp;
        public volatile String condition;
        public volatile String category;
        public volatile long observedAt = System.currentTimeMillis();

        Station(String name, double lat, double lon) {
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** One currency's rate as last published. */
    public static final class Rate {
        public final String symbol;
        public final String name;
        public final double buying;
        public final double selling;
        public final long publishedAt = System.currentTimeMillis();

        Rate(String symbol, String name, double buying, double selling) {
            this.symbol = symbol;
            this.name = name;
            this.buying = buying;
            this.selling = selling;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T kept(StubServer s, String key, T fresh) {
        return (T) s.state.computeIfAbsent(key, k -> fresh);
    }

    private static Map<String, String> weatherAccounts(StubServer s) {
        return kept(s, "weatherAccounts", new ConcurrentHashMap<String, String>());
    }

    private static Map<String, Station> stations(StubServer s) {
        return kept(s, "weatherStations", new ConcurrentHashMap<String, Station>());
    }

    private static Map<String, Rate> rates(StubServer s) {
        return kept(s, "forexRates", new ConcurrentHashMap<String, Rate>());
    }

    private static java.util.Set<String> audioKeys(StubServer s) {
        return kept(s, "audioKeys", ConcurrentHashMap.<String>newKeySet());
    }

    private static List<JsonObject> streams(StubServer s) {
        return kept(s, "audioStreams", Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    /** Issues a weather account (user name and password for Basic auth). */
    public static void weatherAccount(StubServer s, String user, String password) {
        weatherAccounts(s).put(user, password);
    }

    /** Records an observation at a station, adding the station the first time. */
    public static Station observe(StubServer s, String name, double lat, double lon, double temp, String condition, String category) {
        Station st = stations(s).computeIfAbsent(name, n -> new Station(n, lat, lon));
        st.temp = temp;
        st.condition = condition;
        st.category = category;
        st.observedAt = System.currentTimeMillis();
        return st;
    }

    /** Publishes a currency's rate, replacing the earlier one. */
    public static void publishRate(StubServer s, String symbol, String name, double buying, double selling) {
        rates(s).put(symbol, new Rate(symbol, name, buying, selling));
    }

    /** Issues a key for the audio catalogue. */
    public static void audioKey(StubServer s, String key) {
        audioKeys(s).add(key);
    }

    /** Adds a stream to the catalogue; its content id is its place in the catalogue, from 1. */
    public static int addStream(StubServer s, String title, String link) {
        List<JsonObject> list = streams(s);
        synchronized (list) {
            JsonObject o = new JsonObject();
            o.addProperty("contentId", list.size() + 1);
            o.addProperty("contentTitle", title);
            o.addProperty("contentType", "audio");
            o.addProperty("audioStreamLink", link);
            JsonObject thumbs = new JsonObject();
            thumbs.addProperty("mobileHorizontal", link + ".jpg");
            o.add("thumbnailList", thumbs);
            list.add(o);
            return list.size();
        }
    }

    private static List<JsonObject> widgets(StubServer s) {
        return kept(s, "myWorldWidgets", Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    /** The default widgets, answered while none is published. */
    private static List<JsonObject> defaultWidgets(StubServer s) {
        return kept(s, "myWorldWidgets.defaults", defaults());
    }

    private static List<JsonObject> defaults() {
        List<JsonObject> list = new ArrayList<>();
        String[][] widgets = {
                {"myday-weather", "specific_widget_for_weather", "Weather", "3",
                        "{\"thirdPartyAPI\":[{\"url\":\"" + StubServer.url() + "weather/nowcast\",\"header\":{\"type1\":\"myday-weather\",\"type2\":\"myday-w3ather\"}}]}"},
                {"myday-stories", "specific_widget_for_horoscope", "Today's stories", "2", ""},
                {"myday-audio", "specific_widget_for_audio", "Stories", "1",
                        "{\"thirdPartyAPI\":[{\"url\":\"" + StubServer.url() + "audio/streams\",\"cache_time_milis\":\"60000\",\"header\":{\"HeaderValue\":\"myday-key\"}}]}"}};
        for (String[] w : widgets) {
            JsonObject o = new JsonObject();
            o.addProperty("widgetId", w[0]);
            o.addProperty("widgetTypeFormated", w[1]);
            o.addProperty("widgetTitle", w[2]);
            o.addProperty("widgetHeading", w[2]);
            o.addProperty("sortOrder", w[3]);
            if (!w[4].isEmpty()) o.addProperty("requestPacket", w[4]);
            JsonObject image = new JsonObject();
            image.addProperty("url", StubServer.url() + "carousel-image/" + w[0]);
            JsonArray images = new JsonArray();
            images.add(image);
            o.add("imageList", images);
            list.add(o);
        }
        JsonArray stories = new JsonArray();
        for (String title : new String[]{"A calm morning", "Good news at work"}) {
            JsonObject item = new JsonObject();
            item.addProperty("widgetId", "myday-stories");
            item.addProperty("title", title);
            item.addProperty("mainImage", StubServer.url() + "carousel-image/" + Math.abs(title.hashCode()));
            stories.add(item);
        }
        list.get(1).add("carouselWidgetList", stories);
        return list;
    }

    /**
     * Publishes a My World widget: its type (as the app names it, e.g. "specific_widget_for_audio"),
     * title, place (sortOrder, higher first) and the packet naming the feeds it shows.
     */
    public static void publishWidget(StubServer s, String widgetId, String type, String title, int sortOrder, String requestPacket) {
        JsonObject o = new JsonObject();
        o.addProperty("widgetId", widgetId);
        o.addProperty("widgetTypeFormated", type);
        o.addProperty("widgetTitle", title);
        o.addProperty("sortOrder", String.valueOf(sortOrder));
        o.addProperty("requestPacket", requestPacket);
        List<JsonObject> list = widgets(s);
        synchronized (list) {
            list.removeIf(w -> widgetId.equals(w.get("widgetId").getAsString()));
            list.add(o);
        }
    }

    /** Takes the My World widget widgetId down. */
    public static void unpublishWidget(StubServer s, String widgetId) {
        List<JsonObject> list = widgets(s);
        synchronized (list) {
            list.removeIf(w -> widgetId.equals(w.get("widgetId").getAsString()));
        }
    }

    /** Takes every published My World widget down (the default ones are answered again). */
    public static void unpublishAll(StubServer s) {
        widgets(s).clear();
    }

    /** Adds a My World widget of the given type (widgetTypeFormated) with its heading; returns its id. */
    public static String publishWidget(StubServer s, String type, String heading) {
        List<JsonObject> list = widgets(s);
        synchronized (list) {
            // one past the list's size and past every number given before, so ids stay unique when a test takes widgets down
            int n = kept(s, "myWorldWidgetSeq", new java.util.concurrent.atomic.AtomicInteger()).updateAndGet(v -> Math.max(v, list.size()) + 1);
            JsonObject w = new JsonObject();
            w.addProperty("widgetId", "mw-" + n);
            w.addProperty("widgetTypeFormated", type);
            w.addProperty("widgetHeading", heading);
            w.addProperty("sortOrder", String.valueOf(n));
            list.add(w);
            return w.get("widgetId").getAsString();
        }
    }

    /** Adds a carousel item with the given title to the My World widget widgetId (its carouselWidgetList). */
    public static void addCarouselItem(StubServer s, String widgetId, String title) {
        List<JsonObject> list = widgets(s);
        synchronized (list) {
            for (JsonObject w : list) {
                if (!widgetId.equals(w.get("widgetId").getAsString())) continue;
                if (!w.has("carouselWidgetList")) w.add("carouselWidgetList", new JsonArray());
                JsonObject item = new JsonObject();
                item.addProperty("widgetId", widgetId);
                item.addProperty("title", title);
                w.getAsJsonArray("carouselWidgetList").add(item);
            }
        }
    }

    /** Adds a picture (its URL) to the My World widget widgetId (its imageList). */
    public static void addImage(StubServer s, String widgetId, String url) {
        List<JsonObject> list = widgets(s);
        synchronized (list) {
            for (JsonObject w : list) {
                if (!widgetId.equals(w.get("widgetId").getAsString())) continue;
                if (!w.has("imageList")) w.add("imageList", new JsonArray());
                JsonObject image = new JsonObject();
                image.addProperty("url", url);
                w.getAsJsonArray("imageList").add(image);
            }
        }
    }

    private static String time(long millis, String pattern, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone);
        return f.format(new Date(millis));
    }

    static void register(StubServer s) {
        audioKey(s, "myday-key");
        // the default weather widget's account and stations
        weatherAccount(s, "myday-weather", "myday-w3ather");
        observe(s, "Lahore", 31.52, 74.40, 24.0, "Clear", "sunnyIcon");
        observe(s, "Karachi", 24.90, 67.16, 29.0, "Partly Cloudy", "partlyCloudy");
        addStream(s, "The clever crow", StubServer.url() + "audio/stream/clever-crow");
        addStream(s, "The honest woodcutter", StubServer.url() + "audio/stream/honest-woodcutter");
        // the default streams: a short tone each
        s.route("GET", "/audio/stream/{name}", request -> new StubServer.Response(200, "audio/wav", SpecialServiceEndpoints.tone(20, 330)));
        StubServer.Handler myWorld = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String asked = in.payload.has("myWorldRequestedWidgetType") && !in.payload.get("myWorldRequestedWidgetType").isJsonNull()
                    ? in.payload.get("myWorldRequestedWidgetType").getAsString() : "All";
            List<String> types = new ArrayList<>();
            for (String t : asked.split(",")) if (!t.trim().isEmpty()) types.add(t.trim());
            JsonArray list = new JsonArray();
            List<JsonObject> all = widgets(s);
            synchronized (all) {
                for (JsonObject w : all.isEmpty() ? defaultWidgets(s) : all) {
                    if (types.contains("All") || types.contains(w.get("widgetTypeFormated").getAsString())) list.add(w.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("widgetMainResponseList", list);
            return in.answer("success", data);
        };
        s.route("POST", "/myworld/getMyWorld", myWorld);
        s.route("POST", "/getmyworldv2api/1.0.0/getmyworldV2", myWorld);
        s.route("POST", "/getmyworldV2", myWorld);
        s.route("POST", "/weather/nowcast", request -> {
            String auth = request.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) return StubServer.Response.json(401, "{\"success\":false,\"msg\":\"no credentials\"}");
            String[] pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            if (pair.length < 2 || !pair[1].equals(weatherAccounts(s).get(pair[0]))) {
                return StubServer.Response.json(401, "{\"success\":false,\"msg\":\"unknown account\"}");
            }
            JsonObject in = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            double lat = in.has("lat") ? in.get("lat").getAsDouble() : 0;
            double lon = in.has("long") ? in.get("long").getAsDouble() : 0;
            Station nearest = null;
            double best = Double.MAX_VALUE;
            for (Station st : stations(s).values()) {
                double d = (st.lat - lat) * (st.lat - lat) + (st.lon - lon) * (st.lon - lon);
                if (d < best) {
                    best = d;
                    nearest = st;
                }
            }
            JsonObject out = new JsonObject();
            if (nearest == null) {
                out.addProperty("success", false);
                out.addProperty("msg", "no station near this point");
                return StubServer.Response.json(200, out.toString());
            }
            // Solar time at the station: UTC plus four minutes a degree of longitude east.
            long solar = nearest.observedAt + (long) (nearest.lon * 4 * 60_000);
            int hour = Integer.parseInt(time(solar, "H", TimeZone.getTimeZone("UTC")));
            JsonObject now = new JsonObject();
            now.addProperty("time", time(nearest.observedAt, "yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC")));
            now.addProperty("temp", nearest.temp);
            now.addProperty("weatherConditionEnglish", nearest.condition);
            now.addProperty("weatherConditionImage", nearest.category + ".png");
            now.addProperty("weatherConditionCategory", nearest.category);
            now.addProperty("dayOrNight", hour >= 6 && hour < 18 ? "D" : "N");
            JsonObject record = new JsonObject();
            record.addProperty("poi", nearest.name);
            record.addProperty("lastSync", now.get("time").getAsString());
            record.add("nowcast", now);
            out.addProperty("success", true);
            out.addProperty("msg", "ok");
            out.add("record", record);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("GET", "/forex/rates", request -> {
            JsonArray data = new JsonArray();
            List<Rate> list = new ArrayList<>(rates(s).values());
            list.sort((a, b) -> a.symbol.compareTo(b.symbol));
            for (Rate r : list) {
                JsonObject o = new JsonObject();
                o.addProperty("name", r.name);
                o.addProperty("symbol", r.symbol);
                o.addProperty("buying", String.format(Locale.US, "%.2f", r.buying));
                o.addProperty("selling", String.format(Locale.US, "%.2f", r.selling));
                o.addProperty("pubdate", time(r.publishedAt, "yyyy-MM-dd HH:mm", TimeZone.getTimeZone("UTC")));
                data.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("title", "Open market rates");
            out.addProperty("success", true);
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("GET", "/audio/streams", request -> {
            JsonObject out = new JsonObject();
            if (!audioKeys(s).contains(String.valueOf(request.header("token")))) {
                out.addProperty("isSuccess", false);
                out.addProperty("respCode", "401");
                out.addProperty("msg", "unknown key");
                return StubServer.Response.json(200, out.toString());
            }
            JsonArray data = new JsonArray();
            List<JsonObject> list = streams(s);
            synchronized (list) {
                for (JsonObject o : list) data.add(o);
            }
            out.addProperty("isSuccess", true);
            out.addProperty("respCode", "00");
            out.addProperty("msg", "success");
            out.add("respData", data);
            return StubServer.Response.json(200, out.toString());
        });
    }

    /** Sets a field of the My World widget widgetId (e.g. its requestPacket, webUrl or widgetShareableText). */
    public static void setWidgetField(StubServer s, String widgetId, String field, String value) {
        List<JsonObject> list = widgets(s);
        synchronized (list) {
            for (JsonObject w : list) {
                if (widgetId.equals(w.get("widgetId").getAsString())) w.addProperty(field, value);
            }
        }
    }

    /** Sets a field of the carousel item titled title of the My World widget widgetId (e.g. its webUrl). */
    public static void setCarouselField(StubServer s, String widgetId, String title, String field, String value) {
        List<JsonObject> list = widgets(s);
        synchronized (list) {
            for (JsonObject w : list) {
                if (!widgetId.equals(w.get("widgetId").getAsString()) || !w.has("carouselWidgetList")) continue;
                for (com.google.gson.JsonElement e : w.getAsJsonArray("carouselWidgetList")) {
                    JsonObject item = e.getAsJsonObject();
                    if (title.equals(item.get("title").getAsString())) item.addProperty(field, value);
                }
            }
        }
    }
}

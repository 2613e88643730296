/*
 * Stand-in for the backend's faith endpoints that the prayer, Ramadan and tasbeeh screens call:
 * prayer timings ("islam/hash/get/prayertiming", mono "jazzecare/1.0.0/getprayertimings"),
 * sehr/iftar timings ("islam/hash/get/sehraftartiming", mono "jazzecare/1.0.0/getsehraftartimings")
 * the city list ("general/hash/get/cities", mono "jazzecare/1.0.0/getcities"): the cities timings
 * can be worked out for (cities()), with their names (cityNames()), also as the assets CDN's
 * locations file ("Production/locations.json", one country);
 * the Quran recitations ("islam/hash/get/quranstreaming", mono "jazzecare/1.0.0/getquranstreamingcontent"):
 * the streams the server keeps (quranStreams()), their audio served here ("faith/audio/{name}", a short tone,
 * as the stories' and the tilawat's);
 * the assets CDN's Islamic stories and tilawat files ("Production/islamic-stories.json",
 * "Production/tilawat.json"): the streams the server keeps (stories(), tilawat()), by group;
 * the Quran content the reader downloads ("reading/quran_content.json", the home's Quran Kareem tile's address):
 * the verses the server keeps (quranVerses()), by surah, with its version (quranVersion());
 * the tasbeeh list ("islam/get/tasbeh", mono "jazzecare/1.0.0/gettasbeeh") and the names list
 * ("islam/get/ninetyninenames"): the names the server keeps (names()), with their translations;
 * the faith section's widget carousels ("islam/faithCarosal"): the widget groups published per
 * showing option (publishWidget()), as kept, by default the faith home's ("faith_revamp"): the day's
 * prayer times and a tile for each faith screen the home opens; the Ramadan updates ("islam/hash/get/ramadancontent", mono
 * "jazzecare/1.0.0/getramdancontent"): the updates published (publishRamadanUpdate()), in order, by
 * default a few (a greeting, the sehr and iftar duas and the Quran recitation's row); the Islamic
 * configuration the dashboard sends (islamicConfigurations()): Ramadan on ("ramzanFlag" "1") in the
 * Hijri calendar's ninth month or while the back office turns it on (publishRamadan()), else "0".
 * Timings are worked out from the sun's position for the requested city (cities(): code ->
 * latitude, longitude, UTC offset) for seven days from the requested date, Asr by the requested
 * fiqah (shadow factor 2 for Hanfia, 1 otherwise), Fajr, Maghrib and Isha by its method (Jafria:
 * 16, 4 and 14 degrees below the horizon); sehr ends at Fajr and iftar is at Maghrib.
 * The position a number shares ("general/get/savelocation", mono "save/location/1.0.0/savelocation")
 * is kept as its last one (sharedLocations()).
 * The tasbeehs are the list the server keeps (tasbeehs()). Signed requests are checked and
 * answered signed, as SupportEndpoints does.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FaithEndpoints {

    private FaithEndpoints() {
    }

    /** A city timings can be worked out for. */
    public static final class City {
        public final double latitude;
        public final double longitude;
        public final double utcOffsetHours;

        public City(double latitude, double longitude, double utcOffsetHours) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.utcOffsetHours = utcOffsetHours;
        }
    }

    /** One tasbeeh of the server's list. */
    public static final class Tasbeeh {
        public final String name;
        public final int totalCount;

        public Tasbeeh(String name, int totalCount) {
            this.name = name;
            this.totalCount = totalCount;
        }
    }

    /** The cities the server knows, by city code (state "faithCities"). */
    @SuppressWarnings("unchecked")
    public static Map<String, City> cities(StubServer s) {
        return (Map<String, City>) s.state.computeIfAbsent("faithCities", k -> {
            Map<String, City> m = new ConcurrentHashMap<>();
            m.put("KHI", new City(24.8607, 67.0011, 5));
            m.put("LHE", new City(31.5204, 74.3587, 5));
            m.put("ISB", new City(33.6844, 73.0479, 5));
            return m;
        });
    }

    /** The names of the cities the server knows, by city code: {English, Urdu} (state "faithCityNames"). */
    @SuppressWarnings("unchecked")
    public static Map<String, String[]> cityNames(StubServer s) {
        return (Map<String, String[]>) s.state.computeIfAbsent("faithCityNames", k -> {
            Map<String, String[]> m = new ConcurrentHashMap<>();
            m.put("KHI", new String[]{"Karachi", "کراچی"});
            m.put("LHE", new String[]{"Lahore", "لاہور"});
            m.put("ISB", new String[]{"Islamabad", "اسلام آباد"});
            return m;
        });
    }

    /** The tasbeehs the server offers (state "faithTasbeehs"). */
    @SuppressWarnings("unchecked")
    public static List<Tasbeeh> tasbeehs(StubServer s) {
        return (List<Tasbeeh>) s.state.computeIfAbsent("faithTasbeehs", k -> {
            List<Tasbeeh> l = java.util.Collections.synchronizedList(new ArrayList<>());
            l.add(new Tasbeeh("SubhanAllah", 33));
            l.add(new Tasbeeh("Alhamdulillah", 33));
            l.add(new Tasbeeh("Allahu Akbar", 34));
            return l;
        });
    }

    /** The Quran recitations the server offers, each {sortOrder, name, audio address, length} (state "faithQuranStreams"). */
    @SuppressWarnings("unchecked")
    public static List<String[]> quranStreams(StubServer s) {
        return (List<String[]>) s.state.computeIfAbsent("faithQuranStreams", k -> {
            List<String[]> l = java.util.Collections.synchronizedList(new ArrayList<>());
            l.add(new String[]{"1", "Al-Fatiha", StubServer.url() + "faith/audio/quran-001", "00:01:10"});
            l.add(new String[]{"2", "Al-Baqarah", StubServer.url() + "faith/audio/quran-002", "02:00:00"});
            l.add(new String[]{"3", "Al-Imran", StubServer.url() + "faith/audio/quran-003", "01:05:00"});
            return l;
        });
    }

    /** The Islamic stories file's streams, each {group heading, group identifier, name, audio address, length} (state "faithStories"). */
    @SuppressWarnings("unchecked")
    public static List<String[]> stories(StubServer s) {
        return (List<String[]>) s.state.computeIfAbsent("faithStories", k -> {
            List<String[]> l = java.util.Collections.synchronizedList(new ArrayList<>());
            l.add(new String[]{"Stories of the Prophets", "stories", "Prophet Yusuf", StubServer.url() + "faith/audio/story-yusuf", "00:04:00"});
            l.add(new String[]{"Stories of the Prophets", "stories", "Prophet Yunus", StubServer.url() + "faith/audio/story-yunus", "00:03:00"});
            return l;
        });
    }

    /** The tilawat file's streams, as stories() (state "faithTilawat"). */
    @SuppressWarnings("unchecked")
    public static List<String[]> tilawat(StubServer s) {
        return (List<String[]>) s.state.computeIfAbsent("faithTilawat", k -> {
            List<String[]> l = java.util.Collections.synchronizedList(new ArrayList<>());
            l.add(new String[]{"Tilawat", "tilawat", "Surah Yaseen", StubServer.url() + "faith/audio/tilawat-yaseen", "00:12:00"});
            l.add(new String[]{"Tilawat", "tilawat", "Surah Ar-Rahman", StubServer.url() + "faith/audio/tilawat-rahman", "00:10:00"});
            return l;
        });
    }

    /** The Quran content's verses, each {surah number, surah name, ayah, page, Arabic, English, Urdu} (state "faithQuranVerses"). */
    @SuppressWarnings("unchecked")
    public static List<String[]> quranVerses(StubServer s) {
        return (List<String[]>) s.state.computeIfAbsent("faithQuranVerses", k -> {
            List<String[]> l = java.util.Collections.synchronizedList(new ArrayList<>());
            l.add(new String[]{"1", "Al-Fatihah", "1", "1", "بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ", "In the name of Allah, the Most Gracious, the Most Merciful", "اللہ کے نام سے جو رحمان و رحیم ہے"});
            l.add(new String[]{"1", "Al-Fatihah", "2", "1", "الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ", "All praise is for Allah, Lord of the worlds", "تعریف اللہ ہی کے لیے ہے جو تمام کائنات کا رب ہے"});
            l.add(new String[]{"2", "Al-Baqarah", "1", "2", "الم", "Alif, Lam, Meem", "الف لام میم"});
            return l;
        });
    }

    /** The version the Quran content carries, which the reader checks against its tile's (state "faithQuranVersion"). */
    public static String quranVersion(StubServer s) {
        return (String) s.state.computeIfAbsent("faithQuranVersion", k -> "1");
    }

    /** The names the server offers, each {name, translation} (state "faithNames"). */
    @SuppressWarnings("unchecked")
    public static List<String[]> names(StubServer s) {
        return (List<String[]>) s.state.computeIfAbsent("faithNames", k -> {
            List<String[]> l = java.util.Collections.synchronizedList(new ArrayList<>());
            l.add(new String[]{"Ar-Rahman", "The Most Merciful"});
            l.add(new String[]{"Ar-Raheem", "The Most Compassionate"});
            l.add(new String[]{"Al-Malik", "The King"});
            l.add(new String[]{"Al-Quddus", "The Most Holy"});
            l.add(new String[]{"As-Salam", "The Source of Peace"});
            return l;
        });
    }

    static void register(StubServer s) {
        StubServer.Handler prayers = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            City city = cityOf(s, text(in.payload, "cityId"));
            String fiqah = text(in.payload, "fiqah");
            boolean hanfia = isHanfia(fiqah);
            LocalDate from = dateOf(text(in.payload, "date"));
            JsonArray list = new JsonArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = from.plusDays(i);
                double[] t = times(city, day, fiqah);
                JsonObject o = new JsonObject();
                o.addProperty("date", day.toString());
                o.addProperty("day", day.getDayOfWeek().name());
                o.addProperty("fiqah", hanfia ? "Hanfia" : "Shafi");
                o.add("fajarTime", prayer("Fajr", "فجر", t[0]));
                o.add("sunriseTime", prayer("Sunrise", "طلوع آفتاب", t[1]));
                o.add("zuharTime", prayer("Zuhr", "ظہر", t[2]));
                o.add("asarTime", prayer("Asr", "عصر", t[3]));
                o.add("mughribTime", prayer("Maghrib", "مغرب", t[4]));
                o.add("ishaTime", prayer("Isha", "عشاء", t[5]));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("prayerTimings", list);
            data.addProperty("fajrPreSunriseBufferMinutes", "0");
            return in.answer("success", data);
        };
        StubServer.Handler sehrIftar = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            City city = cityOf(s, text(in.payload, "cityId"));
            String fiqah = text(in.payload, "fiqah");
            LocalDate from = LocalDate.now();
            JsonArray list = new JsonArray();
            for (int i = 0; i < 30; i++) {
                LocalDate day = from.plusDays(i);
                double[] t = times(city, day, fiqah);
                JsonObject o = new JsonObject();
                o.addProperty("date", day.toString());
                o.addProperty("sehr", clock(t[0]));
                o.addProperty("aftar", clock(t[4]));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("sehriftarTimings", list);
            return in.answer("success", data);
        };
        StubServer.Handler tasbeeh = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray list = new JsonArray();
            synchronized (tasbeehs(s)) {
                for (Tasbeeh t : tasbeehs(s)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", t.name);
                    o.addProperty("totalCount", String.valueOf(t.totalCount));
                    o.addProperty("currentCount", "0");
                    o.addProperty("round", "0");
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("lansalorList", list);
            return in.answer("success", data);
        };
        StubServer.Handler names = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            if (text(in.payload, "identifier") == null) return StubServer.refusal(request, "1", "identifier is missing");
            JsonArray list = new JsonArray();
            synchronized (names(s)) {
                for (String[] n : names(s)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", n[0]);
                    o.addProperty("translation", n[1]);
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("nameList", list);
            return in.answer("success", data);
        };
        StubServer.Handler carousel = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            List<JsonObject> kept = widgets(s).getOrDefault(String.valueOf(text(in.payload, "showingOption")), new ArrayList<>());
            JsonArray list = new JsonArray();
            synchronized (kept) {
                for (JsonObject w : kept) list.add(w.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("widgetMainResponseList", list);
            return in.answer("success", data);
        };
        StubServer.Handler ramadan = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray list = new JsonArray();
            List<JsonObject> kept = ramadanUpdates(s);
            synchronized (kept) {
                for (JsonObject u : kept) list.add(u.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageTitle", "Ramzan Updates");
            data.add("ramdanContent", list);
            return in.answer("success", data);
        };
        // the city list: every city the server can work timings out for, with its names
        StubServer.Handler cityList = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray list = new JsonArray();
            for (String code : new java.util.TreeSet<>(cities(s).keySet())) {
                String[] name = cityNames(s).getOrDefault(code, new String[]{code, code});
                JsonObject o = new JsonObject();
                o.addProperty("id", code);
                o.addProperty("nameEn", name[0]);
                o.addProperty("nameUr", name[1]);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("citiesList", list);
            return in.answer("success", data);
        };
        // the Qibla screen shares the device position: the last one is kept per number
        StubServer.Handler saveLocation = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return StubServer.refusal(request, "401", "unknown session");
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            String latitude = text(in.payload, "latitude");
            String longitude = text(in.payload, "longitude");
            if (latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()) {
                return StubServer.refusal(request, "1", "location is missing");
            }
            sharedLocations(s).put(session.msisdn, new String[]{latitude, longitude, String.valueOf(text(in.payload, "location"))});
            return in.answer("success", new JsonObject());
        };
        s.route("POST", "/general/get/savelocation", saveLocation);
        s.route("POST", "/save/location/1.0.0/savelocation", saveLocation);
        // the Quran recitations: the streams the server keeps, in order
        StubServer.Handler quran = request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonArray list = new JsonArray();
            for (String[] q : quranStreams(s)) {
                JsonObject o = new JsonObject();
                o.addProperty("sortOrder", q[0]);
                o.addProperty("itemName", q[1]);
                o.addProperty("url", q[2]);
                o.addProperty("totalTime", q[3]);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageTitle", "Quran Kareem");
            data.add("streamList", list);
            return in.answer("success", data);
        };
        // the Quran content: the verses the server keeps, grouped by surah in order
        s.route("GET", "/reading/quran_content.json", request -> {
            JsonArray surahs = new JsonArray();
            JsonObject surah = null;
            synchronized (quranVerses(s)) {
                for (String[] v : quranVerses(s)) {
                    if (surah == null || surah.get("surah_number").getAsInt() != Integer.parseInt(v[0])) {
                        surah = new JsonObject();
                        surah.addProperty("surah_number", Integer.parseInt(v[0]));
                        surah.addProperty("surah_name", v[1]);
                        surah.add("ayahs", new JsonArray());
                        surahs.add(surah);
                    }
                    JsonObject ayah = new JsonObject();
                    ayah.addProperty("ayah_number", Integer.parseInt(v[2]));
                    ayah.addProperty("surah_number", Integer.parseInt(v[0]));
                    ayah.addProperty("juz_number", 1);
                    ayah.addProperty("juz_name", "الم");
                    ayah.addProperty("page_number", Integer.parseInt(v[3]));
                    ayah.addProperty("ayah_text_arabic", v[4]);
                    JsonObject translations = new JsonObject();
                    translations.addProperty("english", v[5]);
                    translations.addProperty("urdu", v[6]);
                    ayah.add("translations", translations);
                    surah.getAsJsonArray("ayahs").add(ayah);
                    surah.addProperty("total_ayahs", surah.getAsJsonArray("ayahs").size());
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("version", quranVersion(s));
            out.add("quran_kareem", surahs);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("POST", "/islam/hash/get/quranstreaming", quran);
        s.route("POST", "/jazzecare/1.0.0/getquranstreamingcontent", quran);
        s.route("POST", "/general/hash/get/cities", cityList);
        s.route("POST", "/jazzecare/1.0.0/getcities", cityList);
        // the assets CDN's locations file that the faith section reads (Production/locations.json): the same cities, in one country
        s.route("GET", "/Production/locations.json", request -> {
            JsonArray list = new JsonArray();
            for (String code : new java.util.TreeSet<>(cities(s).keySet())) {
                JsonObject o = new JsonObject();
                o.addProperty("cityName", cityNames(s).getOrDefault(code, new String[]{code, code})[0]);
                o.addProperty("cityCode", code);
                o.addProperty("sortOrder", String.valueOf(list.size() + 1));
                list.add(o);
            }
            JsonObject country = new JsonObject();
            country.addProperty("countryName", "Pakistan");
            country.addProperty("sortOrder", "1");
            country.add("cities", list);
            JsonArray countries = new JsonArray();
            countries.add(country);
            JsonObject out = new JsonObject();
            out.add("countries", countries);
            return StubServer.Response.json(200, out.toString());
        });
        // the assets CDN's stories and tilawat files: the streams kept, by group
        s.route("GET", "/Production/islamic-stories.json", request -> streamsFile(stories(s)));
        s.route("GET", "/Production/tilawat.json", request -> streamsFile(tilawat(s)));
        // the faith audio (recitations, stories, tilawat): a short tone each
        s.route("GET", "/faith/audio/{name}", request -> new StubServer.Response(200, "audio/wav", SpecialServiceEndpoints.tone(20, 440)));
        s.route("POST", "/islam/hash/get/ramadancontent", ramadan);
        s.route("POST", "/jazzecare/1.0.0/getramdancontent", ramadan);
        s.route("POST", "/islam/faithCarosal", carousel);
        s.route("POST", "/islam/get/ninetyninenames", names);
        s.route("POST", "/islam/hash/get/prayertiming", prayers);
        s.route("POST", "/jazzecare/1.0.0/getprayertimings", prayers);
        s.route("POST", "/islam/hash/get/sehraftartiming", sehrIftar);
        s.route("POST", "/jazzecare/1.0.0/getsehraftartimings", sehrIftar);
        s.route("POST", "/islam/get/tasbeh", tasbeeh);
        s.route("POST", "/jazzecare/1.0.0/gettasbeeh", tasbeeh);
    }

    /** A streams file: the streams kept (stories(), tilawat()), grouped by their group in order. */
    private static StubServer.Response streamsFile(List<String[]> streams) {
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        synchronized (streams) {
            for (String[] st : streams) {
                if (group == null || !group.get("identifier").getAsString().equals(st[1])) {
                    group = new JsonObject();
                    group.addProperty("heading", st[0]);
                    group.addProperty("identifier", st[1]);
                    group.add("streamList", new JsonArray());
                    groups.add(group);
                }
                JsonObject o = new JsonObject();
                o.addProperty("itemName", st[2]);
                o.addProperty("url", st[3]);
                o.addProperty("sortOrder", String.valueOf(group.getAsJsonArray("streamList").size() + 1));
                o.addProperty("category_identifier", st[1]);
                o.addProperty("totalTime", st[4]);
                group.getAsJsonArray("streamList").add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("stream", groups);
        return StubServer.Response.json(200, out.toString());
    }

    /** The last position each number shared: {latitude, longitude, address} (state "faithSharedLocations"). */
    @SuppressWarnings("unchecked")
    public static Map<String, String[]> sharedLocations(StubServer s) {
        return (Map<String, String[]>) s.state.computeIfAbsent("faithSharedLocations", k -> new ConcurrentHashMap<>());
    }

    /** The Ramadan updates the back office publishes, in order (state "faithRamadanUpdates"); a few by default. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> ramadanUpdates(StubServer s) {
        return (List<JsonObject>) s.state.computeIfAbsent("faithRamadanUpdates", k -> {
            List<JsonObject> l = java.util.Collections.synchronizedList(new ArrayList<JsonObject>());
            l.add(ramadanUpdate("Ramadan Mubarak", "html", true, "<p>May this Ramadan bring peace and blessings to you and your family.</p>"));
            l.add(ramadanUpdate("Dua for Sehri", "html", true, "<p>وَبِصَوْمِ غَدٍ نَّوَيْتُ مِنْ شَهْرِ رَمَضَانَ</p><p>I intend to keep the fast for tomorrow in the month of Ramadan.</p>"));
            l.add(ramadanUpdate("Dua for Iftar", "html", true, "<p>اللَّهُمَّ إِنِّي لَكَ صُمْتُ وَعَلَى رِزْقِكَ أَفْطَرْتُ</p><p>O Allah, I fasted for You and I break my fast with Your sustenance.</p>"));
            JsonObject quran = ramadanUpdate("Quran Kareem", "html", false);
            // the row of the in-list Quran player (the recitations, quranStreams())
            quran.addProperty("categoryIdentifier", "quran_streaming");
            l.add(quran);
            return l;
        });
    }

    /** Whether the back office turns Ramadan on, whatever the calendar says (state "faithRamadanOn"). */
    public static void publishRamadan(StubServer s, boolean on) {
        s.state.put("faithRamadanOn", on);
    }

    /** The Islamic configuration the dashboard sends: Ramadan on ("1") in the Hijri calendar's ninth month or while the back office turns it on. */
    static JsonObject islamicConfigurations(StubServer s) {
        boolean on = java.time.chrono.HijrahDate.now().get(java.time.temporal.ChronoField.MONTH_OF_YEAR) == 9
                || Boolean.TRUE.equals(s.state.get("faithRamadanOn"));
        JsonObject o = new JsonObject();
        o.addProperty("ramzanFlag", on ? "1" : "0");
        return o;
    }

    /** Publishes a Ramadan update (type weblink, banner or html; content its pages), opened on a tap when clickable. */
    public static JsonObject publishRamadanUpdate(StubServer s, String heading, String type, boolean clickable, String... content) {
        JsonObject u = ramadanUpdate(heading, type, clickable, content);
        ramadanUpdates(s).add(u);
        return u;
    }

    private static JsonObject ramadanUpdate(String heading, String type, boolean clickable, String... content) {
        JsonObject u = new JsonObject();
        u.addProperty("heading", heading);
        u.addProperty("type", type);
        u.addProperty("clickable", String.valueOf(clickable));
        // every content item the back office sends has its category (the faith home looks each row's up)
        u.addProperty("categoryIdentifier", "ramadan-updates");
        JsonArray pages = new JsonArray();
        for (String c : content) pages.add(c);
        u.add("content", pages);
        return u;
    }

    /** The faith section's widget groups the back office publishes, per showing option (state "faithWidgets"). */
    @SuppressWarnings("unchecked")
    public static Map<String, List<JsonObject>> widgets(StubServer s) {
        return (Map<String, List<JsonObject>>) s.state.computeIfAbsent("faithWidgets", k -> {
            Map<String, List<JsonObject>> m = new ConcurrentHashMap<>();
            m.put("faith_revamp", defaultFaithHome());
            return m;
        });
    }

    /**
     * The faith home's widgets as the back office publishes them: the day's prayer times, and a tile
     * for each faith screen the home opens (its route as the tile's deeplink, a placeholder picture each).
     */
    private static List<JsonObject> defaultFaithHome() {
        List<JsonObject> l = new ArrayList<>();
        JsonObject prayers = widget("faith_revamp", "Prayer times", 1, new String[]{"Namaz"}, new int[]{1});
        prayers.addProperty("widgetTypeFormated", "Widget_Namaz_Timings");
        l.add(prayers);
        String[] titles = {"Prayer Times", "Qibla", "Tasbeeh", "Sehr & Iftar", "Islamic Stories", "Quran Recitation"};
        String[] routes = {"prayer_timings", "qibla_direction", "lansalor", "sehr_iftar", "islamic_stories", "quran_streaming"};
        JsonObject tiles = widget("faith_revamp", "Faith", 2, titles, new int[]{6, 5, 4, 3, 2, 1});
        tiles.addProperty("widgetTypeFormated", "Widget_Selfcare_Menu_Faith");
        for (int i = 0; i < routes.length; i++) {
            JsonObject c = tiles.getAsJsonArray("carouselWidgetList").get(i).getAsJsonObject();
            c.addProperty("deeplinkIdentifier", routes[i]);
            c.addProperty("mainImage", StubServer.url() + "carousel-image/faith-" + routes[i]);
        }
        l.add(tiles);
        return l;
    }

    /** Publishes a widget group under a showing option, with one card per title (sort orders as given). */
    public static JsonObject publishWidget(StubServer s, String showingOption, String heading, int sortOrder,
                                           String[] titles, int[] cardSortOrders) {
        JsonObject w = widget(showingOption, heading, sortOrder, titles, cardSortOrders);
        List<JsonObject> list = widgets(s).computeIfAbsent(showingOption, k -> new ArrayList<>());
        synchronized (list) {
            list.add(w);
        }
        return w;
    }

    /** A widget group of a showing option, with one card per title (sort orders as given). */
    private static JsonObject widget(String showingOption, String heading, int sortOrder, String[] titles, int[] cardSortOrders) {
        JsonObject w = new JsonObject();
        w.addProperty("widgetId", showingOption + "-" + heading);
        w.addProperty("widgetHeading", heading);
        w.addProperty("sortOrder", String.valueOf(sortOrder));
        JsonArray cards = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", w.get("widgetId").getAsString() + "-" + (i + 1));
            c.addProperty("title", titles[i]);
            c.addProperty("sortOrder", String.valueOf(cardSortOrders[i]));
            cards.add(c);
        }
        w.add("carouselWidgetList", cards);
        return w;
    }

    /** Fajr, sunrise, Zuhr, Asr, Maghrib and Isha as hours of local time. */
    public static double[] times(City c, LocalDate day, boolean hanfia) {
        return times(c, day, hanfia, 18, 0.833, 18);
    }

    /**
     * The times by the fiqah's method: Jafria (Shia Ithna-Ashari, Leva Institute, Qum) has Fajr at
     * 16 degrees, Maghrib at 4 and Isha at 14 below the horizon; the others as times(c, day, hanfia).
     */
    public static double[] times(City c, LocalDate day, String fiqah) {
        if (fiqah != null && fiqah.equalsIgnoreCase("Jafria")) return times(c, day, false, 16, 4, 14);
        return times(c, day, isHanfia(fiqah));
    }

    private static double[] times(City c, LocalDate day, boolean hanfia, double fajrAngle, double maghribAngle,
                                  double ishaAngle) {
        double d = day.toEpochDay() - 10957 - c.longitude / 360.0; // days from 2000-01-01 12:00 UT to local noon
        double g = Math.toRadians(fix(357.529 + 0.98560028 * d, 360));
        double q = fix(280.459 + 0.98564736 * d, 360);
        double l = Math.toRadians(fix(q + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g), 360));
        double e = Math.toRadians(23.439 - 0.00000036 * d);
        double ra = fix(Math.toDegrees(Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l))) / 15, 24);
        double decl = Math.asin(Math.sin(e) * Math.sin(l));
        double eqt = q / 15 - ra;
        double noon = fix(12 + c.utcOffsetHours - c.longitude / 15 - eqt, 24);
        double lat = Math.toRadians(c.latitude);
        double asrAltitude = Math.atan(1 / ((hanfia ? 2 : 1) + Math.tan(Math.abs(lat - decl))));
        return new double[] {
                noon - hourAngle(Math.toRadians(-fajrAngle), lat, decl),
                noon - hourAngle(Math.toRadians(-0.833), lat, decl),
                noon,
                noon + hourAngle(asrAltitude, lat, decl),
                noon + hourAngle(Math.toRadians(-maghribAngle), lat, decl),
                noon + hourAngle(Math.toRadians(-ishaAngle), lat, decl)
        };
    }

    /** Hours from noon until the sun stands at this altitude. */
    private static double hourAngle(double altitude, double lat, double decl) {
        double cos = (Math.sin(altitude) - Math.sin(decl) * Math.sin(lat)) / (Math.cos(decl) * Math.cos(lat));
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))) / 15;
    }

    private static double fix(double value, double range) {
        double v = value % range;
        return v < 0 ? v + range : v;
    }

    /** "HH:mm:ss", to the minute. */
    public static String clock(double hours) {
        int minutes = (int) Math.round(fix(hours, 24) * 60) % (24 * 60);
        return String.format("%02d:%02d:00", minutes / 60, minutes % 60);
    }

    private static JsonObject prayer(String en, String ur, double hours) {
        JsonObject o = new JsonObject();
        o.addProperty("labelEn", en);
        o.addProperty("labelUr", ur);
        o.addProperty("time", clock(hours));
        return o;
    }

    private static City cityOf(StubServer s, String code) {
        City c = code == null ? null : cities(s).get(code);
        // no city chosen yet: Islamabad, the city the faith home names until one is chosen
        return c != null ? c : cities(s).get("ISB");
    }

    private static boolean isHanfia(String fiqah) {
        return fiqah == null || fiqah.isBlank() || fiqah.equalsIgnoreCase("Hanfia");
    }

    private static LocalDate dateOf(String text) {
        try {
            return text == null ? LocalDate.now() : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            return LocalDate.now();
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

/*
 * Stand-in for the network-measurement SDK's collection server and speed-test targets (they
 * cannot be had here). Endpoints, under the SDK's base URL (the app.base.url setting's host:port):
 *  - GET  .../mcccollection/profile and POST .../mcccollect/mccsettings.ashx: the remote settings
 *    kept in state "mcc.settings" (key -> value), as <settings><setting key="..">value</setting>;
 *  - POST/GET .../mcccollect/registrationhandler.ashx: registers the device, giving each new one
 *    the next registration id (state "mcc.registrations": id -> query);
 *  - POST .../mcccollection/event: the uploaded AvroEvent batch (little-endian int header, then
 *    length-prefixed Avro records), each decoded and kept in state "mcc.events" (uid, event_type);
 *  - POST .../mcccollect/jsoncollectionhandler.ashx: JSON events, kept as text in "mcc.json_events";
 *  - GET  .../speedtest/download?size=N: N random bytes (default 4 MiB, at most 32 MiB) for download
 *    tests, counted in "mcc.downloaded_bytes";
 *  - POST .../speedtest/upload: reads and counts the uploaded bytes ("mcc.uploaded_bytes");
 *  - GET  .../speedtest/latency.txt: a small answer for ping and latency tests.
 */
package stubserver;

import com.bralatro.mcc.avroevent.AvroEvent;

import org.apache.avro.io.BinaryDecoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.specific.SpecificDatumReader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

final class MccEndpoints {
    private MccEndpoints() { }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        Map<String, String> settings = (Map<String, String>) s.state.computeIfAbsent("mcc.settings", k -> new ConcurrentHashMap<String, String>());
        Map<String, String> registrations = (Map<String, String>) s.state.computeIfAbsent("mcc.registrations", k -> new ConcurrentHashMap<String, String>());
        List<Map<String, String>> events = (List<Map<String, String>>) s.state.computeIfAbsent("mcc.events", k -> new CopyOnWriteArrayList<Map<String, String>>());
        List<String> jsonEvents = (List<String>) s.state.computeIfAbsent("mcc.json_events", k -> new CopyOnWriteArrayList<String>());
        AtomicLong uploaded = (AtomicLong) s.state.computeIfAbsent("mcc.uploaded_bytes", k -> new AtomicLong());
        AtomicLong downloaded = (AtomicLong) s.state.computeIfAbsent("mcc.downloaded_bytes", k -> new AtomicLong());
        AtomicInteger nextRegistration = new AtomicInteger(1000);

        StubServer.Handler settingsXml = req -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><settings>");
            for (Map.Entry<String, String> e : settings.entrySet()) {
                xml.append("<setting key=\"").append(escape(e.getKey())).append("\">").append(escape(e.getValue())).append("</setting>");
            }
            xml.append("</settings>");
            return new StubServer.Response(200, "application/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
        };
        s.route("GET", "/mcccollection/profile", settingsXml);
        s.route("POST", "/mcccollect/mccsettings.ashx", settingsXml);

        StubServer.Handler register = req -> {
            String query = req.query == null ? "" : req.query;
            String id = null;
            for (Map.Entry<String, String> e : registrations.entrySet()) {
                if (e.getValue().equals(deviceOf(query))) id = e.getKey();
            }
            if (id == null) {
                id = String.valueOf(nextRegistration.getAndIncrement());
                registrations.put(id, deviceOf(query));
            }
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><registration><registration_id>" + id
                    + "</registration_id><message>registered</message></registration>";
            return new StubServer.Response(200, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        };
        s.route("GET", "/mcccollect/registrationhandler.ashx", register);
        s.route("POST", "/mcccollect/registrationhandler.ashx", register);

        s.route("POST", "/mcccollection/event", req -> {
            byte[] body = body(req);
            ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            if (in.remaining() < 4 || in.getInt() != 1016) {
                return StubServer.Response.json(400, "{\"message\":\"not an event batch\"}");
            }
            SpecificDatumReader<AvroEvent> reader = new SpecificDatumReader<>(AvroEvent.class);
            int count = 0;
            while (in.remaining() >= 4) {
                int length = in.getInt();
                if (length < 0 || length > in.remaining()) return StubServer.Response.json(400, "{\"message\":\"truncated record\"}");
                BinaryDecoder decoder = DecoderFactory.get().binaryDecoder(body, in.position(), length, null);
                AvroEvent event = reader.read(null, decoder);
                in.position(in.position() + length);
                Map<String, String> kept = new ConcurrentHashMap<>();
                kept.put("uid", String.valueOf(event.getUid()));
                kept.put("event_type", String.valueOf(event.getEventType()));
                if (event.getEventSpeedtest() != null && event.getEventSpeedtest().getDownlinkRateAvg() != null) {
                    kept.put("downlink_rate_avg", String.valueOf(event.getEventSpeedtest().getDownlinkRateAvg()));
                }
                events.add(kept);
                count++;
            }
            return StubServer.Response.json(200, "{\"received\":" + count + "}");
        });
        s.route("POST", "/mcccollect/jsoncollectionhandler.ashx", req -> {
            jsonEvents.add(new String(body(req), StandardCharsets.UTF_8));
            return StubServer.Response.json(200, "{\"received\":1}");
        });

        s.route("GET", "/speedtest/download", req -> {
            long size = 4L << 20;
            if (req.query != null) {
                for (String pair : req.query.split("&")) {
                    if (pair.startsWith("size=")) size = Long.parseLong(pair.substring(5));
                }
            }
            byte[] random = (byte[]) s.state.computeIfAbsent("mcc.random_bytes", k -> {
                byte[] bytes = new byte[32 << 20];
                new Random().nextBytes(bytes);
                return bytes;
            });
            byte[] body = java.util.Arrays.copyOf(random, (int) Math.min(size, random.length));
            downloaded.addAndGet(body.length);
            return new StubServer.Response(200, "application/octet-stream", body);
        });
        s.route("POST", "/speedtest/upload", req -> {
            long total = uploaded.addAndGet(req.body.length);
            return StubServer.Response.json(200, "{\"received\":" + req.body.length + ",\"total\":" + total + "}");
        });
        s.route("GET", "/speedtest/latency.txt", req -> new StubServer.Response(200, "text/plain", "pong".getBytes(StandardCharsets.UTF_8)));
    }

    /** The request's body, unzipped when the SDK sent it gzip-encoded. */
    private static byte[] body(StubServer.Request req) throws java.io.IOException {
        if (!"gzip".equalsIgnoreCase(req.header("Content-Encoding"))) return req.body;
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(req.body))) {
            return in.readAllBytes();
        }
    }

    /** The device a registration query names (its installation id, else the whole query). */
    private static String deviceOf(String query) {
        for (String pair : query.split("&")) {
            if (pair.startsWith("installationid=")) return pair;
        }
        return query;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

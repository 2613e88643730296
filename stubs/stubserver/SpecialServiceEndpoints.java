/*
 * Stand-in for the backend's special-services endpoint ("special_service/specialService") that the
 * radio, support and special-offer screens call: it answers the widget groups the back office has
 * published for the requested showing option (publishWidget()), as kept, in the order published.
 * Signed requests are checked and answered signed, as SupportEndpoints does. It also stands in for
 * the radio stations' stream server ("radio/stream/{station}", the address a card lists): a live
 * stream of silence (PCM WAV) for as long as the player listens; the stations asked for are kept
 * in order (streamRequests()). While no radio widget is published, the default one is answered: two
 * stations on that stream server. tone() makes the finite audio (a steady tone, WAV) that the My World
 * audio catalogue and the tune previews serve.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SpecialServiceEndpoints {

    private SpecialServiceEndpoints() {
    }

    static void register(StubServer s) {
        s.route("POST", "/special_service/specialService", request -> {
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "444", "request signature does not match");
            JsonElement option = in.payload.get("showingOption");
            String key = option == null || option.isJsonNull() ? "" : option.getAsString();
            List<JsonObject> kept = widgets(s).getOrDefault(key, new ArrayList<>());
            if (kept.isEmpty() && "radio".equals(key)) kept = List.of(defaultRadio());
            JsonArray list = new JsonArray();
            synchronized (kept) {
                for (JsonObject w : kept) list.add(w.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("widgetMainResponseList", list);
            return in.answer("success", data);
        });
        s.route("GET", "/radio/stream/{station}", request -> {
            streamRequests(s).add(request.path.substring(request.path.lastIndexOf('/') + 1));
            return new StubServer.Response(200, "audio/wav", liveSilence());
        });
    }

    /** The radio screen's default stations, answered while none is published: two, each streamed by this server (a placeholder picture each). */
    static JsonObject defaultRadio() {
        JsonObject w = new JsonObject();
        w.addProperty("widgetId", "radio-default");
        w.addProperty("widgetHeading", "Live radio");
        w.addProperty("widgetTypeFormated", "specific_widget_for_radio_cards");
        JsonArray cards = new JsonArray();
        String[][] stations = {{"city-fm", "City FM", "2"}, {"sunrise-fm", "Sunrise FM", "1"}};
        for (String[] st : stations) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "radio-default-" + st[0]);
            c.addProperty("title", st[1]);
            c.addProperty("webUrl", StubServer.url() + "radio/stream/" + st[0]);
            c.addProperty("sortOrder", st[2]);
            c.addProperty("mainImage", StubServer.url() + "carousel-image/radio-default-" + st[0]);
            cards.add(c);
        }
        w.add("carouselWidgetList", cards);
        return w;
    }

    /** A steady tone of the given pitch and length: 16-bit mono PCM WAV at 8 kHz (a stream or preview this server makes). */
    static byte[] tone(int seconds, int hz) {
        final int rate = 8000;
        ByteBuffer wav = wavHeader(ByteBuffer.allocate(44 + rate * 2 * seconds), rate, rate * 2 * seconds);
        for (int i = 0; i < rate * seconds; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        return wav.array();
    }

    /** Puts on wav the 44-byte header of 16-bit mono PCM WAV at the given rate, followed by dataBytes of samples. */
    private static ByteBuffer wavHeader(ByteBuffer wav, int rate, int dataBytes) {
        return wav.order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
    }

    /** The stations whose stream was asked for, in order (state "radioStreamRequests"). */
    @SuppressWarnings("unchecked")
    public static List<String> streamRequests(StubServer s) {
        return (List<String>) s.state.computeIfAbsent("radioStreamRequests",
                k -> Collections.synchronizedList(new ArrayList<String>()));
    }

    /**
     * Silence as a live station sends it: 16-bit mono PCM WAV at 8 kHz, three seconds at once and
     * then as time passes, for ten minutes at most.
     */
    static InputStream liveSilence() {
        final int rate = 8000;
        final long data = rate * 2L * 600;
        final byte[] header = wavHeader(ByteBuffer.allocate(44), rate, (int) data).array();
        final long start = System.currentTimeMillis();
        return new InputStream() {
            private long sent;

            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (sent < header.length) {
                    int n = (int) Math.min(len, header.length - sent);
                    System.arraycopy(header, (int) sent, b, off, n);
                    sent += n;
                    return n;
                }
                if (sent - header.length >= data) return -1;
                long due;
                while ((due = rate * 2L * (3000 + System.currentTimeMillis() - start) / 1000) <= sent - header.length) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        throw new InterruptedIOException();
                    }
                }
                int n = (int) Math.min(len, Math.min(due, data) - (sent - header.length));
                Arrays.fill(b, off, off + n, (byte) 0);
                sent += n;
                return n;
            }
        };
    }

    /** The widget groups published per showing option (state "specialServiceWidgets"). */
    @SuppressWarnings("unchecked")
    public static Map<String, List<JsonObject>> widgets(StubServer s) {
        return (Map<String, List<JsonObject>>) s.state.computeIfAbsent("specialServiceWidgets",
                k -> new ConcurrentHashMap<String, List<JsonObject>>());
    }

    /**
     * Publishes a widget of the given type under a showing option, one card per title with its
     * stream address and sort order; answers the widget as kept.
     */
    public static JsonObject publishWidget(StubServer s, String showingOption, String widgetType, String heading,
                                           String[] titles, String[] streamUrls, String[] cardSortOrders) {
        JsonObject w = new JsonObject();
        w.addProperty("widgetId", showingOption + "-" + widgetType);
        w.addProperty("widgetHeading", heading);
        w.addProperty("widgetTypeFormated", widgetType);
        JsonArray cards = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", w.get("widgetId").getAsString() + "-" + (i + 1));
            c.addProperty("title", titles[i]);
            c.addProperty("webUrl", streamUrls[i]);
            if (cardSortOrders[i] != null) c.addProperty("sortOrder", cardSortOrders[i]);
            cards.add(c);
        }
        w.add("carouselWidgetList", cards);
        List<JsonObject> list = widgets(s).computeIfAbsent(showingOption, k -> new ArrayList<>());
        synchronized (list) {
            list.add(w);
        }
        return w;
    }
}

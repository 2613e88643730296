/*
 * Stand-in for the cricket data service that the legacy cricket screens call (its address and key
 * come from the remote configuration: "baseUrl", "Authorization"): fixtures
 * ("api/v1/fixtures/matches"), a series' schedule ("api/v1/schedules/{series}"), a tour's points
 * table ("api/v1/tour/{series}/points/table") and a match's short score card
 * ("api/v1/matches/{id}/shortscorecard"). The server keeps the matches published (publish), the
 * balls bowled in a live match (ball: the batting side's total, overs and wickets, each batsman's
 * runs and the bowler's figures follow from them) and the results (result: the match is finished
 * and the tour's points table is counted from the results, 2 points a win). A request without the
 * service's key (key) is refused (401).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CricketEndpoints {

    private CricketEndpoints() {
    }

    /** One match: its fixture as the service gives it, and its live innings. */
    private static final class Match {
        final String series;
        final JsonObject fixture;
        int runs, wickets, balls;
        final Map<String, Integer> batsmen = new LinkedHashMap<>();
        String bowler;
        int bowlerRuns, bowlerWickets, bowlerBalls;
        String winner;

        Match(String series, JsonObject fixture) {
            this.series = series;
            this.fixture = fixture;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Match> matches(StubServer s) {
        return (List<Match>) s.state.computeIfAbsent("cricket.matches", k -> new CopyOnWriteArrayList<Match>());
    }

    /** The service's key, which requests carry in the Authorization header (the project's remote configuration holds it). */
    public static String key(StubServer s) {
        return (String) s.state.computeIfAbsent("cricket.key", k -> "cricket-stand-in-key");
    }

    private static Match match(StubServer s, int id) {
        for (Match m : matches(s)) {
            if (m.fixture.get("mid").getAsInt() == id) return m;
        }
        throw new IllegalArgumentException("no match " + id);
    }

    /** Publishes a match of a series: state 1 live, 2 finished, 3 upcoming; date "yyyy-MM-dd HH:mm". */
    public static JsonObject publish(StubServer s, String series, int id, int state, String date, String title,
                                     String teamOne, String teamTwo) {
        JsonObject f = new JsonObject();
        f.addProperty("mid", id);
        f.addProperty("ms", state);
        f.addProperty("md", date);
        f.addProperty("mt", title);
        f.addProperty("t1t", teamOne);
        f.addProperty("t2t", teamTwo);
        matches(s).add(new Match(series, f));
        return f;
    }

    /** One ball of a live match, team one batting: runs off the bat to the batsman, or his wicket. */
    public static synchronized void ball(StubServer s, int id, String batsman, String bowler, int runs, boolean wicket) {
        Match m = match(s, id);
        if (!bowler.equals(m.bowler)) {
            m.bowler = bowler;
            m.bowlerRuns = 0;
            m.bowlerWickets = 0;
            m.bowlerBalls = 0;
        }
        m.balls++;
        m.bowlerBalls++;
        m.runs += runs;
        m.bowlerRuns += runs;
        m.batsmen.merge(batsman, runs, Integer::sum);
        if (wicket) {
            m.wickets++;
            m.bowlerWickets++;
            m.batsmen.remove(batsman);
        }
        m.fixture.addProperty("t1s", m.runs + "/" + m.wickets + " (" + overs(m.balls) + ")");
    }

    /** Ends a match: the winner (a team's name) and the result line. */
    public static synchronized void result(StubServer s, int id, String winner, String line) {
        Match m = match(s, id);
        m.winner = winner;
        m.fixture.addProperty("ms", 2);
        m.fixture.addProperty("rs", line);
    }

    private static String overs(int balls) {
        return balls / 6 + "." + balls % 6;
    }

    private static JsonArray fixtures(StubServer s, String series, int limit) {
        JsonArray out = new JsonArray();
        for (Match m : matches(s)) {
            if (out.size() >= limit) break;
            if (series == null || series.equals(m.series)) out.add(m.fixture.deepCopy());
        }
        return out;
    }

    /** The tour's table: a team a row, played/won/lost/no result/points, by points then wins. */
    private static JsonArray pointsTable(StubServer s, String series) {
        Map<String, int[]> table = new LinkedHashMap<>();
        for (Match m : matches(s)) {
            if (!series.equals(m.series) || m.fixture.get("ms").getAsInt() != 2) continue;
            for (String team : new String[]{m.fixture.get("t1t").getAsString(), m.fixture.get("t2t").getAsString()}) {
                int[] row = table.computeIfAbsent(team, t -> new int[4]);
                row[0]++;
                if (m.winner == null) row[3]++;
                else if (m.winner.equals(team)) row[1]++;
                else row[2]++;
            }
        }
        JsonArray pt = new JsonArray();
        table.entrySet().stream()
                .sorted((a, b) -> a.getValue()[1] * 2 + a.getValue()[3] != b.getValue()[1] * 2 + b.getValue()[3]
                        ? (b.getValue()[1] * 2 + b.getValue()[3]) - (a.getValue()[1] * 2 + a.getValue()[3])
                        : b.getValue()[1] - a.getValue()[1])
                .forEach(e -> {
                    int[] r = e.getValue();
                    JsonObject row = new JsonObject();
                    row.addProperty("tn", e.getKey());
                    row.addProperty("p", r[0]);
                    row.addProperty("w", r[1]);
                    row.addProperty("l", r[2]);
                    row.addProperty("nr", r[3]);
                    row.addProperty("po", r[1] * 2 + r[3]);
                    pt.add(row);
                });
        JsonObject group = new JsonObject();
        group.addProperty("T", series);
        group.add("pt", pt);
        JsonArray out = new JsonArray();
        out.add(group);
        return out;
    }

    private static JsonObject shortScoreCard(StubServer s, int id) {
        Match m = match(s, id);
        JsonObject card = new JsonObject();
        card.add("sm", m.fixture.deepCopy());
        int i = 1;
        for (Map.Entry<String, Integer> b : m.batsmen.entrySet()) {
            if (i > 2) break;
            card.addProperty("b" + i + "n", b.getKey());
            card.addProperty("b" + i + "r", String.valueOf(b.getValue()));
            i++;
        }
        if (m.bowler != null) {
            card.addProperty("bw1n", m.bowler);
            card.addProperty("bw1r", String.valueOf(m.bowlerRuns));
            card.addProperty("bw1w", String.valueOf(m.bowlerWickets));
            card.addProperty("bw1o", overs(m.bowlerBalls));
        }
        if (m.balls > 0) card.addProperty("rr", String.format(java.util.Locale.ROOT, "%.2f", m.runs * 6.0 / m.balls));
        return card;
    }

    private static String segment(String path, String before) {
        String[] parts = path.split("/");
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equals(before)) return parts[i + 1];
        }
        return null;
    }

    private static StubServer.Handler keyed(StubServer s, StubServer.Handler handler) {
        return request -> key(s).equals(request.header("Authorization"))
                ? handler.handle(request)
                : StubServer.Response.json(401, "{\"message\":\"unknown key\"}");
    }

    static void register(StubServer s) {
        s.route("POST", "/api/v1/fixtures/matches", keyed(s, request -> {
            JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            String series = body.has("Mainseries") ? body.get("Mainseries").getAsString() : null;
            int limit = body.has("offset") ? Integer.parseInt(body.get("offset").getAsString()) : Integer.MAX_VALUE;
            return StubServer.Response.json(200, fixtures(s, series, limit).toString());
        }));
        s.route("GET", "/api/v1/schedules/{series}", keyed(s, request ->
                StubServer.Response.json(200, fixtures(s, segment(request.path, "schedules"), Integer.MAX_VALUE).toString())));
        s.route("GET", "/api/v1/tour/{series}/points/table", keyed(s, request ->
                StubServer.Response.json(200, pointsTable(s, segment(request.path, "tour")).toString())));
        s.route("GET", "/api/v1/matches/{id}/shortscorecard", keyed(s, request ->
                StubServer.Response.json(200, shortScoreCard(s, Integer.parseInt(segment(request.path, "matches"))).toString())));
    }
}

// Stand-in for the game's ranking server (a game's server, not rebuilt). It keeps every posted
// score in memory and answers each post with the poster's rank among them and the ten best.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=ranking.RankingServer -Dexec.args=PORT
package ranking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingServer implements HttpHandler {

    private static final class Entry {
        final String username;
        final int score;

        Entry(String username, int score) {
            this.username = username;
            this.score = score;
        }
    }

    private final List<Entry> entries = new ArrayList<Entry>();
    private final HttpServer server;

    /** Serves POST /ranking on this machine's loopback address; port 0 takes a free one. */
    public RankingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ranking", this);
        server.start();
    }

    /** The URL that the game's ranking.url setting takes. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/ranking";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Entry posted = new Entry(form.getOrDefault("username", ""), Integer.parseInt(form.get("score")));

        StringBuilder reply = new StringBuilder();
        synchronized (entries) {
            entries.add(posted);
            // Stable: among equal scores the earlier post ranks first.
            entries.sort(Comparator.comparingInt((Entry e) -> e.score).reversed());
            reply.append("{\"myRank\":").append(entries.indexOf(posted) + 1).append(",\"top10\":[");
            for (int i = 0; i < Math.min(10, entries.size()); i++) {
                Entry e = entries.get(i);
                reply.append(i == 0 ? "" : ",").append("{\"username\":").append(JSONObject.quote(e.username))
                        .append(",\"score\":\"").append(e.score).append("\"}");
            }
            reply.append("]}");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RankingServer server = new RankingServer(Integer.parseInt(args[0]));
        System.out.println("Ranking server stand-in at " + server.url());
    }
}

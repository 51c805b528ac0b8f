// Stand-in for the game's challenge server: serves the records of a JSON file, newer than the asked timestamp.
package challengeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;

/**
 * Serves GET requests whose path ends in numbers_api.php on the loopback address. On each request
 * it rereads the JSON array file and returns the records whose timestamp exceeds the timestamp
 * query value, which is 0 if absent. Other requests get 404, and a thrown exception gets 500.
 */
public class ChallengeServer {

    public static HttpServer start(Path records, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            if (!"GET".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("numbers_api.php")) {
                send(exchange, 404, "not found");
                return;
            }
            try {
                long since = 0;
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String param : query.split("&")) {
                        if (param.startsWith("timestamp=")) {
                            since = Long.parseLong(param.substring(10));
                        }
                    }
                }
                JSONArray all = new JSONArray(new String(Files.readAllBytes(records), StandardCharsets.UTF_8));
                JSONArray newer = new JSONArray();
                for (int n = 0; n < all.length(); n++) {
                    if (all.getJSONObject(n).getLong("timestamp") > since) {
                        newer.put(all.getJSONObject(n));
                    }
                }
                send(exchange, 200, newer.toString());
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Challenge server at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}

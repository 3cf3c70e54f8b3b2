/*
 * Stands in for the organiser's API server, which cannot be had here. It serves data.json beside
 * this file to any user, keeps each user's last upload in memory and adds it to that user's data,
 * serves the files under files/, and refuses every activation code.
 *
 * Run: java stubs/StubServer.java [port]   (from the project folder; listens on 127.0.0.1 only)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    private final HttpServer mServer;
    private final Path mDir;
    private final Map<String, String> mUploads = new ConcurrentHashMap<>();

    private StubServer(int port, Path dir) throws IOException {
        mDir = dir;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static StubServer start(int port, Path dir) throws IOException {
        return new StubServer(port, dir);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String user = queryParameter(exchange, "user");
        if (path.equals("/api/data")) {
            String data = Files.readString(mDir.resolve("data.json"), StandardCharsets.UTF_8).trim();
            String upload = user == null ? null : mUploads.get(user);
            if (upload != null) {
                // The upload's tables (FavCompanies, ManagerMeets) are not in data.json, so its
                // members are added to the answer's object as they are.
                String members = upload.trim();
                members = members.substring(1, members.length() - 1).trim();
                if (!members.isEmpty()) {
                    data = data.substring(0, data.lastIndexOf('}')) + "," + members + "}";
                }
            }
            send(exchange, 200, "application/json", data.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/upload") && user != null) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!body.startsWith("{") || !body.endsWith("}")) {
                send(exchange, 400, "text/plain", "A JSON object is expected".getBytes(StandardCharsets.UTF_8));
                return;
            }
            mUploads.put(user, body);
            send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/api/activation")) {
            send(exchange, 403, "text/plain", "The activation code is not valid".getBytes(StandardCharsets.UTF_8));
        } else {
            Path file = mDir.resolve("files").resolve(path.substring(1)).normalize();
            if (!file.startsWith(mDir.resolve("files")) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = Files.probeContentType(file);
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        }
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port, Paths.get("stubs"));
        System.out.println("Stub API server on http://127.0.0.1:" + server.getPort());
    }
}

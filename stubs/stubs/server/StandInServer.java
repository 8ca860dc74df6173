package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's REST server (the routes of ApiService, paths from Endpoints): a JDK
 * HttpServer on 127.0.0.1 and a free port, JSON through Gson, every piece of data in memory.
 * What one call stores, the next reads: see {@link Store} for the behaviour of each route.
 * No e-mail, SMS or push leaves this process: codes are kept for {@link #lastCode(String)} and push
 * messages for {@link #pendingPushes(String)}.
 */
public final class StandInServer {
    private static HttpServer server;
    private static final Store store = new Store();

    private StandInServer() {
    }

    /** Starts the server once and returns its port; later calls return the same port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::handle);
            // Started from a daemon thread, the dispatcher thread is a daemon too: an idle stand-in keeps no JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return server.getAddress().getPort();
    }

    /** Forgets every user, device, place, message, code and push. */
    public static void reset() {
        synchronized (store) {
            store.clear();
        }
    }

    /** The last verification or recovery code for this e-mail or phone number, or null. */
    public static String lastCode(String login) {
        synchronized (store) {
            return store.codes.get(Store.key(login));
        }
    }

    /** Takes the push messages queued for this device (each a map with "type", "id", ...). */
    public static List<Map<String, String>> pendingPushes(String deviceId) {
        synchronized (store) {
            List<Map<String, String>> list = store.pushes.remove(deviceId);
            return list == null ? new ArrayList<>() : list;
        }
    }

    /** The push token this device sent last (UPDATE_FIREBASE_TOKEN), or null. */
    public static String firebaseToken(String deviceId) {
        synchronized (store) {
            Store.Device d = store.devices.get(deviceId);
            return d == null ? null : d.firebaseToken;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        Store.Reply reply;
        synchronized (store) {
            try {
                reply = store.route(path, query, body, exchange.getRequestHeaders().getFirst("X-DEVICE-ID"),
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            } catch (Store.NotFound e) {
                reply = Store.Reply.json(404, Store.fail(e.getMessage()));
            } catch (RuntimeException e) {
                reply = Store.Reply.json(400, Store.fail("Bad request: " + e));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }
}

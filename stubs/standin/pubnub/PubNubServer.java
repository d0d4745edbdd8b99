// Stand-in for the PubNub service (its subscribe API) that the served PubNub SDK reaches over HTTPS at
// ps.pndsn.com (mapped to 127.0.0.1 by -Djdk.net.hosts.file). It keeps, per subscribe key and channel, the
// payloads the pod stand-in publishes, and answers the SDK's long-poll GET /v2/subscribe/{subKey}/{channel}/0 (and /time/0, presence leave).
package standin.pubnub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import standin.Tls;

public final class PubNubServer {
    /**
     * An empty long-poll ends after 20 seconds here, a much shorter hold than the PubNub service's
     * own, which keeps a subscribe open for minutes.
     */
    private static final long POLL_MILLIS = 20_000;
    private static PubNubServer instance;

    private final HttpsServer server;
    private final List<Entry> entries = new ArrayList<>();
    private volatile long lastTimetoken;

    private static final class Entry {
        final long timetoken;
        final String subscribeKey;
        final String channel;
        final JsonElement payload;

        Entry(long timetoken, String subscribeKey, String channel, JsonElement payload) {
            this.timetoken = timetoken;
            this.subscribeKey = subscribeKey;
            this.channel = channel;
            this.payload = payload;
        }
    }

    private PubNubServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the stand-in once (port: -Dstandin.pubnub.port, default 443) and returns it. */
    public static synchronized PubNubServer start() throws Exception {
        if (instance == null) {
            instance = new PubNubServer(Integer.getInteger("standin.pubnub.port", 443));
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Queues a payload on a channel, for every subscriber of it. */
    public synchronized void publish(String subscribeKey, String channel, JsonElement payload) {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000);
        entries.add(new Entry(lastTimetoken, subscribeKey, channel, payload));
        notifyAll();
    }

    private synchronized JsonObject poll(String subscribeKey, List<String> channels, long since) throws InterruptedException {
        long now = Math.max(lastTimetoken, System.currentTimeMillis() * 10_000);
        JsonArray messages = new JsonArray();
        if (since != 0) {
            long deadline = System.currentTimeMillis() + POLL_MILLIS;
            long last = since;
            while (true) {
                for (Entry entry : entries) {
                    // Only literal channel names match, and the channel-group and filter-expr
                    // query parameters are ignored, so channel groups and message filters that
                    // PubNub applies have no effect here.
                    if (entry.timetoken > since && entry.subscribeKey.equals(subscribeKey) && channels.contains(entry.channel)) {
                        JsonObject message = new JsonObject();
                        // The shard, flags, issuer ("pod") and region are fixed values here,
                        // whereas PubNub sets the issuer to the publishing client's id and the
                        // region to where the message was published.
                        message.addProperty("a", "0");
                        message.addProperty("f", 0);
                        message.addProperty("i", "pod");
                        JsonObject published = new JsonObject();
                        published.addProperty("t", Long.toString(entry.timetoken));
                        published.addProperty("r", 1);
                        message.add("p", published);
                        message.addProperty("k", entry.subscribeKey);
                        message.addProperty("c", entry.channel);
                        message.add("d", entry.payload);
                        messages.add(message);
                        last = entry.timetoken;
                    }
                }
                long wait = deadline - System.currentTimeMillis();
                if (messages.size() > 0 || wait <= 0) {
                    break;
                }
                wait(wait);
            }
            now = last;
        }
        JsonObject timetoken = new JsonObject();
        timetoken.addProperty("t", Long.toString(now));
        timetoken.addProperty("r", 1);
        JsonObject envelope = new JsonObject();
        envelope.add("t", timetoken);
        envelope.add("m", messages);
        return envelope;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        int status = 200;
        JsonObject body;
        byte[] bytes = null;
        try {
            if (path.length >= 5 && "v2".equals(path[1]) && "subscribe".equals(path[2])) {
                List<String> channels = new ArrayList<>();
                for (String channel : URLDecoder.decode(path[4], StandardCharsets.UTF_8).split(",")) {
                    channels.add(channel);
                }
                body = poll(path[3], channels, Long.parseLong(query.getOrDefault("tt", "0")));
            } else if (path.length == 3 && "time".equals(path[1])) {
                JsonArray time = new JsonArray();
                time.add(Math.max(lastTimetoken, System.currentTimeMillis() * 10_000));
                bytes = time.toString().getBytes(StandardCharsets.UTF_8);
                body = null;
            } else if (path.length >= 3 && "v2".equals(path[1]) && "presence".equals(path[2])) {
                body = new JsonObject();
                body.addProperty("status", 200);
                body.addProperty("message", "OK");
                body.addProperty("service", "Presence");
            } else {
                status = 404;
                body = new JsonObject();
                body.addProperty("status", 404);
                body.addProperty("error", true);
                body.addProperty("message", "Not served by the stand-in");
            }
        } catch (InterruptedException | RuntimeException e) {
            status = 400;
            body = new JsonObject();
            body.addProperty("status", 400);
            body.addProperty("error", true);
            body.addProperty("message", String.valueOf(e));
        }
        if (bytes == null) {
            bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

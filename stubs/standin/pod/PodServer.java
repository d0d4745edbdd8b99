// Stand-in for the pod server and its key manager (not available here): HTTPS on 127.0.0.1, and on 443 under
// its names my.pod.example, standin.pods.example and my.pods.example (mapped by the hosts file), the calls the
// client makes (see the inventory's server-api.md), under POD, POD/webcontroller and the key manager POD/relay.
// State lives in PodState; real-time events go to the PubNub service stand-in (standin.pubnub).
// Start: PodServer.start(port) (port 0 picks a free one), or main; settings -Dstandin.pod.port (8443),
// -Dstandin.pubnub.port (443), -Dstandin.seed, -Dstandin.keystore; TLS from build/stand-in-tls.sh.
package standin.pod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gs.ti.wpt.lc.security.cryptolib.RSA;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.Tls;
import standin.pod.PodState.Connection;
import standin.pod.PodState.FileData;
import standin.pod.PodState.Member;
import standin.pod.PodState.Msg;
import standin.pod.PodState.Stream;
import standin.pod.PodState.User;
import standin.pubnub.PubNubServer;

/**
 * Serves the pod's HTTPS API and its key manager from in-memory PodState. Each request is parsed
 * into a Req, routed by path while the state lock is held, and answered with a Reply. Events a
 * handler queued in Req.after go to the PubNubServer only after the response is written, each 300
 * ms later, on one scheduler thread. Two listeners share the one handler: a loopback one on the
 * chosen port and one on port 443 at the address NAME resolves to. Static entry points (sendAs,
 * act, mailTo) let tests and the start command act as other users through the same handlers; they
 * read the single instance, so start must run first.
 */
public final class PodServer {
    /**
     * HTML escaping is off, so characters such as '<', '>', '=' and '&' inside JSON strings
     * (PresentationML, links) are written as they are rather than as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * The one running server: set by start, cleared by stop, and read by the static helpers, which
     * fail with a NullPointerException if start has not run.
     */
    private static PodServer instance;

    /**
     * The pod's own name, as the client makes it from a typed "standin". build/stand-in-tls.sh's hosts file maps
     * it, the app's default pod my.pod.example (which finds a user's pod from the email) and my.pods.example (the
     * pod of a personal account), to a second address, where the pod listens on 443 too.
     */
    public static final String NAME = "standin.pods.example";

    /**
     * The loopback listener; its bound port makes url.
     */
    private final HttpsServer server;
    /**
     * The listener on port 443 at the address NAME resolves to; it routes through the same handle
     * as server, so both reach the same state.
     */
    private final HttpsServer named;
    /**
     * All mutable data of the pod. Handlers read and write it only while holding its monitor,
     * which handle, sendAs, act and the other entry points take.
     */
    private final PodState state;
    private final PubNubServer pubNub;
    /**
     * A single thread, so queued events are published one at a time in the order they were
     * scheduled; stop discards those still waiting.
     */
    private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor();
    /**
     * The loopback base URL, built into the links the pod hands out: the key manager, avatars,
     * attachment thumbnails, the SSO redirect and reset links.
     */
    private final String url;
    /** Two-factor sign-in: the phone each user registered and the latest code sent to it. */
    private final Map<Long, String> phones = new HashMap<>();
    /**
     * The latest two-factor code per user id, with its send time; sendCode overwrites it and a
     * successful check removes it.
     */
    private final Map<Long, Code> codes = new HashMap<>();
    /** Password reset links made and not yet used: plid to user id. */
    private final Map<String, Long> resetLinks = new HashMap<>();
    /** Where the pod's text messages go besides its log: the host's phone, if it registered one. */
    private static volatile java.util.function.Consumer<String> phone;

    /**
     * value is the six-digit code as text; sent is the wall-clock time in milliseconds that the
     * ten-minute expiry in secondFactor counts from.
     */
    private record Code(String value, long sent) {
    }
    /**
     * The latest mail text per email address, as mailTo returns it; a new mail to the same address
     * replaces the previous one.
     */
    private final Map<String, String> mail = new HashMap<>();

    /**
     * The state is made first because handlers use it, then the PubNub server, then both
     * listeners, which serve at once. url takes the port actually bound, so a requested port of 0
     * yields the free port the system chose.
     */
    private PodServer(int port) throws Exception {
        state = new PodState();
        pubNub = PubNubServer.start();
        server = listen(new InetSocketAddress("127.0.0.1", port));
        // NAME must resolve, through the hosts file, or construction fails with an
        // UnknownHostException and start throws.
        named = listen(new InetSocketAddress(InetAddress.getByName(NAME), 443));
        url = "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Each listener gets its own TLS context from Tls and its own cached thread pool, so requests
     * run concurrently and are serialized only by the state lock in handle. The context "/" sends
     * every path to handle.
     */
    private HttpsServer listen(InetSocketAddress address) throws Exception {
        HttpsServer listener = HttpsServer.create(address, 0);
        listener.setHttpsConfigurator(new HttpsConfigurator(Tls.serverContext()));
        listener.createContext("/", this::handle);
        listener.setExecutor(Executors.newCachedThreadPool());
        listener.start();
        return listener;
    }

    /** Starts the pod stand-in (and the PubNub stand-in) once; returns the pod URL, e.g. https://127.0.0.1:8443. */
    public static synchronized String start(int port) throws Exception {
        // A second call ignores its port and returns the running server's URL.
        if (instance == null) {
            instance = new PodServer(port);
        }
        return instance.url;
    }

    /**
     * The port comes from the standin.pod.port system property, 8443 when unset.
     */
    public static String start() throws Exception {
        return start(Integer.getInteger("standin.pod.port", 8443));
    }

    /**
     * Both listeners stop with no wait for exchanges in progress, scheduled events are dropped,
     * and the PubNub server stops last; a later start builds all state afresh.
     */
    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance.named.stop(0);
            instance.events.shutdownNow();
            instance = null;
            PubNubServer.stop();
        }
    }

    /**
     * An optional first argument overrides the port property.
     */
    public static void main(String[] args) throws Exception {
        System.out.println("Pod stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.pod.port", 8443)));
    }

    /**
     * Sends a message as a seeded user through the same path as the client's send, encrypted with
     * the conversation's content key, a post with the public-room key as the client's is (for tests
     * and the start command: another user writing).
     */
    public static String sendAs(String username, String threadId, String text) throws Exception {
        // Passes no table, so the message carries no encryptedMedia.
        return sendAs(username, threadId, text, null);
    }

    /** The same, with structured data when a table is given: its rows of cells, opened by a link after the text. */
    public static String sendAs(String username, String threadId, String text, List<List<String>> table) throws Exception {
        // The plain text becomes the markup by escaping '&' first, so the ampersands added by the
        // next two replacements are not escaped again; e.g. "a<b & c" gives "a&lt;b &amp; c".
        return sendAs(username, threadId, text, table, text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    }

    /** The same, with the message's markup (PresentationML inside its root div) given as another client sends it. */
    private static String sendAs(String username, String threadId, String text, List<List<String>> table, String markup) throws Exception {
        // Reads the single instance, so start must have run.
        PodServer pod = instance;
        // The lock is held through ingest and through running the queued events, so they are
        // published on the caller's thread before this returns rather than through the 300 ms
        // scheduler.
        synchronized (pod.state) {
            // byName and streams.get give null for an unknown name or thread id, which then fails
            // with a NullPointerException and no message is stored.
            User user = pod.state.byName(username);
            Stream stream = pod.state.streams.get(threadId);
            // Wall posts (POST threads) are encrypted with the pod's public key set,
            // state.publicKeys; every other conversation uses its own content keys.
            Stream keys = "POST".equals(stream.type) ? pod.state.publicKeys : stream;
            // The payload has the fields a client send carries: text and PresentationML encrypted
            // for the chosen keys, and tokenIds, which ingest keeps on the message for encrypted
            // search and strips from the stored JSON.
            JsonObject payload = o("threadId", threadId, "version", "SOCIALMESSAGE", "msgFeatures", 7,
                    "format", "com.torrotra.messageml.v2", "messageDate", System.currentTimeMillis(),
                    "text", pod.state.encryptFor(keys, text), "tokenIds", pod.state.tokens(keys, text),
                    "presentationML", pod.state.encryptFor(keys, "<div data-format=\"PresentationML\" data-version=\"2.0\">" + markup + "</div>"));
            // The table travels as encrypted JSON media whose index is the text's length, placing
            // it right after the text; e.g. a text of 7 characters gives index 7.
            if (table != null) {
                payload.addProperty("encryptedMedia", pod.state.encryptFor(keys, GSON.toJson(o("mediaType", "JSON",
                        "content", List.of(o("index", text.length(), "type", "excel-rcp", "text", table))))));
            }
            // Events go to a local list, not to a Req, and are run right below instead of being
            // scheduled.
            List<Runnable> after = new ArrayList<>();
            Msg msg = pod.ingest(user, payload, after);
            after.forEach(Runnable::run);
            return msg.id;
        }
    }

    /**
     * What another user of the pod does, given as one line "USER ACTION ARGS" (the start's `pod` command;
     * tests call it too): `send CONVERSATION TEXT` sends a message to a room named CONVERSATION, or to the
     * user's IM with the user of that name; `post TEXT` posts TEXT on the user's wall, for the user's
     * followers; `markup CONVERSATION MARKUP` sends a message whose PresentationML is MARKUP (tags and all,
     * its text the words between them); `read CONVERSATION` reads it up to its last message;
     * `connect USER` asks that user to connect; `table CONVERSATION ROWS TEXT` sends TEXT with a table
     * (ROWS: cells split by ',', rows by ';'); `forgot-password` sends the pod's forgot-password form, and the
     * pod mails the user a reset link; `room NAME MEMBER...` creates a room named NAME (one word) with
     * the users of those names, as the client's create room call does (`searchable-room`: with its Searchable setting
     * on, so that the room is listed to others too); `rename OLD NEW` renames the room OLD
     * to NEW, as the client's room update does; `share POST` shares the post of that id on the user's
     * wall. Returns what the action made (a message id, a request's state, a link, a room id).
     */
    public static String act(String line) throws Exception {
        // Splits the line into user, action and the rest; the rest is split once more, so args[0]
        // is its first word and args[1] everything after it. E.g. "u1 send general hi all" gives
        // args "general" and "hi all".
        String[] words = line.trim().split(" ", 3);
        // A line of only a user and an action gives no args, and any action that reads them then
        // fails with an ArrayIndexOutOfBoundsException.
        String[] args = words.length > 2 ? words[2].split(" ", 2) : new String[0];
        switch (words[1]) {
            case "send":
                return sendAs(words[0], instance.conversation(words[0], args[0]).id, args[1]);
            case "markup":
                // The text is the markup with each run of adjacent tags turned into one space,
                // then trimmed; e.g. "<b>hi</b> there" gives "hi  there", while the markup goes on
                // unchanged.
                return sendAs(words[0], instance.conversation(words[0], args[0]).id, args[1].replaceAll("(<[^>]*>)+", " ").trim(), null, args[1]);
            case "forgot-password":
                return instance.resetLink(words[0]);
            case "read":
                // read takes the whole rest of the line as the conversation name, so the name may
                // contain spaces.
                return instance.readAs(words[0], instance.conversation(words[0], words[2]));
            case "connect": {
                List<Runnable> after = new ArrayList<>();
                synchronized (instance.state) {
                    // The request is made under the state lock and its alert published after the
                    // lock is released. The reply is always "pending", even when the pair already
                    // has a connection with another status.
                    instance.requestConnection(instance.state.byName(words[0]), instance.state.byName(words[2]), after);
                }
                after.forEach(Runnable::run);
                return "pending";
            }
            case "table": {
                // ROWS is the first word after the conversation and TEXT the rest. E.g. "a,b;c,d
                // Totals" gives rows [a, b] and [c, d] and the text "Totals " with a trailing
                // space; with no TEXT the text is empty.
                String[] rest = args[1].split(" ", 2);
                List<List<String>> table = new ArrayList<>();
                for (String row : rest[0].split(";")) {
                    // Each row is unmodifiable; an empty cell between commas stays as "", but
                    // String.split drops trailing empty cells, so "a,b," gives [a, b].
                    table.add(List.of(row.split(",")));
                }
                return sendAs(words[0], instance.conversation(words[0], args[0]).id, rest.length > 1 ? rest[1] + " " : "", table);
            }
            // The three room actions share roomAs, which tells them apart by the action word.
            case "room":
            case "searchable-room":
            case "rename":
                return instance.roomAs(words[0], words[1], args);
            case "post":
                // post sends to the user's own wall thread and takes the whole rest of the line as
                // its text.
                return sendAs(words[0], instance.state.byName(words[0]).postThreadId, words[2]);
            case "share":
                return instance.shareAs(words[0], words[2]);
            default:
                throw new IllegalArgumentException("no pod action " + words[1]);
        }
    }

    /**
     * Shares a post on the user's wall as the client's share does: a post with no text whose share block
     * names the post ("previousMsgId") and the innermost post it shows, for the user's followers.
     */
    private String shareAs(String username, String postId) throws Exception {
        List<Runnable> after = new ArrayList<>();
        Msg msg;
        synchronized (state) {
            User user = state.byName(username);
            // message() checks that the sharing user may see the post, throwing a 404 Fail
            // otherwise, which reaches act's caller directly since no handle turns it into a
            // reply.
            Msg post = message(postId, user);
            // Sharing a share shows the innermost original, so chains do not nest, while
            // previousMsgId still names the post shared directly. E.g. sharing S2, which shows P,
            // gives previousMsgId S2 and message P.
            String innermost = sharedId(post, true);
            // The block's version is that of the post shared; the new post has no text and goes
            // through ingest like any post, reaching the user's followers.
            msg = ingest(user, o("threadId", user.postThreadId, "version", "SOCIALMESSAGE", "msgFeatures", 7, "messageDate", System.currentTimeMillis(),
                    "text", "", "share", o("previousMsgId", post.id, "message", o("messageId", innermost == null ? post.id : innermost, "version", version(post)))), after);
        }
        after.forEach(Runnable::run);
        return msg.id;
    }

    /**
     * What the pod's forgot-password page sends to the user's email address: a link that resets the
     * password once, printed in the pod's log. The start's `pod USER forgot-password` is the user
     * sending the form.
     */
    private String resetLink(String name) {
        // The plid is a fresh id kept until a reset uses it, so several links for one user may be
        // valid at once, each usable only once.
        synchronized (state) {
            User user = state.byName(name);
            String plid = PodState.newId();
            resetLinks.put(plid, user.id);
            // The pod URL is form-encoded so its ':' and '/' stay inside the one podUrl query
            // value.
            String link = "symphony://resetPassword?podUrl=" + java.net.URLEncoder.encode(url, StandardCharsets.UTF_8)
                    + "&plid=" + plid + "&userId=" + user.id;
            mail(user, "reset your password at " + link);
            return link;
        }
    }

    /** Registers the host's phone, which receives the text messages the pod sends (sign-in codes). */
    public static void phone(java.util.function.Consumer<String> receiver) {
        // The field is volatile, so sendCode on a request thread sees a receiver registered from
        // another thread; null stops delivery to it, leaving only the log.
        phone = receiver;
    }

    /** The user reads the conversation up to its last message, as the client's read receipt says. */
    private String readAs(String username, Stream stream) {
        List<Runnable> after = new ArrayList<>();
        Msg last;
        synchronized (state) {
            // last is null for a conversation with no SOCIALMESSAGE, and read then fails with a
            // NullPointerException.
            last = lastMessage(stream);
            read(state.byName(username), stream, last, after);
        }
        // Published on the caller's thread once the lock is released.
        after.forEach(Runnable::run);
        return last.id;
    }

    /** Creates or renames a room as USERNAME through the handlers of the client's calls, then publishes their events. */
    private String roomAs(String username, String action, String[] args) {
        // A fresh Req carries the parameters the room handlers read and collects the events they
        // queue in r.after.
        Req r = new Req();
        String id;
        synchronized (state) {
            User me = state.byName(username);
            // "room" and "searchable-room" both end in "room"; "rename" does not.
            if (action.endsWith("room")) {
                JsonArray members = new JsonArray();
                // Members are given by name and sent as their ids in text, as the handler expects;
                // an unknown name fails with a NullPointerException.
                for (String name : args.length > 1 ? args[1].split(" ") : new String[0]) {
                    members.add(Long.toString(state.byName(name).id));
                }
                // Only searchable-room sets discoverable, which makes the room visible in others'
                // searches and room lists.
                r.json = o("stream", o("name", args[0], "discoverable", action.startsWith("searchable")), "members", members);
                // createRoom answers with the room view as JSON, so the new room's id is read back
                // from the reply body.
                id = JsonParser.parseString(new String(createRoom(r, me).body, StandardCharsets.UTF_8)).getAsJsonObject().get("id").getAsString();
            } else {
                id = conversation(username, args[0]).id;
                // The update JSON holds only the new name, so roomManager leaves the description,
                // adding of members and discoverability as they were.
                r.params.putAll(Map.of("action", "update", "threadid", id, "room", GSON.toJson(o("name", args[1]))));
                // roomManager's update requires the user to own the room, else a 403 Fail reaches
                // the caller.
                roomManager(r, me);
            }
        }
        r.after.forEach(Runnable::run);
        return id;
    }

    /** The conversation of a user that a person names: a room by its name, or the IM with another user. */
    private Stream conversation(String username, String name) {
        // An unknown user fails with a NullPointerException; other may be null, when the name is a
        // room's and not a user's.
        synchronized (state) {
            long self = state.byName(username).id;
            User other = state.byName(name);
            for (Stream stream : state.streams.values()) {
                // An IM matches when it has both users, a room when its name equals the given one
                // ignoring case. The first stream in state.streams iteration order wins, so with
                // several matches the result depends on that order.
                boolean im = "IM".equals(stream.type) && other != null && stream.members.containsKey(other.id);
                if (stream.members.containsKey(self) && (im || name.equalsIgnoreCase(stream.name))) {
                    return stream;
                }
            }
            // No matching conversation of this user is an IllegalArgumentException.
            throw new IllegalArgumentException(username + " has no conversation " + name);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    static final class Req {
        /**
         * path is the normalized form set by parse: slashes merged, the /sso and /webcontroller
         * prefixes dropped, no trailing slash.
         */
        String method, path;
        /** Whether the request came through the pod's SSO door (`/sso`), where sign-in goes through SSO. */
        boolean sso;
        /**
         * Query and urlencoded body fields merged into one map; the body is parsed second, so its
         * field wins over a query field of the same name.
         */
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        /**
         * Multipart parts by form field name; a repeated name keeps the last part.
         */
        final Map<String, Part> parts = new HashMap<>();
        /**
         * JsonNull unless a body came that is neither form nor multipart; handlers that call
         * getAsJsonObject on it fail with an IllegalStateException, answered 500.
         */
        JsonElement json = JsonNull.INSTANCE;
        HttpExchange exchange;
        /**
         * Events the handler queues; handle schedules them only after the response is written, so
         * the client has its reply before the event.
         */
        final List<Runnable> after = new ArrayList<>();

        String p(String key) {
            return params.get(key);
        }

        /**
         * Only the first value of a repeated header.
         */
        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        boolean is(String method, String path) {
            return this.method.equals(method) && this.path.equals(path);
        }

        /**
         * The request's "data" object, or an empty object when the body has none, so handlers can
         * call has() without a null check.
         */
        JsonObject data() {
            return json.isJsonObject() && json.getAsJsonObject().has("data") ? json.getAsJsonObject().getAsJsonObject("data") : new JsonObject();
        }
    }

    static final class Part {
        String filename, contentType;
        byte[] bytes;
    }

    /**
     * Defaults to 200 with a JSON content type; headers are a list so that Set-Cookie can appear
     * more than once.
     */
    static final class Reply {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        final List<String[]> headers = new ArrayList<>();

        Reply header(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }
    }

    /**
     * Thrown from any handler to end it with its own status and JSON body, which handle sends
     * unchanged.
     */
    static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(int status, JsonElement body) {
            super("HTTP " + status);
            reply = json(body);
            reply.status = status;
        }
    }

    /**
     * Serializes with the shared Gson, so HTML characters stay unescaped.
     */
    static Reply json(JsonElement body) {
        Reply reply = new Reply();
        reply.body = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    static Reply bytes(byte[] body, String type) {
        Reply reply = new Reply();
        reply.body = body;
        reply.type = type;
        return reply;
    }

    /**
     * The body is {"status", "message"}, with status "UNAUTHORIZED" only for 401 and "ERROR" for
     * every other code.
     */
    static Fail fail(int status, String message) {
        return new Fail(status, o("status", status == 401 ? "UNAUTHORIZED" : "ERROR", "message", message));
    }

    /** A JSON object from name/value pairs; values go through Gson. */
    static JsonObject o(Object... pairs) {
        JsonObject object = new JsonObject();
        // Names and values alternate, and an odd count fails with an
        // ArrayIndexOutOfBoundsException. A value becomes its JSON tree, so lists and records
        // nest, null becomes JSON null, and a repeated name keeps the later value.
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Req req = new Req();
        try {
            parse(exchange, req);
            // All routes share one lock, so handlers never run concurrently and the state needs no
            // other synchronization.
            synchronized (state) {
                reply = route(req);
            }
        } catch (Fail e) {
            reply = e.reply;
        } catch (Exception e) {
            reply = json(o("status", "ERROR", "message", String.valueOf(e)));
            // Bad input surfacing as an IllegalArgumentException (NumberFormatException included,
            // as a subclass) or a NullPointerException is a 400; anything else, such as a
            // malformed JSON body, is a 500.
            reply.status = e instanceof IllegalArgumentException || e instanceof NullPointerException ? 400 : 500;
        }
        for (String[] header : reply.headers) {
            exchange.getResponseHeaders().add(header[0], header[1]);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        // A length of -1 tells HttpExchange there is no body; 0 would mean a chunked one.
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
        // Each event is scheduled 300 ms out only now, after the response is sent; events queued
        // before a handler threw are scheduled too.
        for (Runnable event : req.after) {
            events.schedule(event, 300, TimeUnit.MILLISECONDS);
        }
    }

    private static void parse(HttpExchange exchange, Req req) throws IOException {
        req.exchange = exchange;
        req.method = exchange.getRequestMethod();
        // The raw path keeps percent escapes, which handlers decode where they need to; runs of
        // slashes collapse, e.g. "//api///v3" becomes "/api/v3".
        String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
        // The /sso prefix only sets the flag and is then dropped, so both doors share the same
        // routes.
        req.sso = path.startsWith("/sso/");
        path = req.sso ? path.substring("/sso".length()) : path;
        // /webcontroller is dropped after /sso, so "/sso/webcontroller/x" and "/webcontroller/x"
        // both route as "/x".
        req.path = path.startsWith("/webcontroller/") ? path.substring("/webcontroller".length()) : path;
        // A trailing slash is trimmed, except from the root path "/".
        if (req.path.length() > 1 && req.path.endsWith("/")) {
            req.path = req.path.substring(0, req.path.length() - 1);
        }
        form(exchange.getRequestURI().getRawQuery(), req.params);
        // Each cookie is split at its first '=', so values may contain '='; entries with no name
        // are skipped, and a repeated name keeps the last value.
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String cookie : header.split(";")) {
                    int eq = cookie.indexOf('=');
                    if (eq > 0) {
                        req.cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
                    }
                }
            }
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // String.valueOf turns a missing Content-Type into "null", which matches neither form nor
        // multipart and so leads to JSON parsing.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        // An empty body leaves params from the query only and json as JsonNull.
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/")) {
            // The original header goes on, not the lowercased one, because the boundary is
            // case-sensitive.
            multipart(body, exchange.getRequestHeaders().getFirst("Content-Type"), req.parts);
        } else {
            // Any other type, none included, is parsed as JSON; text that is not JSON fails the
            // whole request with a 500.
            req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
    }

    /**
     * Both names and values are URL-decoded ('+' becomes a space). A pair without '=' keeps an
     * empty value, and one starting with '=' keeps its whole text as the name; e.g. "a=1&b&=2"
     * gives a="1", b="" and "=2"="". Empty pairs from "&&" are skipped.
     */
    private static void form(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } else if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            }
        }
    }

    private static void multipart(byte[] body, String contentType, Map<String, Part> into) {
        // The boundary is read from the header, quoted or not; e.g. "multipart/form-data;
        // boundary=XyZ" gives "XyZ".
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        // Every part is preceded by CRLF, two dashes and the boundary; ISO-8859-1 turns each
        // character into exactly one byte.
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // A CRLF is added in front of the body so the first delimiter, which opens the body with
        // no CRLF of its own, matches the same pattern as all later ones.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            // Skips the delimiter and the CRLF ending its line to reach the part's headers.
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            // The part's bytes end right before the next delimiter, whose leading CRLF is not part
            // of the content.
            int next = indexOf(data, delimiter, headersStart);
            // The closing delimiter, the boundary followed by "--", has no header block and no
            // delimiter after it, so the loop ends there.
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            // Content starts after the blank line (CRLF CRLF) that ends the part's headers.
            part.bytes = Arrays.copyOfRange(data, headersEnd + 4, next);
            // The field name from Content-Disposition; the word boundary keeps the "name" inside
            // "filename=" from matching.
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            part.filename = headers.matches("(?is).*filename=\"([^\"]*)\".*") ? headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1") : null;
            // A part without a Content-Type header defaults to application/octet-stream.
            part.contentType = headers.matches("(?is).*content-type:\\s*([^\\r\\n]+).*") ? headers.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
            into.put(name, part);
            start = next;
        }
    }

    /**
     * A plain byte-by-byte search starting at from; -1 when absent, including when the pattern is
     * longer than the bytes left.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- sessions

    private User pod(Req r) {
        // The session key comes from the skey cookie, else an skey header; the CSRF token from its
        // request header, else the anti-csrf-cookie cookie.
        String skey = r.cookies.containsKey("skey") ? r.cookies.get("skey") : r.header("skey");
        String csrf = r.header("x-symphony-csrf-token") != null ? r.header("x-symphony-csrf-token") : r.cookies.get("anti-csrf-cookie");
        Long id = skey == null ? null : state.podSessions.get(skey);
        // Both must be present and the token must be the one issued with that session key;
        // anything else is a 401.
        if (id == null || csrf == null || !csrf.equals(state.podCsrf.get(skey))) {
            throw fail(401, "Invalid session");
        }
        return state.users.get(id);
    }

    /**
     * For checkauth, which also answers callers with no session.
     */
    private User podOrNull(Req r) {
        try {
            return pod(r);
        } catch (Fail e) {
            return null;
        }
    }

    private User km(Req r) {
        // Key manager sessions are separate from pod sessions: a kmsession cookie plus its token
        // in the x-km-csrf-token header, both issued by newKmSession.
        String session = r.cookies.get("kmsession");
        Long id = session == null ? null : state.kmSessions.get(session);
        // String.valueOf turns a missing header into the text "null", so the check compares rather
        // than throwing.
        if (id == null || !String.valueOf(r.header("x-km-csrf-token")).equals(state.kmCsrf.get(session))) {
            throw fail(401, "Invalid key manager session");
        }
        return state.users.get(id);
    }

    private Reply newPodSession(User user, JsonObject body) {
        // The session key is two fresh ids joined, and the CSRF token one more, stored under that
        // session key.
        String skey = PodState.newId() + PodState.newId();
        String csrf = PodState.newId();
        state.podSessions.put(skey, user.id);
        state.podCsrf.put(skey, csrf);
        // skey is HttpOnly; the anti-csrf cookie is not, which leaves it readable by page scripts
        // that send it back as a header.
        return json(body).header("Set-Cookie", "skey=" + skey + "; Path=/; Secure; HttpOnly")
                .header("Set-Cookie", "anti-csrf-cookie=" + csrf + "; Path=/; Secure");
    }

    private Reply newKmSession(User user) {
        String session = PodState.newId() + PodState.newId();
        String csrf = PodState.newId();
        state.kmSessions.put(session, user.id);
        state.kmCsrf.put(session, csrf);
        // The CSRF token comes back as a response header, not a cookie; the /login/sso route tells
        // the two apart by that.
        return json(o("status", "OK", "message", "OK")).header("Set-Cookie", "kmsession=" + session + "; Path=/; Secure; HttpOnly")
                .header("x-km-csrf-token", csrf);
    }

    /**
     * The key manager is served by this same pod under /relay, which route sends to keyManager.
     */
    private String keyManagerUrl() {
        return url + "/relay";
    }

    // ---------------------------------------------------------------- routes

    private Reply route(Req r) throws Exception {
        String path = r.path;
        // Key manager and login calls, then a few public calls, are handled before the session
        // check; everything after pod(r) needs a signed-in user.
        if (path.startsWith("/relay/")) {
            return keyManager(r, path.substring("/relay".length()));
        }
        if (path.startsWith("/login/")) {
            return login(r);
        }
        switch (path) {
            case "/":
                // The pod's web client, as far as the app's web views use it: the forgot-password form,
                // whose field the app fills in.
                return bytes(("<html><body><form method=\"post\" action=\"/login/forgotpassword\">"
                        + "<input name=\"recover-email\" type=\"email\"><button>Send a reset link</button></form></body></html>")
                        .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            case "/podLoginInformation": {
                // A user who signs in by SSO is sent to the pod's SSO door.
                User user = state.byName(String.valueOf(r.p("emailAddress")));
                // An SSO user is given the pod's name with /sso appended, which parse strips and
                // marks as the SSO door; an unknown user gets an empty object.
                return json(user == null ? new JsonObject() : o("podDomain", seeded(user, "sso") ? NAME + "/sso" : NAME));
            }
            case "/v3/version-requirement":
                // Seed values pass through as they are; a key missing from the seed gives JSON
                // null.
                return json(o("androidMinVersion", state.seed.get("androidMinVersion")));
            case "/public/podInfo":
                return json(o("data", o("publicPod", state.seed.get("publicPod"), "cep", false, "keyManagerUrl", keyManagerUrl(), "logPerformance", false)));
            case "/HealthCheck/version":
                return json(o("version", "62.0.0", "status", "OK"));
            case "/avatars":
                // userId is required: a missing one gives a NumberFormatException, answered 400.
                User owner = state.users.get(Long.parseLong(r.p("userId")));
                if (owner == null || owner.avatar == null) {
                    throw fail(404, "No avatar");
                }
                return bytes(owner.avatar, "image/jpeg");
            default:
                break;
        }
        // Email verification needs no pod session, since it comes before sign-in.
        if (path.startsWith("/v2/users/me/emailVerifications")) {
            return emailVerification(r);
        }
        if (path.equals("/rtc/cs/rtc/v1/conferences")) {
            // Meeting calls authenticate with a bearer token from /login/idm/tokens or
            // /settings-web/api/v1/tokens, not with a session.
            if (!state.meetingTokens.contains(String.valueOf(r.header("Authorization")).replaceFirst("^Bearer ", ""))) {
                throw fail(401, "Invalid meeting token");
            }
            return json(o("conferences", new JsonArray()));
        }
        // Two-factor phone registration runs before a session exists.
        if (path.startsWith("/api/v1/twofa/phone")) {
            return twoFactorPhone(r);
        }
        User me = pod(r);
        if (path.startsWith("/keystore/") || path.equals("/certificateauthority/bulk")) {
            return keystore(r, me);
        }
        if (path.startsWith("/maestro/")) {
            return maestro(r, me, path.substring("/maestro".length()));
        }
        // messages dispatches on the exact path and answers 404 for any other in these groups.
        if (path.startsWith("/dataquery/") || path.startsWith("/ingestor/") || path.equals("/send_read_receipt")
                || path.startsWith("/attachment/") || path.equals("/unread_count") || path.equals("/bootstrap")) {
            return messages(r, me, path);
        }
        if (path.startsWith("/api/")) {
            return conversations(r, me, path);
        }
        if (path.startsWith("/search/") || path.startsWith("/client-bff/")) {
            return search(r, me, path);
        }
        if (path.startsWith("/pubnub/")) {
            return pubnub(r, me, path);
        }
        // Everything else is handled, or refused with a 404, by misc.
        return misc(r, me, path);
    }

    private Reply login(Req r) throws Exception {
        switch (r.path) {
            case "/login/checkauth": {
                User me = podOrNull(r);
                JsonObject body = o("status", me == null ? "UNAUTHORIZED" : "OK", "message", me == null ? "Not logged in" : "OK",
                        "keymanagerUrl", keyManagerUrl(), "authenticationType", r.sso ? "sso" : "password", "ssoDisabledForMobile", false);
                // At the SSO door the body also says where the browser signs in.
                if (r.sso) {
                    body.addProperty("redirectUrl", url + "/sso/login/sso");
                }
                // No session is a 401 and a signed-in user with an unverified email a 405, both
                // carrying the same body, so keymanagerUrl and the authentication type are still
                // there.
                if (me == null || !me.emailVerified) {
                    throw new Fail(me == null ? 401 : 405, body);
                }
                return json(body);
            }
            case "/login/salt": {
                // Takes userName or, failing that, userEmail.
                String name = r.p("userName") != null ? r.p("userName") : r.p("userEmail");
                if (name == null || name.isEmpty()) {
                    throw fail(400, "userName is required");
                }
                User user = state.byName(name);
                // An unknown name still gets a salt, from state.unknownSalt, and no userName; a
                // known user also gets the stored username back.
                return json(user == null ? o("salt", state.unknownSalt(name), "status", "OK")
                        : o("salt", user.salt, "userName", user.username, "status", "OK"));
            }
            case "/login/v2/username_password": {
                User user = state.byName(String.valueOf(r.p("userName")));
                // The hash is compared exactly as sent against the stored one.
                if (user == null || !user.hPassword.equals(r.p("hPassword"))) {
                    throw fail(401, "invalid credentials");
                }
                // Two-factor users must pass secondFactor before any session is made; it throws a
                // 422 or 401 Fail otherwise.
                if (seeded(user, "twoFactor")) {
                    secondFactor(user, r.p("code"));
                }
                // The reply gives the user's PubNub channel and the subscribe key for real-time
                // events.
                return newPodSession(user, o("status", "OK", "pubNubChannel", user.channel, "subscriberKey", state.subscribeKey));
            }
            case "/login/sso": {
                // The SSO sign-in page, the identity provider's part: signs in the pod's SSO user with
                // both sessions' cookies and sends the browser on to the pod's web client with the key
                // manager's token, where the client takes over.
                User user = state.users.values().stream().filter(seededUser -> seeded(seededUser, "sso")).findFirst().orElseThrow();
                Reply reply = newPodSession(user, o("status", "OK"));
                String location = url + "/";
                // newKmSession gives a Set-Cookie header, copied over, and the x-km-csrf-token
                // header, whose value goes into the redirect's query instead, e.g.
                // "<pod>/?x-km-csrf-token=T".
                for (String[] header : newKmSession(user).headers) {
                    if (header[0].equals("Set-Cookie")) {
                        reply.header(header[0], header[1]);
                    } else {
                        location += "?x-km-csrf-token=" + header[1];
                    }
                }
                reply.status = 302;
                return reply.header("Location", location);
            }
            case "/login/refresh_token": {
                // A new session key and token are issued; the old skey stays valid.
                User me = pod(r);
                return newPodSession(me, o("status", "OK", "message", "refresh_token"));
            }
            case "/login/ack_refresh_token":
                // Only checks the session.
                pod(r);
                return json(o("status", "OK"));
            case "/login/logout": {
                pod(r);
                // Only the session this request used ends; the user's other sessions stay.
                String skey = r.cookies.containsKey("skey") ? r.cookies.get("skey") : r.header("skey");
                state.podSessions.remove(skey);
                state.podCsrf.remove(skey);
                return json(o("status", "OK"));
            }
            case "/login/forgotpassword": {
                // Known and unknown addresses get the same page; only a known one gets a mail.
                User user = state.byName(String.valueOf(r.p("recover-email")));
                if (user != null) {
                    resetLink(user.username);
                }
                return bytes("<html><body>If the address is known, a link to reset the password was sent to it.</body></html>"
                        .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
            case "/login/resetpassword": {
                // The link must exist and belong to the userId given; String.valueOf turns a
                // missing plid into "null".
                Long id = resetLinks.get(String.valueOf(r.p("plid")));
                if (id == null || !Long.toString(id).equals(r.p("userId"))) {
                    throw fail(403, "This password link is not valid");
                }
                // Removed before use, so each link resets the password once.
                resetLinks.remove(r.p("plid"));
                User user = state.users.get(id);
                // Both the pod's and the key manager's salt and hash are replaced by the values
                // sent.
                user.salt = r.p("salt");
                user.hPassword = r.p("hPassword");
                user.kmSalt = r.p("kSalt");
                user.kmHPassword = r.p("khPassword");
                return json(o("status", "OK", "userId", Long.toString(id), "message", "The password was reset"));
            }
            case "/login/idm/tokens": {
                pod(r);
                // Tokens are kept in state.meetingTokens, where the conferences call checks them;
                // nothing in this class expires them.
                String token = PodState.newId();
                state.meetingTokens.add(token);
                return json(o("access_token", token, "expires_in", 3600));
            }
            default:
                throw fail(404, "Unknown login call " + r.path);
        }
    }

    /** Whether the user's entry in the seed sets a flag (twoFactor, sso). */
    private boolean seeded(User user, String flag) {
        // Looks the user up by id in the seed's users array; a user not listed, or a flag absent,
        // gives false.
        for (JsonElement entry : state.seed.getAsJsonArray("users")) {
            if (entry.getAsJsonObject().get("id").getAsLong() == user.id) {
                return flag(entry.getAsJsonObject(), flag);
            }
        }
        return false;
    }

    /**
     * A two-factor user's second factor at sign-in: a registered phone, then the latest code sent to
     * it, which a sign-in without a code sends anew. Answered with the errors the client reads.
     */
    private void secondFactor(User user, String code) {
        // Checks run in order: a registered phone (else 422, id 2000), a code given (else a new
        // code is sent, 422, id 1000), the latest code matching (else 401), sent at most ten
        // minutes ago (else 422, id 2000).
        Code sent = codes.get(user.id);
        if (!phones.containsKey(user.id)) {
            throw twoFactorError(2000, "missing phone number");
        } else if (code == null || code.isEmpty()) {
            // Each code-less attempt sends a fresh code, replacing the previous one.
            sendCode(user);
            throw twoFactorError(1000, "2fa code required");
        } else if (sent == null || !sent.value.equals(code)) {
            throw fail(401, "invalid 2fa code");
        } else if (System.currentTimeMillis() - sent.sent > TimeUnit.MINUTES.toMillis(10)) {
            throw twoFactorError(2000, "2fa code expired");
        }
        // A used code is removed, so it cannot sign in twice.
        codes.remove(user.id);
    }

    /**
     * 422 with an errors list of one entry whose id tells the client which step is missing.
     */
    private static Fail twoFactorError(int id, String message) {
        return new Fail(422, o("errors", List.of(o("id", id, "message", message))));
    }

    /** A new sign-in code by text message to the user's phone: printed in the pod's log and handed to the host's phone. */
    private void sendCode(User user) {
        // Six digits with leading zeros, e.g. 42 becomes "000042".
        String code = String.format("%06d", PodState.RANDOM.nextInt(1_000_000));
        codes.put(user.id, new Code(code, System.currentTimeMillis()));
        String text = "Your verification code is " + code;
        System.out.println("pod: SMS to " + phones.get(user.id) + ": " + text);
        // Read once into a local, since the volatile field may change between the null check and
        // the call.
        java.util.function.Consumer<String> receiver = phone;
        if (receiver != null) {
            receiver.accept(text);
        }
    }

    /**
     * A phone for two-factor sign-in, before there is a session: registered with the user's name and
     * password hash at sign-in (or for the session's user), then a code sent to it; `/verify` checks
     * the code sent to a phone.
     */
    private Reply twoFactorPhone(Req r) throws Exception {
        // A missing body fails here with an IllegalStateException (500), and a missing phoneNumber
        // with a NullPointerException (400).
        JsonObject body = r.json.getAsJsonObject();
        String number = body.get("phoneNumber").getAsString();
        // Verification looks for any registered phone with this number whose latest code matches,
        // and removes that code on success.
        if (r.path.endsWith("/verify")) {
            for (Map.Entry<Long, String> registered : phones.entrySet()) {
                Code sent = codes.get(registered.getKey());
                if (registered.getValue().equals(number) && sent != null && body.has("code") && sent.value.equals(body.get("code").getAsString())) {
                    codes.remove(registered.getKey());
                    return json(o("status", "OK"));
                }
            }
            throw new Fail(422, o("type", "INCORRECT_CODE", "message", "The code is not valid"));
        }
        // With userName in the body the caller is identified by name and password hash, before any
        // session; otherwise by the pod session.
        User user = body.has("userName") ? state.byName(body.get("userName").getAsString()) : pod(r);
        // The hash check applies only to the by-name form; a missing hPassword is compared as null
        // and fails with 401.
        if (user == null || body.has("userName") && !user.hPassword.equals(body.has("hPassword") ? body.get("hPassword").getAsString() : null)) {
            throw fail(401, "invalid credentials");
        }
        // A new number replaces the user's previous one, and a code is sent to it at once.
        phones.put(user.id, number);
        sendCode(user);
        return json(o("status", "OK"));
    }

    /**
     * A user's email verification, without a pod session: its status, a link "sent" to the address (printed in the
     * log; a mail server that defers the user's mail fails the send), the link's token checked.
     */
    private Reply emailVerification(Req r) {
        if (r.method.equals("GET")) {
            // GET takes the address as the last path segment, as given.
            User user = state.byName(r.path.substring(r.path.lastIndexOf('/') + 1));
            if (user == null) {
                throw fail(404, "No such user");
            }
            return json(o("data", o("verified", user.emailVerified, "verificationPending", user.verificationToken != null)));
        }
        JsonObject data = r.data();
        // A matching token marks its user verified and is cleared, so each link works once.
        if (data.has("token")) {
            for (User user : state.users.values()) {
                if (data.get("token").getAsString().equals(user.verificationToken)) {
                    user.emailVerified = true;
                    user.verificationToken = null;
                    return json(o("data", o("verified", true, "verificationPending", false)));
                }
            }
            throw fail(404, "This verification link is not valid");
        }
        User user = state.byName(data.get("emailAddress").getAsString());
        if (user == null) {
            throw fail(404, "No such user");
        }
        // mailDeferrals counts down, each send failing with 503 while it is above zero; e.g. with
        // 2, the third request sends the link.
        if (user.mailDeferrals > 0) {
            user.mailDeferrals--;
            System.out.println("Pod stand-in: mail to " + user.email + " deferred by its mail server");
            throw fail(503, "The mail server of " + user.email + " deferred the message");
        }
        // A new send replaces the token, so only the latest link verifies.
        user.verificationToken = PodState.newId();
        mail(user, "symphony://emailVerification?evt=" + user.verificationToken + "&pod=" + NAME);
        return json(o("data", o("verified", false, "verificationPending", true)));
    }

    /** Mail the pod sends, printed in its log; the latest to each address is kept. */
    private void mail(User to, String text) {
        mail.put(to.email, text);
        System.out.println("Pod stand-in: mail to " + to.email + ": " + text);
    }

    /** The latest mail the pod sent to this address, or null (for tests: what the user's mailbox shows). */
    public static String mailTo(String address) {
        // Takes the state lock because handlers write mail while holding it.
        synchronized (instance.state) {
            return instance.mail.get(address);
        }
    }

    private Reply keyManager(Req r, String path) throws Exception {
        switch (path) {
            case "/checkauth":
                km(r);
                return json(o("status", "OK"));
            case "/setsession": {
                // Opens a key manager session from a pod session key passed as a parameter, with
                // no password.
                Long id = state.podSessions.get(String.valueOf(r.p("skey")));
                if (id == null) {
                    throw fail(401, "Invalid pod session");
                }
                return newKmSession(state.users.get(id));
            }
            case "/salt": {
                User user = state.byName(String.valueOf(r.p("userName")));
                // Unknown users get state.unknownSalt, as in the pod's own salt call.
                return json(o("salt", user == null ? state.unknownSalt(String.valueOf(r.p("userName"))) : user.kmSalt));
            }
            case "/username_password": {
                User user = state.byName(String.valueOf(r.p("userName")));
                // The key manager has its own hash, kmHPassword, separate from the pod password's.
                if (user == null || !user.kmHPassword.equals(r.p("hPassword"))) {
                    throw fail(401, "invalid credentials");
                }
                return newKmSession(user);
            }
            case "/logout":
                km(r);
                state.kmSessions.remove(r.cookies.get("kmsession"));
                return json(o("status", "OK"));
            case "/keys/me": {
                // The user's RSA key pair, each in Base64 of its standard encoding.
                User me = km(r);
                return json(o("privateKey", PodState.b64(me.rsa.getPrivate().getEncoded()), "publicKey", PodState.b64(me.rsa.getPublic().getEncoded())));
            }
            case "/keys/entityKeyV2": {
                km(r);
                // The entity key wrapped by state.wrap, tagged with the highest rotation id among
                // the account keys.
                return json(o("rotationId", state.accountKeys.lastKey(), "key", state.wrap(state.entityKey)));
            }
            case "/keys/entityKey":
                km(r);
                // The entity key in Base64, unwrapped.
                return json(o("entityKey", PodState.b64(state.entityKey)));
            default:
                throw fail(404, "Unknown key manager call " + path);
        }
    }

    // ---------------------------------------------------------------- keys

    private JsonObject contentKey(Stream stream, long rotationId) throws Exception {
        // A stream's content key for one rotation, wrapped by state.wrap, with the pod's signature
        // over "streamId:rotationId", e.g. "s1:3".
        return o("threadId", stream.id, "streamId", stream.id, "rotationId", rotationId,
                "wrappedContentKey", state.wrap(stream.contentKeys.get(rotationId)), "relaySignature", signature(stream.id + ":" + rotationId));
    }

    private String signature(String text) throws Exception {
        // RSA.Sign gets the pod's private key as Base64 of its encoding; the last argument is
        // passed through unchanged.
        return PodState.b64(RSA.Sign(PodState.b64(state.podKeys.getPrivate().getEncoded()), text.getBytes(StandardCharsets.UTF_8), 1));
    }

    private Reply keystore(Req r, User me) throws Exception {
        List<JsonObject> data = new ArrayList<>();
        switch (r.path) {
            case "/keystore/wrappedAccountKeys":
                // A userId other than the caller's is refused; with none, the caller's keys are
                // meant.
                if (r.p("userId") != null && !r.p("userId").equals(Long.toString(me.id))) {
                    throw fail(403, "Not your keys");
                }
                for (Map.Entry<Long, byte[]> key : state.accountKeys.entrySet()) {
                    // Every account key, each wrapped for this user by wrapForUser.
                    data.add(o("version", 1, "rotationId", key.getKey(), "wrappedAccountKey", state.wrapForUser(me, key.getValue())));
                }
                break;
            case "/keystore/v1/wrappedContentKeys/public":
                for (long rotation : state.publicKeys.contentKeys.keySet()) {
                    JsonObject key = contentKey(state.publicKeys, rotation);
                    // Public entries carry the wrapped key twice, as wrappedContentKey and as key.
                    key.addProperty("key", key.get("wrappedContentKey").getAsString());
                    data.add(key);
                }
                break;
            case "/keystore/v1/wrappedContentKeys": {
                // Missing bounds mean all rotations; both ends are inclusive, e.g. start 2 and
                // stop 4 give rotations 2, 3 and 4 of every stream the user belongs to.
                long start = r.p("startRotationId") == null ? Long.MIN_VALUE : Long.parseLong(r.p("startRotationId"));
                long stop = r.p("stopRotationId") == null ? Long.MAX_VALUE : Long.parseLong(r.p("stopRotationId"));
                for (Stream stream : state.streams.values()) {
                    if (stream.members.containsKey(me.id)) {
                        for (long rotation : stream.contentKeys.subMap(start, true, stop, true).keySet()) {
                            data.add(contentKey(stream, rotation));
                        }
                    }
                }
                break;
            }
            case "/keystore/v1/wrappedContentKeys/multiple":
                for (JsonElement element : r.json.getAsJsonObject().getAsJsonArray("data")) {
                    String threadId = element.getAsJsonObject().get("threadId").getAsString();
                    long rotation = element.getAsJsonObject().get("rotationId").getAsLong();
                    // The public key set is matched by its own id first, then state.streams is
                    // searched.
                    Stream stream = threadId.equals(state.publicKeys.id) ? state.publicKeys : state.streams.get(threadId);
                    // Errors are given per entry, not for the whole call: FORBIDDEN for an unknown
                    // stream or one the user may not read, NOT_FOUND for a missing rotation.
                    // Non-members may read keys of public rooms and wall threads.
                    if (stream == null || stream != state.publicKeys && !stream.members.containsKey(me.id) && !stream.publicRoom && !"POST".equals(stream.type)) {
                        data.add(o("threadId", threadId, "rotationId", rotation, "errorResponse", "FORBIDDEN"));
                    } else if (!stream.contentKeys.containsKey(rotation)) {
                        data.add(o("threadId", threadId, "rotationId", rotation, "errorResponse", "NOT_FOUND"));
                    } else {
                        data.add(contentKey(stream, rotation));
                    }
                }
                break;
            case "/certificateauthority/bulk":
                for (JsonElement element : r.json.getAsJsonObject().getAsJsonArray("data")) {
                    String streamId = element.getAsJsonObject().get("streamId").getAsString();
                    // One signature per requested stream id, by the pod's key.
                    data.add(o("streamId", streamId, "symphonySignature", signature(streamId)));
                }
                break;
            default:
                throw fail(404, "Unknown keystore call " + r.path);
        }
        // Every keystore answer uses the same envelope: offset 0 and all matches at once.
        return json(o("offset", 0, "totalMatched", data.size(), "data", data));
    }

    // ---------------------------------------------------------------- users

    private String imageUrl(User user) {
        // v is the avatar version, which each upload raises, so a new picture gets a new URL; no
        // avatar gives "".
        return user.avatar == null ? "" : url + "/avatars?userId=" + user.id + "&v=" + user.avatarVersion;
    }

    /** A user's picture in its sizes; none without a picture, as the client reads a missing one (an empty URL is a path on the pod). */
    private JsonObject images(User user) {
        String image = imageUrl(user);
        return user.avatar == null ? new JsonObject() : o("50", image, "150", image, "500", image, "600", image, "orig", image);
    }

    /** Whether the user is of another pod. */
    private boolean crossPod(User user) {
        // Compares the pod the user belongs to with this pod's id.
        return user.pod() != state.podId;
    }

    private JsonObject person(User user) {
        // The seed's account entitlements are deep-copied so the user's overrides, laid over them,
        // never change the seed.
        JsonObject granted = state.seed.getAsJsonObject("accountEntitlement").deepCopy();
        user.entitlement.entrySet().forEach(entry -> granted.add(entry.getKey(), entry.getValue()));
        JsonArray entitlements = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : granted.entrySet()) {
            entitlements.add(o("name", entry.getKey(), "value", entry.getValue()));
        }
        return o("id", user.id, "prettyName", user.prettyName(), "firstName", user.firstName, "surname", user.surname,
                "username", user.username, "usernameNormalized", user.username.toLowerCase(Locale.ROOT), "emailAddress", user.email,
                "company", user.company, "companyName", user.company, "deptName", user.dept, "title", user.title,
                "location", user.location, "workPhone", "", "mobileNumber", "", "imageUrl", imageUrl(user), "images", images(user),
                "isCrossPodUser", crossPod(user), "crossPodUser", crossPod(user), "myCurrentThreadId", user.postThreadId, "active", true,
                "entitlement", entitlements);
    }

    private JsonObject userInfo(User user, User viewer) {
        // Followers are counted by scanning every user's followees.
        int followers = 0;
        for (User other : state.users.values()) {
            followers += other.followees.contains(user.id) ? 1 : 0;
        }
        // following says whether the viewer follows this user.
        return o("person", person(user), "followerCount", followers, "activeFollowerCount", followers,
                "followeeCount", user.followees.size(), "following", viewer.followees.contains(user.id));
    }

    private JsonObject sender(User user) {
        return o("id", user.id, "prettyName", user.prettyName(), "username", user.username, "emailAddress", user.email,
                "company", user.company, "imageUrl", imageUrl(user), "images", images(user), "userType", "lc");
    }

    private User user(String id) {
        // Ids arrive as text with surrounding space or as numbers written as doubles, e.g. "42.0"
        // becomes 42; other text fails with a NumberFormatException (400), a missing id with a
        // 404.
        User user = id == null ? null : state.users.get(Long.parseLong(id.trim().replaceAll("\\.0$", "")));
        if (user == null) {
            throw fail(404, "Unknown user " + id);
        }
        return user;
    }

    // ---------------------------------------------------------------- streams

    private Stream stream(String id, User me) {
        // Non-members may see public rooms, discoverable rooms and wall threads; anything else,
        // like an unknown or missing id, is a 404.
        Stream stream = id == null ? null : state.streams.get(id);
        if (stream == null || !stream.members.containsKey(me.id) && !(stream.publicRoom || stream.discoverable || "POST".equals(stream.type))) {
            throw fail(404, "Unknown conversation " + id);
        }
        return stream;
    }

    /**
     * For actions that need membership: a stream the user can see but has not joined is a 403.
     */
    private Stream memberStream(String id, User me) {
        Stream stream = stream(id, me);
        if (!stream.members.containsKey(me.id)) {
            throw fail(403, "Not a member of " + id);
        }
        return stream;
    }

    private JsonObject rotation(Stream stream) {
        return o("acceptedRotationId", stream.acceptedRotationId);
    }

    private JsonObject imView(Stream stream, User viewer) {
        // member is null when the viewer is not in the IM, and the per-viewer flags then fall back
        // to false.
        Member member = stream.members.get(viewer.id);
        List<Long> ids = new ArrayList<>(stream.members.keySet());
        List<String> names = new ArrayList<>();
        for (long id : ids) {
            // Names follow the order of the member ids.
            names.add(state.users.get(id).prettyName());
        }
        boolean hidden = member != null && member.hidden;
        // An IM is cross-pod when any member belongs to another pod.
        boolean crossPod = ids.stream().anyMatch(id -> crossPod(state.users.get(id)));
        return o("threadId", stream.id, "creationDate", stream.creationDate, "userIds", ids, "userPrettyNames", names,
                "active", stream.active, "crossPod", crossPod, "muteStream", member != null && member.muted, "isHidden", hidden,
                "hidden", hidden, "sendMessageDisabled", false, "cryptoRotationInfo", rotation(stream));
    }

    private JsonObject roomView(Stream stream, User viewer) {
        Member member = stream.members.get(viewer.id);
        JsonArray membership = new JsonArray();
        for (Map.Entry<Long, Member> entry : stream.members.entrySet()) {
            User user = state.users.get(entry.getKey());
            // One entry per member, with its id as text and its owner flag.
            membership.add(o("userId", Long.toString(user.id), "prettyName", user.prettyName(), "title", user.title,
                    "company", user.company, "imageUrl", imageUrl(user), "images", images(user), "isCrossPodUser", crossPod(user),
                    "crossPodUser", crossPod(user), "owner", entry.getValue().owner));
        }
        boolean hidden = member != null && member.hidden;
        return o("threadId", stream.id, "id", stream.id, "streamId", stream.id, "name", stream.name, "description", stream.description,
                "creationDate", stream.creationDate, "creatorId", Long.toString(stream.creatorId), "memberCount", stream.members.size(),
                "userIsOwner", member != null && member.owner, "publicRoom", stream.publicRoom, "copyDisabled", stream.copyDisabled,
                "discoverable", stream.discoverable, "crossPodRoom", stream.crossPod, "crossPod", stream.crossPod,
                "memberAddUserEnabled", stream.memberAddUserEnabled, "multiLateralRoom", false, "readOnly", stream.readOnly,
                "active", stream.active, "requested", false, "muteStream", member != null && member.muted,
                "scheduledMeeting", false, "userJoinDate", member == null ? 0 : member.joinDate, "hidden", hidden, "isHidden", hidden,
                "simplified", false, "cryptoRotationInfo", rotation(stream), "membership", membership, "roomType", "CHATROOM");
    }

    /**
     * Scans every message; only SOCIALMESSAGE counts, so room events (MAESTRO) do not change it;
     * null when none.
     */
    private Msg lastMessage(Stream stream) {
        Msg last = null;
        for (Msg msg : state.messages.values()) {
            if (msg.threadId.equals(stream.id) && "SOCIALMESSAGE".equals(version(msg)) && (last == null || msg.ingestionDate >= last.ingestionDate)) {
                last = msg;
            }
        }
        return last;
    }

    private JsonObject conversation(Stream stream, User viewer) {
        Member member = stream.members.get(viewer.id);
        Msg last = lastMessage(stream);
        boolean im = "IM".equals(stream.type);
        // Read time and last message time are both 0 when the viewer is no member or there is no
        // message.
        JsonObject item = o("type", im ? "im" : "room", "threadId", stream.id, "creationTime", stream.creationDate,
                "clientLastReadTime", member == null ? 0 : member.lastReadTime,
                "lastSocialMessageTime", last == null ? 0 : last.ingestionDate);
        item.add(im ? "instantChatView" : "roomView", im ? imView(stream, viewer) : roomView(stream, viewer));
        if (last != null) {
            // Delivery status and the last message are added only when a last message exists.
            item.addProperty("messageDeliveryStatus", deliveryStatus(last));
            item.add("lastSocialMessage", last.json);
        }
        return item;
    }

    private Reply conversations(Req r, User me, String path) throws Exception {
        if (r.is("GET", "/api/v3/conversations")) {
            List<Stream> list = new ArrayList<>();
            // With threadIdList: exactly those threads, in the given order, each requiring
            // membership, with no paging. Otherwise the user's own conversations, newest activity
            // first, paged.
            if (r.p("threadIdList") != null) {
                for (String id : r.p("threadIdList").split(",")) {
                    list.add(memberStream(id.trim(), me));
                }
            } else {
                // Hidden conversations are left out unless nonHiddenThreads is "false"; wall
                // threads are never listed.
                boolean nonHidden = !"false".equals(r.p("nonHiddenThreads"));
                for (Stream stream : state.streams.values()) {
                    Member member = stream.members.get(me.id);
                    if (member != null && !"POST".equals(stream.type) && !(nonHidden && member.hidden)) {
                        list.add(stream);
                    }
                }
                // Sorted by the last message's date, or by creation date for an empty
                // conversation, newest first.
                list.sort(Comparator.comparingLong((Stream s) -> {
                    Msg last = lastMessage(s);
                    return last == null ? s.creationDate : last.ingestionDate;
                }).reversed());
                // Defaults to 16 items from offset 0; e.g. 20 conversations with offset 16 give
                // items 16 to 19, and an offset past the end gives an empty list.
                int offset = r.p("offset") == null ? 0 : Integer.parseInt(r.p("offset"));
                int count = r.p("count") == null ? 16 : Integer.parseInt(r.p("count"));
                list = list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size()));
            }
            List<JsonObject> items = new ArrayList<>();
            for (Stream stream : list) {
                items.add(conversation(stream, me));
            }
            return json(o("items", items));
        }
        if (r.is("POST", "/api/v3/conversations/settings/hidden")) {
            Stream stream = memberStream(r.p("threadId"), me);
            stream.members.get(me.id).hidden = Boolean.parseBoolean(r.p("isHidden"));
            // The event goes to the user's own channel, so the user's other devices learn the new
            // hidden state.
            publish(r, me, o("data", o("event", stream.members.get(me.id).hidden ? "STREAM_HIDDEN" : "STREAM_UNHIDDEN", "threadId", stream.id)));
            return json(o("status", "OK"));
        }
        if (path.startsWith("/api/v1/settings/me/stream/")) {
            // The path's id is normalized by standardId; if no stream has it, it is read as
            // URL-safe Base64 of the id, with '-' and '_' mapped back to '+' and '/'.
            String id = PodState.standardId(path.substring("/api/v1/settings/me/stream/".length()));
            if (!state.streams.containsKey(id)) {
                id = new String(Base64.getMimeDecoder().decode(URLDecoder.decode(id, StandardCharsets.UTF_8).replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8);
            }
            Stream stream = memberStream(id, me);
            JsonElement mute = r.json.getAsJsonObject().get("muteStream");
            // muteStream may be a boolean or its text; a value that is not a primitive turns
            // muting off, and a missing one fails with a NullPointerException (400).
            stream.members.get(me.id).muted = mute.isJsonPrimitive() && Boolean.parseBoolean(mute.getAsString());
            return json(o("muteStream", stream.members.get(me.id).muted));
        }
        if (path.startsWith("/api/v1/settings/me/")) {
            // Any other key under /api/v1/settings/me/ holds a free JSON object per user, created
            // empty on first use; POST merges the body's fields into it, replacing those with the
            // same name, and each call returns the whole object.
            JsonObject settings = me.settings.computeIfAbsent(path.substring("/api/v1/settings/me/".length()), key -> new JsonObject());
            if (r.method.equals("POST")) {
                r.json.getAsJsonObject().entrySet().forEach(entry -> settings.add(entry.getKey(), entry.getValue()));
            }
            return json(o("data", settings));
        }
        // Finds the IM whose members are exactly the caller plus the listed users, else creates
        // it; the list may be URL-encoded, e.g. "12%2C34" names users 12 and 34.
        if (path.startsWith("/api/v3/im/session/")) {
            Set<Long> ids = new HashSet<>();
            ids.add(me.id);
            for (String id : URLDecoder.decode(path.substring("/api/v3/im/session/".length()), StandardCharsets.UTF_8).split(",")) {
                ids.add(user(id).id);
            }
            Stream im = null;
            // Every stream is scanned, and a later match replaces an earlier one.
            for (Stream stream : state.streams.values()) {
                if ("IM".equals(stream.type) && stream.members.keySet().equals(ids)) {
                    im = stream;
                }
            }
            if (im == null) {
                im = state.newStream("IM", null, me.id, new ArrayList<>(ids));
            }
            // Opening the IM unhides it for the caller only.
            im.members.get(me.id).hidden = false;
            JsonObject result = imView(im, me);
            return json(o("result", result));
        }
        if (r.is("POST", "/api/v3/room_user_add")) {
            Stream room = memberStream(r.p("threadid"), me);
            requireAdd(room, me);
            List<User> added = new ArrayList<>();
            for (String id : r.p("userids").split(",")) {
                User user = user(id);
                // Users already in the room are skipped and not named in the event.
                if (!room.members.containsKey(user.id)) {
                    join(room, user);
                    added.add(user);
                }
            }
            // The JOIN_ROOM event is recorded and sent even when no one new was added.
            maestro(r, room, "JOIN_ROOM", me, added);
            return json(o("result", roomView(room, me)));
        }
        throw fail(404, "Unknown call " + path);
    }

    private void requireAdd(Stream room, User me) {
        // The room must be active; owners may always add, other members only when
        // memberAddUserEnabled is set. Callers have checked membership, so get never returns null
        // here.
        if (!room.active || !room.members.get(me.id).owner && !room.memberAddUserEnabled) {
            throw fail(403, "Not allowed to add members");
        }
    }

    /**
     * The join date limits what a member reads: visible() hides messages of a non-public room
     * ingested before it.
     */
    private void join(Stream room, User user) {
        Member member = new Member();
        member.joinDate = System.currentTimeMillis();
        room.members.put(user.id, member);
    }

    private void requireOwner(Stream room, User me) {
        if (!room.members.containsKey(me.id) || !room.members.get(me.id).owner) {
            throw fail(403, "Only an owner may do this");
        }
    }

    /** Records a room event as a MAESTRO message and tells the affected users and the members. */
    private void maestro(Req r, Stream room, String event, User requester, List<User> affected) {
        // The event is stored as a message in the room's thread, so it appears in the history and
        // takes an ingestion date like any message.
        Msg msg = new Msg();
        msg.id = PodState.newObjectId();
        msg.threadId = room.id;
        msg.objectHash = PodState.newId();
        msg.ingestionDate = nextIngestionDate();
        msg.from = requester.id;
        List<JsonObject> users = new ArrayList<>();
        for (User user : affected) {
            users.add(o("id", user.id, "prettyName", user.prettyName()));
        }
        msg.json = o("messageId", msg.id, "threadId", room.id, "ingestionDate", msg.ingestionDate, "version", "MAESTRO",
                "event", event, "chatType", room.chatType(), "from", sender(requester), "fromPod", requester.pod(),
                "affectedUsers", users, "requestingUser", o("id", Long.toString(requester.id), "prettyName", requester.prettyName()),
                "maestroObject", o("name", room.name, "userIsOwner", room.members.containsKey(requester.id) && room.members.get(requester.id).owner),
                "payload", o("cargo", o("isSystemEvent", false, "isSilent", false, "roomId", room.id), "updates", new JsonArray()));
        state.messages.put(msg.id, msg);
        // Affected users first, then current members, each told once; a removed user, no longer a
        // member, is reached through the affected list.
        Set<User> told = new LinkedHashSet<>(affected);
        for (long id : room.members.keySet()) {
            told.add(state.users.get(id));
        }
        for (User user : told) {
            // a member who stays in the room hears of its leaver as of a new message in it; the stream is gone only for the leaver
            publish(r, user, "LEAVE_ROOM".equals(event) && room.members.containsKey(user.id) ? messageEvent(room, msg)
                    : o("data", o("type", "stream", "event", event, "threadId", room.id, "messageId", msg.id, "ingestionDate", msg.ingestionDate)));
        }
    }

    /** A new message in the conversation, as the client's message handler reads it (it fetches the message). */
    private static JsonObject messageEvent(Stream stream, Msg msg) {
        // The client receives only ids, hash and date, and fetches the message itself.
        return o("chatType", stream.chatType(), "data", o("type", "socialmessage", "chatType", stream.chatType(), "threadId", stream.id,
                "messageId", msg.id, "objectHash", msg.objectHash, "ingestionDate", msg.ingestionDate, "from", msg.from));
    }

    /**
     * The last ingestion date handed out, guarded by the state lock like the rest of the state.
     */
    private long lastIngestionDate;

    /**
     * Dates never repeat and never go back: two messages in the same millisecond 1000 get 1000 and
     * 1001, and a clock stepping back does not lower them.
     */
    private long nextIngestionDate() {
        lastIngestionDate = Math.max(lastIngestionDate + 1, System.currentTimeMillis());
        return lastIngestionDate;
    }

    // ---------------------------------------------------------------- messages

    private static String version(Msg msg) {
        // Messages with no version count as SOCIALMESSAGE.
        return msg.json.has("version") ? msg.json.get("version").getAsString() : "SOCIALMESSAGE";
    }

    /** An approved message's delivery: read by all its conversation's other members, delivered to all, or sent. */
    private String deliveryStatus(Msg msg) {
        Stream stream = state.streams.get(msg.threadId);
        // A message that is not APPROVED, or whose stream is gone, reports its own stored status.
        if (!"APPROVED".equals(msg.status) || stream == null) {
            return msg.status;
        }
        // others counts members other than the sender; in a room of 4, 3 reads give READ_BY_ALL, 2
        // reads and 3 deliveries DELIVERED_TO_ALL, less SENT. A sender alone (others 0) reads
        // READ_BY_ALL.
        long others = stream.members.keySet().stream().filter(id -> id != msg.from).count();
        return msg.readBy.size() >= others ? "READ_BY_ALL" : msg.deliveredTo.size() >= others ? "DELIVERED_TO_ALL" : "SENT";
    }

    private JsonObject envelope(Msg msg, User viewer) {
        Long bookmark = viewer.bookmarks.get(msg.id);
        // Shares are found by scanning all messages for one whose previousMsgId is this message,
        // so shareCount counts direct shares only.
        List<Msg> shares = state.messages.values().stream().filter(share -> msg.id.equals(sharedId(share, false))).toList();
        // The viewer's own messages always count as read.
        return o("message", withShare(msg, viewer), "isRead", msg.from == viewer.id || msg.readBy.containsKey(viewer.id),
                "messageDeliveryStatus", deliveryStatus(msg), "isShared", shares.stream().anyMatch(share -> share.from == viewer.id), "isLiked", msg.likes.contains(viewer.id),
                "isBookmarked", bookmark != null, "bookmarkDate", bookmark == null ? 0 : bookmark, "likeCount", msg.likes.size(), "shareCount", shares.size());
    }

    /** The id a share's block names, in its standard form: the post shared ("previousMsgId") or the innermost one it shows ("message"); null for no share. */
    private static String sharedId(Msg msg, boolean innermost) {
        JsonElement share = msg.json.get("share");
        if (share == null || !share.isJsonObject()) {
            return null;
        }
        // previousMsgId names the post shared directly, message.messageId the innermost post
        // shown; standardId brings either to the form messages are stored under.
        JsonElement id = innermost ? share.getAsJsonObject().getAsJsonObject("message").get("messageId") : share.getAsJsonObject().get("previousMsgId");
        return id == null ? null : PodState.standardId(id.getAsString());
    }

    /** The message as its reader gets it: a share's block holds the shared post as a whole message, as the reader sees it. */
    private JsonObject withShare(Msg msg, User viewer) {
        // The shown post is nested as a full envelope for this viewer; if it no longer exists, the
        // stored JSON is returned unchanged.
        String id = sharedId(msg, true);
        Msg shared = id == null ? null : state.messages.get(id);
        if (shared == null) {
            return msg.json;
        }
        // A deep copy, so the stored JSON keeps the bare share block.
        JsonObject json = msg.json.deepCopy();
        json.add("share", envelope(shared, viewer));
        return json;
    }

    private boolean visible(Msg msg, User viewer) {
        Stream stream = state.streams.get(msg.threadId);
        if (stream == null) {
            return false;
        }
        Member member = stream.members.get(viewer.id);
        // Wall posts and public rooms are visible to everyone; otherwise only members see messages
        // from their join date on, e.g. a member who joined at 5000 does not see one ingested at
        // 4999.
        return "POST".equals(stream.type) || member != null && msg.ingestionDate >= member.joinDate || stream.publicRoom;
    }

    private Msg message(String id, User viewer) {
        // Ids are normalized by standardId, and a message the viewer may not see is a 404 like a
        // missing one.
        Msg msg = id == null ? null : state.messages.get(PodState.standardId(id));
        if (msg == null || !visible(msg, viewer)) {
            throw fail(404, "Unknown message " + id);
        }
        return msg;
    }

    /** Messages of a thread, newest first: the newest below "to", or, when "from" is set, the oldest above it. */
    private List<Msg> thread(Stream stream, User me, Req r) {
        // A positive from pages forward: the oldest limit messages at or after from. Otherwise the
        // newest limit at or before to. With dates 1 to 100 and limit 50: no from gives 100 down
        // to 51; from 10 gives 59 down to 10.
        long from = r.p("from") == null ? 0 : Long.parseLong(r.p("from"));
        long to = r.p("to") == null ? Long.MAX_VALUE : Long.parseLong(r.p("to"));
        int limit = r.p("limit") == null ? 50 : Integer.parseInt(r.p("limit"));
        List<Msg> list = new ArrayList<>();
        for (Msg msg : state.messages.values()) {
            if (msg.threadId.equals(stream.id) && msg.ingestionDate >= from && msg.ingestionDate <= to && visible(msg, me)) {
                list.add(msg);
            }
        }
        list.sort(Comparator.comparingLong((Msg m) -> m.ingestionDate));
        list = from > 0 ? list.subList(0, Math.min(limit, list.size())) : list.subList(Math.max(0, list.size() - limit), list.size());
        // Copied into a list of its own before the descending sort, so the page is returned newest
        // first.
        list = new ArrayList<>(list);
        list.sort(Comparator.comparingLong((Msg m) -> m.ingestionDate).reversed());
        return list;
    }

    private List<JsonObject> envelopes(Collection<Msg> list, User me) {
        List<JsonObject> out = new ArrayList<>();
        for (Msg msg : list) {
            // Fetching marks others' messages delivered to this reader, keeping the first time
            // only.
            if (msg.from != me.id) {
                msg.deliveredTo.putIfAbsent(me.id, System.currentTimeMillis());
            }
            out.add(envelope(msg, me));
        }
        return out;
    }

    /** Stores a message the way the client sent it, with the fields the pod adds, and queues its events. */
    Msg ingest(User me, JsonObject payload, List<Runnable> after) {
        // The sender must be a member; an inactive conversation refuses everyone, a read-only one
        // everyone but its owners.
        Stream stream = memberStream(payload.get("threadId").getAsString(), me);
        if (!stream.active || stream.readOnly && !stream.members.get(me.id).owner) {
            throw fail(403, "Sending is not allowed in this conversation");
        }
        Msg msg = new Msg();
        msg.id = PodState.newObjectId();
        msg.threadId = stream.id;
        msg.objectHash = PodState.newId();
        msg.ingestionDate = nextIngestionDate();
        msg.from = me.id;
        msg.json = payload.deepCopy();
        if (payload.has("tokenIds") && payload.get("tokenIds").isJsonArray()) {
            for (JsonElement token : payload.getAsJsonArray("tokenIds")) {
                msg.tokens.add(token.getAsString());
            }
        }
        // tokenIds stay only on the Msg for encrypted search and are removed from the JSON that
        // readers get.
        msg.json.remove("tokenIds");
        JsonObject from = sender(me);
        // Sender fields from the client are kept only where the pod's own sender view has no field
        // of that name.
        if (payload.has("from") && payload.get("from").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : payload.getAsJsonObject("from").entrySet()) {
                if (!from.has(entry.getKey())) {
                    from.add(entry.getKey(), entry.getValue());
                }
            }
        }
        msg.json.add("from", from);
        msg.json.addProperty("messageId", msg.id);
        msg.json.addProperty("ingestionDate", msg.ingestionDate);
        msg.json.addProperty("objectHash", msg.objectHash);
        msg.json.addProperty("chatType", stream.chatType());
        msg.json.addProperty("fromPod", me.pod());
        // Flags the client left out default to false, so readers always find them.
        for (String flag : new String[]{"crossPod", "isChime", "suppressed", "isImported", "isFormReply", "isPrivate"}) {
            if (!msg.json.has(flag)) {
                msg.json.addProperty(flag, false);
            }
        }
        if (!msg.json.has("version")) {
            msg.json.addProperty("version", "SOCIALMESSAGE");
        }
        state.messages.put(msg.id, msg);
        // Sending unhides the conversation for the sender, and the loop below unhides it for every
        // other member.
        stream.members.get(me.id).hidden = false;
        Set<Long> told = new LinkedHashSet<>(stream.members.keySet());
        // A wall post also goes to the author's followers, who are not members of the wall thread.
        if ("POST".equals(stream.type)) {
            for (User user : state.users.values()) {
                if (user.followees.contains(me.id)) {
                    told.add(user.id);
                }
            }
        }
        for (long id : told) {
            User user = state.users.get(id);
            if (id != me.id) {
                // computeIfPresent leaves followers who are not members untouched.
                stream.members.computeIfPresent(id, (key, member) -> {
                    member.hidden = false;
                    return member;
                });
            }
            // Every told user, the sender included, gets the new-message event on their channel.
            after.add(() -> pubNub.publish(state.subscribeKey, user.channel, messageEvent(stream, msg)));
        }
        // The sender's devices also get the message's status.
        after.add(() -> pubNub.publish(state.subscribeKey, me.channel, objectStatus(msg, msg.status)));
        return msg;
    }

    /** A message's state for its sender's devices (the client's delivery-status handler reads these). */
    private static JsonObject objectStatus(Msg msg, String status) {
        return o("data", o("type", "OBJECT_STATUS", "objectHash", msg.objectHash, "messageId", msg.id, "status", status,
                "ingestionDate", msg.ingestionDate, "responseStatus", 200));
    }

    /**
     * Queued on the request and sent only after its response.
     */
    private void publish(Req r, User user, JsonObject payload) {
        r.after.add(() -> pubNub.publish(state.subscribeKey, user.channel, payload));
    }

    private Reply messages(Req r, User me, String path) throws Exception {
        if (path.equals("/dataquery/retrieve_message_by_thread") || path.equals("/dataquery/api/v3/messages/thread")) {
            Stream stream = stream(r.p("id"), me);
            return json(o("envelopes", envelopes(thread(stream, me, r), me)));
        }
        if (path.startsWith("/dataquery/messages/")) {
            // The id after /dataquery/messages/ is URL-decoded, and the message comes with any
            // shared post nested.
            return json(o("data", withShare(message(URLDecoder.decode(path.substring("/dataquery/messages/".length()), StandardCharsets.UTF_8), me), me)));
        }
        if (path.startsWith("/dataquery/streams/") && path.endsWith("/attachments")) {
            // The stream id is hex in the path: its bytes as one big-endian number, read back as
            // UTF-8 with zero bytes removed, since toByteArray may add a leading one; e.g. "6162"
            // gives "ab".
            String hex = path.substring("/dataquery/streams/".length(), path.length() - "/attachments".length());
            Stream stream = memberStream(new String(new BigInteger(hex, 16).toByteArray(), StandardCharsets.UTF_8).replace("\0", ""), me);
            List<JsonObject> data = new ArrayList<>();
            // Only messages on this page of the thread (by default the newest 50) are searched for
            // attachments.
            for (Msg msg : thread(stream, me, r)) {
                if (msg.json.has("attachments") && msg.json.getAsJsonArray("attachments").size() > 0) {
                    data.add(msg.json);
                }
            }
            return json(o("data", data));
        }
        if (path.equals("/dataquery/message_status_query")) {
            Msg msg = message(r.p("msgid"), me);
            List<JsonObject> read = new ArrayList<>();
            List<JsonObject> delivered = new ArrayList<>();
            List<JsonObject> sent = new ArrayList<>();
            // Each member other than the sender goes to exactly one list: read, else delivered,
            // else sent; the timestamp is the read or delivery time, or the ingestion date when
            // neither exists.
            for (long id : state.streams.get(msg.threadId).members.keySet()) {
                User user = state.users.get(id);
                if (id == msg.from) {
                    continue;
                }
                Long time = msg.readBy.containsKey(id) ? msg.readBy.get(id) : msg.deliveredTo.get(id);
                JsonObject entry = o("userId", Long.toString(id), "prettyName", user.prettyName(), "timestamp", Long.toString(time == null ? msg.ingestionDate : time));
                (msg.readBy.containsKey(id) ? read : msg.deliveredTo.containsKey(id) ? delivered : sent).add(entry);
            }
            return json(o("messageId", msg.id, "read", read, "delivered", delivered, "sent", sent));
        }
        if (path.equals("/ingestor/v2/MessageService") || path.equals("/ingestor/MessageService")) {
            // The message arrives as a JSON string in the messagepayload form field.
            JsonObject payload = JsonParser.parseString(r.p("messagepayload")).getAsJsonObject();
            String version = payload.has("version") ? payload.get("version").getAsString() : "SOCIALMESSAGE";
            if ("DELETE_EVENT".equals(version)) {
                Msg msg = message(payload.get("deleteMessageId").getAsString(), me);
                if (msg.from != me.id) {
                    throw fail(403, "Only the author may delete");
                }
                // The message is removed from state; other messages and bookmarks that name it are
                // left as they are.
                state.messages.remove(msg.id);
                return json(o("status", "OK"));
            }
            if ("LIKE_EVENT".equals(version)) {
                Msg msg = message(payload.get("likedMessageId").getAsString(), me);
                // A like toggles: an existing one is removed, otherwise one is added.
                if (!msg.likes.remove(me.id)) {
                    msg.likes.add(me.id);
                }
                return json(o("status", "OK", "likeCount", msg.likes.size()));
            }
            Msg msg = ingest(me, payload, r.after);
            // The v2 call answers with the objectHash only; the older one also with id and date.
            return json(path.contains("/v2/") ? o("objectHash", msg.objectHash)
                    : o("messageId", msg.id, "ingestionDate", msg.ingestionDate, "objectHash", msg.objectHash));
        }
        if (path.equals("/ingestor/v1/ObjectStatus")) {
            List<JsonObject> data = new ArrayList<>();
            // objectHashes is a comma-separated list; only the caller's own messages are reported,
            // and a missing parameter reads as "null" and matches nothing.
            for (String hash : String.valueOf(r.p("objectHashes")).split(",")) {
                for (Msg msg : state.messages.values()) {
                    if (msg.objectHash.equals(hash.trim()) && msg.from == me.id) {
                        data.add(o("messageId", msg.id, "objectHash", msg.objectHash, "status", msg.status,
                                "ingestionDate", msg.ingestionDate, "responseStatus", 200));
                    }
                }
            }
            return json(o("data", data));
        }
        if (path.equals("/send_read_receipt")) {
            // Only receipts with no type are applied; content is a JSON array of objects mapping a
            // thread id to the message read up to, e.g. [{"T1":"M9"}] reads T1 up to M9.
            if (r.p("type") == null) {
                for (JsonElement element : JsonParser.parseString(r.p("content")).getAsJsonArray()) {
                    for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                        read(me, memberStream(entry.getKey(), me), message(entry.getValue().getAsString(), me), r.after);
                    }
                }
            }
            return json(o("status", "OK"));
        }
        if (path.equals("/unread_count")) {
            int chats = 0;
            for (Stream stream : state.streams.values()) {
                Member member = stream.members.get(me.id);
                // A conversation counts once when its last social message is from someone else and
                // newer than the user's last read time; wall threads never count.
                Msg last = member == null || "POST".equals(stream.type) ? null : lastMessage(stream);
                chats += last != null && last.from != me.id && last.ingestionDate > member.lastReadTime ? 1 : 0;
            }
            int requests = 0;
            for (Connection connection : state.connections.values()) {
                // Pending connection requests addressed to the user.
                requests += connection.target == me.id && "pending".equals(connection.status) ? 1 : 0;
            }
            return json(o("requests", requests, "mentions", 0, "chats", chats, "unread_mentions", new JsonArray()));
        }
        if (path.equals("/bootstrap")) {
            // unread messages of each conversation: others' messages after the user's last read
            JsonArray unread = new JsonArray();
            // limit caps how many conversations are listed, not the counts within them.
            int limit = r.p("limit") == null ? Integer.MAX_VALUE : Integer.parseInt(r.p("limit"));
            for (Stream stream : state.streams.values()) {
                Member member = stream.members.get(me.id);
                if (member == null || "POST".equals(stream.type)) {
                    continue;
                }
                int count = 0;
                boolean mention = false;
                for (Msg msg : state.messages.values()) {
                    if (msg.threadId.equals(stream.id) && msg.from != me.id && msg.ingestionDate > member.lastReadTime
                            && "SOCIALMESSAGE".equals(version(msg))) {
                        count++;
                        // A conversation has a mention when any of its unread messages names the
                        // user.
                        mention |= mentions(msg, me);
                    }
                }
                if (count > 0 && unread.size() < limit) {
                    unread.add(o("threadId", stream.id, "count", count, "hasMention", mention));
                }
            }
            return json(o("unreadMessages", unread));
        }
        if (path.equals("/attachment/download")) {
            return download(me, r.p("fileid"));
        }
        throw fail(404, "Unknown call " + path);
    }

    /** The user has read the conversation up to a message: the reader's devices hear of it, and the senders of what was read get its delivery state. */
    private void read(User me, Stream stream, Msg upTo, List<Runnable> after) {
        long now = System.currentTimeMillis();
        for (Msg msg : state.messages.values()) {
            if (msg.threadId.equals(stream.id) && msg.ingestionDate <= upTo.ingestionDate && msg.from != me.id
                    && msg.readBy.putIfAbsent(me.id, now) == null) {
                JsonObject status = objectStatus(msg, deliveryStatus(msg));
                after.add(() -> pubNub.publish(state.subscribeKey, state.users.get(msg.from).channel, status));
            }
        }
        Member member = stream.members.get(me.id);
        member.lastReadTime = Math.max(member.lastReadTime, upTo.ingestionDate);
        JsonObject event = o("data", o("type", "socialmessage", "event", "STREAM_READ", "threadId", stream.id, "messageId", upTo.id));
        after.add(() -> pubNub.publish(state.subscribeKey, me.channel, event));
    }

    private Reply download(User me, String fileId) {
        FileData file = fileId == null ? null : state.files.get(fileId);
        if (file == null) {
            throw fail(404, "Unknown file");
        }
        // stream() checks the user may see the file's conversation; otherwise a 404, as for a
        // missing file.
        stream(file.streamId, me);
        return bytes(file.bytes, file.contentType);
    }

    // ---------------------------------------------------------------- maestro

    private Reply maestro(Req r, User me, String path) throws Exception {
        switch (path) {
            case "/Account":
                return json(account(me));
            case "/kminfo":
                return json(o("authenticationType", "skey"));
            case "/UserInfo": {
                List<JsonObject> list = new ArrayList<>();
                // userids is comma-separated; blank entries are skipped and an unknown id is a
                // 404.
                for (String id : String.valueOf(r.p("userids")).split(",")) {
                    if (!id.isBlank()) {
                        list.add(userInfo(user(id), me));
                    }
                }
                return json(GSON.toJsonTree(list));
            }
            case "/LegalNotice":
                // Once acknowledged, /maestro/Account stops adding the seeded legal notice.
                me.legalNoticeAcknowledged = true;
                return json(o("status", "OK"));
            case "/immanager/im": {
                Stream im = memberStream(r.p("threadid"), me);
                if (!"IM".equals(im.type)) {
                    throw fail(404, "No IM " + im.id);
                }
                return json(o("result", imView(im, me)));
            }
            case "/RoomManager":
                return roomManager(r, me);
            case "/api/v1/streams":
                return createRoom(r, me);
            case "/api/v1/attachments":
                // GET downloads by fileId; any other method uploads.
                if (r.method.equals("GET")) {
                    return download(me, r.p("fileId"));
                }
                return upload(r, me);
            case "/api/v1/bookmarks":
                return bookmarks(r, me);
            case "/channels":
                if (r.method.equals("GET")) {
                    List<JsonObject> list = new ArrayList<>();
                    for (JsonObject channel : state.channels.values()) {
                        // Only filters of type CHANNEL belonging to the userid given are listed.
                        if (channel.get("userId").getAsString().equals(String.valueOf(r.p("userid"))) && "CHANNEL".equals(channel.get("filterType").getAsString())) {
                            list.add(channel);
                        }
                    }
                    return json(o("results", list));
                }
                // A new signal; saveChannel gives it a fresh id.
                return json(saveChannel(JsonParser.parseString(r.p("channel")).getAsJsonObject(), me, null));
            case "/followees":
                for (JsonElement element : JsonParser.parseString(r.p("followee")).getAsJsonArray()) {
                    User followee = user(element.getAsJsonObject().get("id").getAsString());
                    me.followees.add(followee.id);
                }
                return json(o("status", "OK"));
            default:
                break;
        }
        if (path.startsWith("/channels/")) {
            String id = path.substring("/channels/".length());
            JsonObject channel = state.channels.get(id);
            // Only the caller's own channel may be updated.
            if (channel == null || !channel.get("userId").getAsString().equals(Long.toString(me.id))) {
                throw fail(404, "Unknown channel");
            }
            return json(saveChannel(r.json.getAsJsonObject(), me, id));
        }
        if (path.startsWith("/followees/lc/")) {
            // Unfollows the user whose id ends the path.
            me.followees.remove(user(path.substring("/followees/lc/".length())).id);
            return json(o("status", "OK"));
        }
        if (path.startsWith("/followers/") || path.startsWith("/followees/")) {
            User user = user(path.substring(path.lastIndexOf('/') + 1));
            List<JsonObject> list = new ArrayList<>();
            for (User other : state.users.values()) {
                // /followers/ lists who follows the user; /followees/ whom the user follows.
                if (path.startsWith("/followers/") ? other.followees.contains(user.id) : user.followees.contains(other.id)) {
                    list.add(person(other));
                }
            }
            return json(o("result", list));
        }
        throw fail(404, "Unknown call /maestro" + path);
    }

    private JsonObject account(User me) {
        List<JsonObject> filters = new ArrayList<>();
        // The Following and Mentions filters are created on first request with the ids
        // "following-<user id>" and "mentions-<user id>", then reused.
        for (String name : new String[]{"Following", "Mentions"}) {
            String id = name.toLowerCase(Locale.ROOT) + "-" + me.id;
            state.channels.computeIfAbsent(id, key -> o("_id", key, "createDate", System.currentTimeMillis(), "name", name,
                    "prettyName", name, "userId", Long.toString(me.id), "editable", false, "searchable", false,
                    "filterType", name.toUpperCase(Locale.ROOT), "ruleGroup", o("operator", "ANY", "type", "GROUP", "rules", new JsonArray())));
            filters.add(state.channels.get(id));
        }
        JsonObject account = person(me);
        // userName holds the numeric id and screenName the username.
        account.addProperty("userName", me.id);
        account.addProperty("screenName", me.username);
        account.add("filters", GSON.toJsonTree(filters));
        account.add("cryptoRotationInfo", rotation(state.publicKeys));
        account.addProperty("agreementPromptRequired", false);
        account.addProperty("oneTimeUAPromptRequired", false);
        // The seeded legal notice fields are added until the user acknowledges them.
        if (state.seed.has("legalNotice") && !me.legalNoticeAcknowledged) {
            state.seed.getAsJsonObject("legalNotice").entrySet().forEach(entry -> account.add(entry.getKey(), entry.getValue()));
        }
        return account;
    }

    private JsonObject saveChannel(JsonObject body, User me, String id) {
        // a signal's name is the user's only once: refused with the messages the client reads on create and on update
        for (JsonObject other : state.channels.values()) {
            // The channel being updated (same id) is skipped, so it may keep its name; names
            // compare ignoring case and only among the user's CHANNEL filters.
            if (!other.get("_id").getAsString().equals(id) && other.get("userId").getAsString().equals(Long.toString(me.id))
                    && "CHANNEL".equals(other.get("filterType").getAsString())
                    && other.get("name").getAsString().equalsIgnoreCase(body.get("name").getAsString())) {
                throw fail(400, (id == null ? "Unable to create signal due to duplicate name: " : "Filter name conflict with existing filter: ")
                        + other.get("name").getAsString());
            }
        }
        JsonObject channel = body.deepCopy();
        String channelId = id != null ? id : PodState.newId();
        channel.addProperty("_id", channelId);
        channel.addProperty("userId", Long.toString(me.id));
        channel.addProperty("filterType", "CHANNEL");
        channel.addProperty("prettyName", channel.has("prettyName") ? channel.get("prettyName").getAsString() : channel.get("name").getAsString());
        // An update keeps the creation date of the stored channel.
        channel.addProperty("createDate", id != null ? state.channels.get(id).get("createDate").getAsLong() : System.currentTimeMillis());
        channel.addProperty("editable", true);
        // searchable is true only for a boolean true or the text "true".
        channel.addProperty("searchable", channel.has("searchable") && Boolean.parseBoolean(channel.get("searchable").getAsString()));
        // keyword rules come encrypted with the entity key; the pod marks such values with '?', as the client reads them
        for (JsonElement element : channel.getAsJsonObject("ruleGroup").getAsJsonArray("rules")) {
            JsonObject rule = element.getAsJsonObject();
            for (String key : new String[]{"id", "text"}) {
                // The prefix is added only once, so saving again leaves a rule as it is, e.g.
                // "abc" becomes "?abc" and stays so.
                if ("KEYWORD".equals(rule.get("definitionType").getAsString()) && !rule.get(key).getAsString().startsWith("?")) {
                    rule.addProperty(key, "?" + rule.get(key).getAsString());
                }
            }
        }
        state.channels.put(channelId, channel);
        return channel;
    }

    private Reply roomManager(Req r, User me) {
        String action = String.valueOf(r.p("action"));
        // Without threadid, findrooms lists the rooms of the user in userid: all of them for the
        // caller, otherwise only rooms the caller shares or can discover.
        if (action.equals("findrooms") && r.p("threadid") == null) {
            User user = user(r.p("userid"));
            List<JsonObject> rooms = new ArrayList<>();
            for (Stream stream : state.streams.values()) {
                if ("ROOM".equals(stream.type) && stream.members.containsKey(user.id) && (user == me || stream.members.containsKey(me.id) || stream.discoverable)) {
                    rooms.add(roomView(stream, me));
                }
            }
            return json(o("result", rooms));
        }
        // Every other action needs a room the caller can see.
        Stream room = stream(r.p("threadid"), me);
        switch (action) {
            case "findrooms":
                return json(o("result", roomView(room, me)));
            case "update": {
                requireOwner(room, me);
                JsonObject update = JsonParser.parseString(r.p("room")).getAsJsonObject();
                // Only fields present in the room JSON change.
                room.name = update.has("name") ? update.get("name").getAsString() : room.name;
                room.description = update.has("description") ? update.get("description").getAsString() : room.description;
                room.memberAddUserEnabled = update.has("memberAddUserEnabled") ? update.get("memberAddUserEnabled").getAsBoolean() : room.memberAddUserEnabled;
                room.discoverable = update.has("discoverable") ? update.get("discoverable").getAsBoolean() : room.discoverable;
                maestro(r, room, "UPDATE_ROOM", me, List.of());
                return json(o("result", roomView(room, me)));
            }
            case "updateuser": {
                requireOwner(room, me);
                User user = user(r.p("userid"));
                Member member = room.members.get(user.id);
                if (member == null) {
                    throw fail(404, "Not a member");
                }
                // Sets the owner flag from userroomconfig's owner field.
                member.owner = JsonParser.parseString(r.p("userroomconfig")).getAsJsonObject().get("owner").getAsBoolean();
                maestro(r, room, "MEMBER_MODIFIED", me, List.of(user));
                JsonObject result = person(user);
                result.addProperty("userId", Long.toString(user.id));
                result.addProperty("threadId", room.id);
                result.addProperty("owner", member.owner);
                return json(o("result", result));
            }
            case "deactivate":
                requireOwner(room, me);
                room.active = false;
                maestro(r, room, "DEACTIVATE_ROOM", me, List.of());
                return json(o("status", "OK"));
            case "removeuser": {
                User user = user(r.p("userid"));
                // Members may remove themselves; removing another needs ownership.
                if (user != me) {
                    requireOwner(room, me);
                }
                if (room.members.remove(user.id) == null) {
                    throw fail(404, "Not a member");
                }
                maestro(r, room, "LEAVE_ROOM", me, List.of(user));
                return json(o("status", "OK"));
            }
            default:
                throw fail(400, "Unknown action " + action);
        }
    }

    private Reply createRoom(Req r, User me) {
        JsonObject body = r.json.getAsJsonObject();
        JsonObject spec = body.getAsJsonObject("stream");
        List<Long> members = new ArrayList<>();
        // The creator comes first; repeated members are added once.
        members.add(me.id);
        if (body.has("members")) {
            for (JsonElement id : body.getAsJsonArray("members")) {
                long member = user(id.getAsString()).id;
                if (!members.contains(member)) {
                    members.add(member);
                }
            }
        }
        Stream room = state.newStream("ROOM", spec.get("name").getAsString(), me.id, members);
        room.description = spec.has("description") ? spec.get("description").getAsString() : "";
        room.discoverable = flag(spec, "discoverable");
        room.publicRoom = flag(spec, "publicRoom");
        room.readOnly = flag(spec, "readOnly");
        room.copyDisabled = flag(spec, "copyDisabled");
        room.crossPod = flag(spec, "crossPod");
        // Members may add users unless the spec turns it off.
        room.memberAddUserEnabled = !spec.has("memberAddUserEnabled") || flag(spec, "memberAddUserEnabled");
        List<User> added = new ArrayList<>();
        // Everyone but the creator is named in the CREATE_ROOM event.
        for (long id : members) {
            if (id != me.id) {
                added.add(state.users.get(id));
            }
        }
        maestro(r, room, "CREATE_ROOM", me, added);
        JsonObject view = roomView(room, me);
        return json(view);
    }

    private static boolean flag(JsonObject object, String key) {
        // True only for a boolean true or the text "true" in any case; missing or null is false.
        return object.has(key) && !object.get(key).isJsonNull() && Boolean.parseBoolean(object.get(key).getAsString());
    }

    private Reply upload(Req r, User me) {
        // The target conversation comes from streamId and requires membership.
        Stream stream = memberStream(r.p("streamId"), me);
        Part part = r.parts.get("file");
        if (part == null) {
            throw fail(400, "No file");
        }
        FileData file = new FileData();
        file.id = PodState.newId();
        // A part without a filename is stored as "file".
        file.name = part.filename == null ? "file" : part.filename;
        file.contentType = part.contentType;
        file.streamId = stream.id;
        file.creatorId = me.id;
        file.bytes = part.bytes;
        state.files.put(file.id, file);
        // Every thumbnail size points at the file's own download URL.
        String thumbnail = url + "/webcontroller/attachment/download?fileid=" + file.id;
        JsonObject meta = o("fileId", file.id, "name", file.name, "contentType", file.contentType, "sizeInBytes", file.bytes.length,
                "images", o("50", thumbnail, "150", thumbnail, "500", thumbnail, "600", thumbnail),
                "encrypted", "true".equalsIgnoreCase(r.header("is-encrypted")), "creatorId", Long.toString(me.id));
        return json(o("fileMetaDatas", List.of(meta)));
    }

    private Reply bookmarks(Req r, User me) {
        switch (r.method) {
            case "GET": {
                long from = r.p("from") == null ? 0 : Long.parseLong(r.p("from"));
                // "to" is exclusive, and 0 means no upper bound (the client's first page)
                long to = r.p("to") == null || Long.parseLong(r.p("to")) == 0 ? Long.MAX_VALUE : Long.parseLong(r.p("to"));
                int limit = r.p("limit") == null ? 50 : Integer.parseInt(r.p("limit"));
                List<Map.Entry<String, Long>> entries = new ArrayList<>(me.bookmarks.entrySet());
                // Newest bookmark first; from is inclusive.
                entries.sort(Map.Entry.<String, Long>comparingByValue().reversed());
                List<JsonObject> data = new ArrayList<>();
                for (Map.Entry<String, Long> entry : entries) {
                    Msg msg = state.messages.get(entry.getKey());
                    // Bookmarks of messages no longer stored are skipped, and limit counts only
                    // those returned.
                    if (msg != null && entry.getValue() >= from && entry.getValue() < to && data.size() < limit) {
                        JsonObject envelope = envelope(msg, me);
                        envelope.addProperty("note", me.bookmarkNotes.get(msg.id));
                        data.add(envelope);
                    }
                }
                return json(o("data", data));
            }
            case "POST":
            case "PUT": {
                Msg msg = message(r.json.getAsJsonObject().get("messageId").getAsString(), me);
                // Bookmarking again keeps the original date and only replaces the note; only a new
                // bookmark is announced.
                long date = me.bookmarks.containsKey(msg.id) ? me.bookmarks.get(msg.id) : System.currentTimeMillis();
                boolean added = !me.bookmarks.containsKey(msg.id);
                me.bookmarks.put(msg.id, date);
                JsonElement note = r.json.getAsJsonObject().get("note");
                me.bookmarkNotes.put(msg.id, note == null || note.isJsonNull() ? null : note.getAsString());
                if (added) {
                    publish(r, me, o("data", o("messageType", "BOOKMARK", "messageId", msg.id, "bookmarkType", "NEW", "bookmarkDate", date)));
                }
                return json(o("messageId", msg.id, "bookmarkDate", date));
            }
            case "DELETE": {
                String id = r.json.getAsJsonObject().get("messageId").getAsString();
                // Deleting a bookmark that does not exist is a 404.
                if (me.bookmarks.remove(id) == null) {
                    throw fail(404, "No such bookmark");
                }
                me.bookmarkNotes.remove(id);
                publish(r, me, o("data", o("messageType", "BOOKMARK", "messageId", id, "bookmarkType", "DELETE", "bookmarkDate", System.currentTimeMillis())));
                return json(o("status", "OK"));
            }
            default:
                throw fail(405, "Method not allowed");
        }
    }

    // ---------------------------------------------------------------- search

    private static boolean matches(User user, String q) {
        // A case-insensitive substring match on pretty name, username and email; a missing or
        // empty query matches everyone.
        String query = q == null ? "" : q.toLowerCase(Locale.ROOT).trim();
        return (user.prettyName() + " " + user.username + " " + user.email).toLowerCase(Locale.ROOT).contains(query);
    }

    private Reply search(Req r, User me, String path) {
        switch (path) {
            case "/search/Search": {
                JsonObject result = new JsonObject();
                // A directory search returns every matching user with follower counts.
                if ("directory".equals(r.p("type"))) {
                    List<JsonObject> people = new ArrayList<>();
                    for (User user : state.users.values()) {
                        if (matches(user, r.p("q"))) {
                            people.add(userInfo(user, me));
                        }
                    }
                    result.add("directoryObjects", GSON.toJsonTree(people));
                } else {
                    List<JsonObject> rooms = new ArrayList<>();
                    String q = String.valueOf(r.p("q") == null ? "" : r.p("q")).toLowerCase(Locale.ROOT);
                    int max = r.p("maxrow") == null ? 100 : Integer.parseInt(r.p("maxrow"));
                    for (Stream stream : state.streams.values()) {
                        boolean member = stream.members.containsKey(me.id);
                        // Rooms the caller is in or can discover, only the caller's own when
                        // member=me, matched on name and description, at most maxrow (100 by
                        // default).
                        if ("ROOM".equals(stream.type) && (member || stream.discoverable) && !("me".equals(r.p("member")) && !member)
                                && (stream.name + " " + stream.description).toLowerCase(Locale.ROOT).contains(q) && rooms.size() < max) {
                            rooms.add(roomView(stream, me));
                        }
                    }
                    result.add("results", GSON.toJsonTree(rooms));
                }
                return json(o("queryResults", List.of(result)));
            }
            case "/client-bff/v1/search/users": {
                List<JsonObject> results = new ArrayList<>();
                for (User user : state.users.values()) {
                    if (matches(user, r.p("q"))) {
                        results.add(o("id", user.id, "prettyName", user.prettyName(), "isCrossPod", crossPod(user), "firstName", user.firstName,
                                "lastName", user.surname, "username", user.username, "email", user.email, "company", user.company,
                                "department", user.dept, "title", user.title, "image", imageUrl(user), "location", user.location,
                                "workPhoneNumber", "", "mobilePhoneNumber", ""));
                    }
                }
                return json(o("results", results));
            }
            case "/client-bff/v1/entitlements":
                return json(o("podEntitlements", state.seed.get("podEntitlements"), "podSettings", state.seed.get("podSettings"),
                        "profanities", o("enabled", false), "dlpHideDetails", o("enabled", false),
                        "account", o("entitlement", state.seed.get("accountEntitlement"))));
            case "/search/encrypted_search_v2": {
                // The query holds tokens; a message matches when any of its stored tokens is among
                // them, so nothing is decrypted here.
                Set<String> tokens = tokens(r.p("eQuery"));
                boolean posts = "posts".equals(r.p("type"));
                int start = r.p("startingrow") == null ? 0 : Integer.parseInt(r.p("startingrow"));
                int max = r.p("maxrow") == null ? 50 : Integer.parseInt(r.p("maxrow"));
                List<JsonObject> found = new ArrayList<>();
                List<Msg> all = new ArrayList<>(state.messages.values());
                all.sort(Comparator.comparingLong((Msg m) -> m.ingestionDate).reversed());
                for (Msg msg : all) {
                    Stream stream = state.streams.get(msg.threadId);
                    // type=posts searches wall posts the caller can see; any other type only
                    // conversations the caller belongs to.
                    if (visible(msg, me) && "POST".equals(stream.type) == posts && (posts || stream.members.containsKey(me.id))
                            && msg.tokens.stream().anyMatch(tokens::contains)) {
                        JsonObject envelope = envelope(msg, me);
                        envelope.addProperty("chatRoomName", stream.name);
                        found.add(envelope);
                    }
                }
                // Paged by startingrow and maxrow; totalNumberFound counts all matches before
                // paging.
                return json(o("queryResults", List.of(o("socialMessages", found.subList(Math.min(start, found.size()), Math.min(start + max, found.size())),
                        "totalNumberFound", found.size()))));
            }
            case "/search/FilterQuery":
                return filterQuery(r, me);
            default:
                throw fail(404, "Unknown call " + path);
        }
    }

    /** The opaque tokens in an eQuery, however nested (a flat array, or per-key maps of token lists). */
    private static Set<String> tokens(String eQuery) {
        Set<String> tokens = new HashSet<>();
        if (eQuery != null && !eQuery.isEmpty()) {
            collect(JsonParser.parseString(eQuery), tokens);
        }
        return tokens;
    }

    /**
     * Every primitive at any depth is taken, object values included but not keys; e.g.
     * {"a":["x","y"],"b":"z"} gives x, y and z.
     */
    private static void collect(JsonElement element, Set<String> into) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(child -> collect(child, into));
        } else if (element.isJsonObject()) {
            element.getAsJsonObject().entrySet().forEach(entry -> collect(entry.getValue(), into));
        } else if (element.isJsonPrimitive()) {
            into.add(element.getAsString());
        }
    }

    /** Whether the message's entities name the user. */
    private static boolean mentions(Msg msg, User user) {
        // A text search of the entities JSON for the user's id.
        return msg.json.has("entities") && msg.json.get("entities").toString().contains(Long.toString(user.id));
    }

    private boolean matchesFilter(Msg msg, JsonObject channel, Set<String> tokens, User me) {
        String type = channel.get("filterType").getAsString();
        if (type.equals("FOLLOWING")) {
            // FOLLOWING matches wall posts by people the user follows.
            return me.followees.contains(msg.from) && "POST".equals(state.streams.get(msg.threadId).type);
        }
        if (type.equals("MENTIONS")) {
            // MENTIONS matches others' messages that name the user.
            return msg.from != me.id && mentions(msg, me);
        }
        JsonObject group = channel.getAsJsonObject("ruleGroup");
        boolean all = "ALL".equals(group.get("operator").getAsString());
        JsonArray rules = group.getAsJsonArray("rules");
        // A filter with no rules matches nothing.
        if (rules.size() == 0) {
            return false;
        }
        for (JsonElement element : rules) {
            JsonObject rule = element.getAsJsonObject();
            // USER_FOLLOW rules match by sender id; other rules by the query's tokens.
            boolean hit = "USER_FOLLOW".equals(rule.get("definitionType").getAsString())
                    ? rule.get("id").getAsString().equals(Long.toString(msg.from))
                    : msg.tokens.stream().anyMatch(tokens::contains);
            // With ALL the first miss returns false, with ANY the first hit returns true, else the
            // operator's own value is returned; e.g. ANY with rules miss then hit gives true at
            // the second rule.
            if (hit != all) {
                return hit;
            }
        }
        return all;
    }

    private Reply filterQuery(Req r, User me) {
        JsonObject bag = JsonParser.parseString(r.p("filterQueryBag")).getAsJsonObject();
        // from and to may come either way round and are put in order; a missing one means no
        // bound.
        long a = bag.has("from") && !bag.get("from").isJsonNull() ? bag.get("from").getAsLong() : 0;
        long b = bag.has("to") && !bag.get("to").isJsonNull() ? bag.get("to").getAsLong() : Long.MAX_VALUE;
        long from = Math.min(a, b);
        long to = Math.max(a, b);
        int max = bag.has("maxrow") ? bag.get("maxrow").getAsInt() : 50;
        List<Msg> found = new ArrayList<>();
        List<Msg> all = new ArrayList<>(state.messages.values());
        all.sort(Comparator.comparingLong((Msg m) -> m.ingestionDate).reversed());
        for (Msg msg : all) {
            if (!visible(msg, me) || !"SOCIALMESSAGE".equals(version(msg)) || msg.ingestionDate < from || msg.ingestionDate > to) {
                continue;
            }
            // A message counts once, at the first listed filter it matches; unknown filter ids are
            // skipped.
            for (JsonElement element : bag.getAsJsonArray("unifiedList")) {
                JsonObject filter = element.getAsJsonObject();
                JsonObject channel = state.channels.get(filter.get("filterId").getAsString());
                if (channel != null && matchesFilter(msg, channel, tokens(filter.has("eQuery") ? filter.get("eQuery").getAsString() : null), me)) {
                    found.add(msg);
                    break;
                }
            }
        }
        // countOnly gives the count alone, with an empty result list.
        if (r.p("countOnly") != null) {
            return json(o("count", found.size(), "queryResults", new JsonArray()));
        }
        List<JsonObject> results = new ArrayList<>();
        for (Msg msg : found.subList(0, Math.min(max, found.size()))) {
            results.add(o("match", envelope(msg, me)));
        }
        // Results are the newest max matches; totalNumberFound counts them all.
        return json(o("queryResults", List.of(o("results", results, "nextStartNumber", results.size(), "totalNumberFound", found.size())),
                "count", found.size()));
    }

    // ---------------------------------------------------------------- PubNub registration, quiet mode

    private Reply pubnub(Req r, User me, String path) {
        if (path.equals("/pubnub/UpdateChannel")) {
            // Removal is acknowledged without change; otherwise the user's channel and subscribe
            // key are returned.
            if ("remove".equals(r.p("action"))) {
                return json(o("status", "OK"));
            }
            return json(o("pubNubChannel", me.channel, "pubNubSubscribeKey", state.subscribeKey));
        }
        if (path.startsWith("/pubnub/jersey/settings")) {
            // The id at the end of the path must be the caller's, or absent.
            String id = path.substring("/pubnub/jersey/settings".length()).replace("/", "");
            if (!id.isEmpty() && !id.equals(Long.toString(me.id))) {
                throw fail(403, "Not your settings");
            }
            switch (r.method) {
                case "GET":
                    // No settings stored is a 404.
                    if (me.doNotDisturb == null) {
                        throw fail(404, "No do-not-disturb settings");
                    }
                    return json(o("data", me.doNotDisturb));
                case "DELETE":
                    me.doNotDisturb = null;
                    return json(o("status", "OK"));
                default:
                    // Any other method replaces the settings with the request's data plus the
                    // caller's id.
                    me.doNotDisturb = r.data().deepCopy();
                    me.doNotDisturb.addProperty("userId", Long.toString(me.id));
                    return json(o("data", me.doNotDisturb));
            }
        }
        throw fail(404, "Unknown call " + path);
    }

    // ---------------------------------------------------------------- the rest

    private JsonObject connection(Connection connection, User me) {
        // Seen from me: id is the other user, and pending becomes pending_outgoing or
        // pending_incoming by who asked.
        long other = connection.requester == me.id ? connection.target : connection.requester;
        String status = "pending".equals(connection.status) ? (connection.requester == me.id ? "pending_outgoing" : "pending_incoming") : connection.status;
        return o("id", Long.toString(other), "status", status, "updatedAt", connection.updatedAt);
    }

    /** The user asks another to connect; the other hears of it. */
    private Connection requestConnection(User me, User other, List<Runnable> after) {
        // An existing connection for the pair is reused with its requester and status unchanged;
        // only its time is refreshed, and the alert is sent again.
        String key = PodState.connectionKey(me.id, other.id);
        Connection connection = state.connections.get(key);
        if (connection == null) {
            connection = new Connection();
            connection.requester = me.id;
            connection.target = other.id;
            connection.status = "pending";
            state.connections.put(key, connection);
        }
        connection.updatedAt = System.currentTimeMillis();
        JsonObject alert = o("data", o("event", "CONNECTION_REQUEST_ALERT", "requestingUserId", Long.toString(me.id),
                "requestingUserPrettyName", me.prettyName(), "notificationStatus", "pending_incoming",
                "updatedAt", connection.updatedAt, "imageUrl", imageUrl(me)));
        after.add(() -> pubNub.publish(state.subscribeKey, other.channel, alert));
        return connection;
    }

    private Reply misc(Req r, User me, String path) throws Exception {
        if (path.equals("/userConnections") || path.startsWith("/userConnections/")) {
            switch (r.method) {
                case "GET": {
                    List<JsonObject> resources = new ArrayList<>();
                    String ids = r.p("ids") == null ? "" : r.p("ids");
                    if (ids.isBlank()) {
                        // no ids: all of the user's connections
                        for (Connection connection : state.connections.values()) {
                            if (connection.requester == me.id || connection.target == me.id) {
                                resources.add(connection(connection, me));
                            }
                        }
                    }
                    // With ids, each listed user's connection is added; an unknown id is a 404,
                    // and a blank list adds nothing here.
                    for (String id : ids.split(",")) {
                        Connection connection = id.isBlank() ? null : state.connections.get(PodState.connectionKey(me.id, user(id).id));
                        if (connection != null) {
                            resources.add(connection(connection, me));
                        }
                    }
                    return json(o("data", o("resources", resources)));
                }
                case "DELETE":
                    // Deletes the connection with each listed user.
                    for (String id : r.json.getAsJsonObject().get("ids").getAsString().split(",")) {
                        state.connections.remove(PodState.connectionKey(me.id, user(id).id));
                    }
                    return json(o("status", "OK"));
                default: {
                    JsonObject data = r.data();
                    User other = user(path.startsWith("/userConnections/") ? path.substring("/userConnections/".length()) : data.get("id").getAsString());
                    String key = PodState.connectionKey(me.id, other.id);
                    Connection connection = state.connections.get(key);
                    String status = data.get("status").getAsString();
                    // pending_outgoing sends a request; any other status answers a request
                    // addressed to the caller: "accepted" accepts and anything else rejects.
                    if (status.equals("pending_outgoing")) {
                        connection = requestConnection(me, other, r.after);
                    } else {
                        if (connection == null || connection.target != me.id) {
                            throw fail(404, "No request from this user");
                        }
                        connection.status = status.equals("accepted") ? "accepted" : "rejected";
                        connection.updatedAt = System.currentTimeMillis();
                    }
                    return json(o("data", connection(connection, me)));
                }
            }
        }
        if (path.equals("/roomRequests")) {
            // Joins at once any room the caller can see and announces it; an existing member is
            // left as is.
            Stream room = stream(r.data().get("streamId").getAsString(), me);
            if (!room.members.containsKey(me.id)) {
                join(room, me);
                maestro(r, room, "JOIN_ROOM", me, List.of(me));
            }
            return json(o("status", "OK"));
        }
        if (path.startsWith("/v2/users/") && path.endsWith("/password")) {
            JsonObject data = r.data();
            // The path must name the caller and the old hash must match; both the pod's and the
            // key manager's salt and hash then change together.
            if (!path.equals("/v2/users/" + me.id + "/password") || !me.hPassword.equals(data.get("oldHPassword").getAsString())) {
                throw new Fail(400, o("message", "Invalid password", "errors", List.of(o("field", "oldHPassword", "message", "invalid"))));
            }
            me.salt = data.get("salt").getAsString();
            me.hPassword = data.get("newHPassword").getAsString();
            me.kmSalt = data.get("kSalt").getAsString();
            me.kmHPassword = data.get("newKhPassword").getAsString();
            return json(new JsonObject());
        }
        if (path.equals("/users/me/avatar")) {
            Part file = r.parts.get("file");
            if (file == null) {
                throw fail(400, "No file");
            }
            // The picture is stored as sent and its version raised, which changes its URL.
            me.avatar = file.bytes;
            me.avatarVersion++;
            return json(o("data", images(me)));
        }
        if (path.equals("/profanities/default")) {
            return json(o("data", new JsonArray(), "offset", 0, "total", 0, "hasMore", false));
        }
        if (path.equals("/rtc/cs/rtc/v1/settings")) {
            return json(o("mobileTokenType", "common", "tokenType", "jwt", "maxSessionSize", 0, "maxConferenceSize", 0, "entitlementRules", new JsonArray()));
        }
        if (path.equals("/settings-web/api/v1/tokens")) {
            String token = PodState.newId();
            state.meetingTokens.add(token);
            // The token is added to the meeting tokens the conferences call accepts.
            return json(GSON.toJsonTree(List.of(o("tokenContext", "realtime-media", "appId", "stand-in", "token", token))));
        }
        if (path.equals("/v2/invitations")) {
            for (JsonElement invitee : r.json.getAsJsonObject().getAsJsonArray("data")) {
                JsonElement email = invitee.getAsJsonObject().get("emailAddress");
                // Each invitee needs one '@' with non-empty, space-free text on both sides, e.g.
                // "a@b" passes and "a@b@c" fails; nothing is sent.
                if (email == null || email.isJsonNull() || !email.getAsString().matches("[^@\\s]+@[^@\\s]+")) {
                    throw fail(400, "Invalid email address " + email);
                }
            }
            return json(o("status", "OK"));
        }
        if (path.equals("/audit/logging") || path.startsWith("/efmanager/")
                || path.startsWith("/cloud-log-harvester/")) {
            // These logging calls are acknowledged and their content dropped.
            return json(o("status", "OK"));
        }
        throw fail(404, "Unknown call " + path);
    }
}

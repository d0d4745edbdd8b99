// Part of the stand-in pod server (the pod and its key manager, not available here): what the pod holds,
// in memory. Seeded from stubs/standin/pod/seed.json (-Dstandin.seed); keys are made with the crypto
// library stand-in (com.gs.ti.wpt.lc.security), so the client decrypts what the pod returns.
package standin.pod;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gs.ti.wpt.lc.security.cryptolib.PBKDF;
import com.gs.ti.wpt.lc.security.clientsdk.search.ClientTokenizer_v2;
import com.gs.ti.wpt.lc.security.cryptolib.RSA;
import com.gs.ti.wpt.lc.security.helper.CDecryptionHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;

final class PodState {
    static final SecureRandom RANDOM = new SecureRandom();

    final long podId;
    final JsonObject seed;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Stream> streams = new LinkedHashMap<>();
    final Map<String, Msg> messages = new LinkedHashMap<>();
    final Map<String, FileData> files = new HashMap<>();
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    final Map<String, Connection> connections = new HashMap<>();
    final Map<String, Long> podSessions = new HashMap<>();
    final Map<String, String> podCsrf = new HashMap<>();
    final Map<String, Long> kmSessions = new HashMap<>();
    final Map<String, String> kmCsrf = new HashMap<>();
    final Set<String> meetingTokens = new HashSet<>();
    /** Account keys by rotation id; the pod's users share them, each gets them wrapped with its own RSA key. */
    final TreeMap<Long, byte[]> accountKeys = new TreeMap<>();
    final byte[] entityKey = random(32);
    final byte[] secret = random(32);
    final KeyPair podKeys;
    /** Pseudo stream holding the public-room content keys (posts, search tokens). */
    final Stream publicKeys;
    final String subscribeKey = "sub-c-" + newId();

    static final class User {
        long id;
        String username, password, email, firstName, surname, company, dept, title, location;
        String salt, hPassword, kmSalt, kmHPassword;
        KeyPair rsa;
        String channel, postThreadId;
        boolean legalNoticeAcknowledged;
        /** Email verification: seeded "emailVerified" (true when absent), the token of the latest link sent. */
        boolean emailVerified;
        String verificationToken;
        /** Seeded "mailDeferrals": how many of the pod's next mails the user's mail server defers (greylisting). */
        int mailDeferrals;
        /** Seeded "entitlement": the user's own entitlements, over the pod's "accountEntitlement". */
        JsonObject entitlement;
        final Set<Long> followees = new HashSet<>();
        final Map<String, Long> bookmarks = new LinkedHashMap<>();
        final Map<String, String> bookmarkNotes = new HashMap<>();
        final Map<String, JsonObject> settings = new HashMap<>();
        JsonObject doNotDisturb;
        byte[] avatar;
        int avatarVersion;

        String prettyName() {
            return firstName + " " + surname;
        }

        /** The user's pod: a user id carries its pod's id in its upper bits, as the client reads its own. */
        long pod() {
            return id >> 36;
        }
    }

    /** A connection's key: the two users' ids, the lower first. */
    static String connectionKey(long a, long b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    static final class Member {
        boolean owner, hidden, muted;
        long joinDate, lastReadTime;
    }

    static final class Stream {
        String id, type, name, description;
        long creationDate;
        long creatorId;
        boolean active = true, publicRoom, discoverable, readOnly, copyDisabled, memberAddUserEnabled = true, crossPod;
        long acceptedRotationId = 1;
        final Map<Long, Member> members = new LinkedHashMap<>();
        final TreeMap<Long, byte[]> contentKeys = new TreeMap<>();

        String chatType() {
            return "IM".equals(type) ? "INSTANT_CHAT" : "ROOM".equals(type) ? "CHATROOM" : "POST";
        }
    }

    static final class Msg {
        String id, threadId, objectHash, status = "APPROVED";
        long ingestionDate, from;
        JsonObject json;
        List<String> tokens = new ArrayList<>();
        final Map<Long, Long> readBy = new HashMap<>();
        final Map<Long, Long> deliveredTo = new HashMap<>();
        final Set<Long> likes = new HashSet<>();
    }

    static final class FileData {
        String id, name, contentType, streamId;
        long creatorId;
        byte[] bytes;
    }

    static final class Connection {
        long requester, target, updatedAt;
        String status;
    }

    PodState() throws Exception {
        String path = System.getProperty("standin.seed", "stubs/standin/pod/seed.json");
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
        podId = seed.get("podId").getAsLong();
        podKeys = rsaKeyPair();
        accountKeys.put(1L, random(32));
        publicKeys = new Stream();
        publicKeys.id = "public-" + newId();
        publicKeys.contentKeys.put(1L, random(32));
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject u = element.getAsJsonObject();
            User user = new User();
            user.id = u.get("id").getAsLong();
            user.username = u.get("username").getAsString();
            user.password = u.has("password") ? u.get("password").getAsString() : newId();
            user.email = u.get("email").getAsString();
            user.firstName = u.get("firstName").getAsString();
            user.surname = u.get("surname").getAsString();
            user.company = string(u, "company");
            user.dept = string(u, "dept");
            user.title = string(u, "title");
            user.location = string(u, "location");
            user.emailVerified = !u.has("emailVerified") || u.get("emailVerified").getAsBoolean();
            user.mailDeferrals = u.has("mailDeferrals") ? u.get("mailDeferrals").getAsInt() : 0;
            user.entitlement = u.has("entitlement") ? u.getAsJsonObject("entitlement") : new JsonObject();
            setPassword(user, user.password);
            user.rsa = rsaKeyPair();
            user.channel = "user-" + user.id + "-" + newId();
            Stream posts = newStream("POST", null, user.id, List.of(user.id));
            posts.contentKeys.putAll(publicKeys.contentKeys);
            user.postThreadId = posts.id;
            users.put(user.id, user);
        }
        for (JsonElement element : seed.getAsJsonArray("rooms")) {
            JsonObject r = element.getAsJsonObject();
            List<Long> members = new ArrayList<>();
            for (JsonElement name : r.getAsJsonArray("members")) {
                members.add(byName(name.getAsString()).id);
            }
            Stream room = newStream("ROOM", r.get("name").getAsString(), byName(r.get("owner").getAsString()).id, members);
            room.description = string(r, "description");
            room.discoverable = r.has("discoverable") && r.get("discoverable").getAsBoolean();
        }
        for (JsonElement element : seed.getAsJsonArray("ims")) {
            List<Long> members = new ArrayList<>();
            for (JsonElement name : element.getAsJsonArray()) {
                members.add(byName(name.getAsString()).id);
            }
            newStream("IM", null, members.get(0), members);
        }
        // accepted connections, the requester first, keyed as the pod's calls key them
        for (JsonElement element : seed.has("connections") ? seed.getAsJsonArray("connections") : new JsonArray()) {
            Connection connection = new Connection();
            connection.requester = byName(element.getAsJsonArray().get(0).getAsString()).id;
            connection.target = byName(element.getAsJsonArray().get(1).getAsString()).id;
            connection.status = "accepted";
            connection.updatedAt = System.currentTimeMillis();
            connections.put(connectionKey(connection.requester, connection.target), connection);
        }
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    static String newId() {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(random(18));
    }

    /** A stream's or message's id, in standard Base64 as the client reads ids: a link carries it percent-encoded, a path in its URL-safe form. */
    static String newObjectId() {
        return Base64.getEncoder().encodeToString(random(18));
    }

    /** An id given in its URL-safe form ("-", "_"), as the client puts ids into paths, in its standard form. */
    static String standardId(String id) {
        return id.replace('-', '+').replace('_', '/');
    }

    static byte[] random(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static KeyPair rsaKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** The hashed password the client sends: Base64(PBKDF2-SHA256(password, salt, 10000)). */
    static String hash(String password, String salt) throws GeneralSecurityException {
        return b64(PBKDF.PBKDF2_SHA256(password.getBytes(StandardCharsets.UTF_8), Base64.getDecoder().decode(salt), 10000));
    }

    void setPassword(User user, String password) throws GeneralSecurityException {
        user.salt = b64(random(16));
        user.hPassword = hash(password, user.salt);
        user.kmSalt = b64(random(16));
        user.kmHPassword = hash(password, user.kmSalt);
    }

    /** A salt for a name nobody has, the same on every call, so unknown names look like known ones. */
    String unknownSalt(String name) throws GeneralSecurityException {
        return b64(java.util.Arrays.copyOf(PBKDF.PBKDF2_SHA256(name.getBytes(StandardCharsets.UTF_8), secret, 1), 16));
    }

    User byName(String name) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(name) || user.email.equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    Stream newStream(String type, String name, long creator, List<Long> members) {
        Stream stream = new Stream();
        stream.id = newObjectId();
        stream.type = type;
        stream.name = name;
        stream.description = "";
        stream.creatorId = creator;
        stream.creationDate = System.currentTimeMillis();
        for (long id : members) {
            Member member = new Member();
            member.owner = id == creator && !"IM".equals(type);
            member.joinDate = stream.creationDate;
            stream.members.put(id, member);
        }
        stream.contentKeys.put(1L, random(32));
        streams.put(stream.id, stream);
        return stream;
    }

    /** Base64 of the content key wrapped, in the transport format, under the latest account key, whose rotation it carries. */
    String wrap(byte[] key) throws GeneralSecurityException {
        Map.Entry<Long, byte[]> accountKey = accountKeys.lastEntry();
        return b64(new CDecryptionHelper(accountKey.getValue()).encrypt(key, 0, 0, accountKey.getKey()));
    }

    String wrapForUser(User user, byte[] accountKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA.OAEP);
        cipher.init(Cipher.ENCRYPT_MODE, user.rsa.getPublic());
        return b64(cipher.doFinal(accountKey));
    }

    String encryptFor(Stream stream, String plain) throws GeneralSecurityException {
        Map.Entry<Long, byte[]> key = stream.contentKeys.floorEntry(stream.acceptedRotationId);
        return new CDecryptionHelper(key.getValue()).encrypt(plain, 0, 0, key.getKey());
    }

    /**
     * A message's search tokens, as the client makes them: its words and its #/$ tags, the client's punctuation
     * taken out, tokenized under the public-room key of the conversation key's rotation.
     */
    List<String> tokens(Stream stream, String text) throws GeneralSecurityException {
        long rotation = stream.contentKeys.floorKey(stream.acceptedRotationId);
        StringBuilder words = new StringBuilder();
        List<String> tags = new ArrayList<>();
        for (String word : text.replaceAll("[\\p{Punct}\u2019[^\\p{L}\\d]&&[^@_#$]]", " ").trim().split(" +")) {
            if (word.startsWith("#") || word.startsWith("$")) {
                tags.add(word);
            } else {
                words.append(' ').append(word);
            }
        }
        return ClientTokenizer_v2.getInstance(null).tokenize(words.toString(), tags, stream.contentKeys.get(rotation),
                publicKeys.contentKeys.get(rotation), rotation);
    }

    static JsonArray array(Iterable<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }
}

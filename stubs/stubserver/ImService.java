// Stands in for the Tencent IM cloud service that the app's IM SDK (com.tencent.imsdk.*, stubbed in stubs/com/tencent)
// talks to: accounts with signed userSigs and one live session each, profiles, friends, groups, C2C and group
// messages, unread counts and read marks, drafts, per-user message deletion and custom ints, and stored files.
// JSON in/out under /im/ (Gson); state in memory, saved to dataDir/im/state.json, files in dataDir/im/files/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImService {
    // Error codes sent back in "code" (0 = ok).
    static final int NOT_LOGGED_IN = 6014, KICKED = 6208, BAD_PARAM = 6017, SIG_EXPIRED = 70001, SIG_INVALID = 70003,
            NO_GROUP = 10010, NOT_MEMBER = 10007, OWNER_QUIT = 10009, GROUP_EXISTS = 10021, ALREADY_MEMBER = 10013,
            FRIEND_DENIED = 30516, FRIEND_NEEDS_CONFIRM = 30539;

    static class Profile { String id, nick = "", face = "", allow = "TIM_FRIEND_ALLOW_ANY"; }
    static class Member { String user, role, card = ""; long joinTime; }
    static class Group { String id, name, type, face = "", owner; long createTime; List<Member> members = new ArrayList<>(); }
    static class Msg { String id, type, from, to; long seq, time; JsonArray elems; }
    static class Event { long seq; List<String> to; String kind; JsonElement data; }
    static class Session { String id; long sigExpiry; }
    static class UserState {
        Map<String, Long> read = new HashMap<>(), hidden = new HashMap<>();
        Map<String, Long> friends = new LinkedHashMap<>(); // friend id -> since (seconds)
        Set<String> removed = new HashSet<>();
        Map<String, Integer> custom = new HashMap<>();
        Map<String, JsonObject> drafts = new HashMap<>();
        long futureSeen; // when the user last fetched the friend notices (seconds): newer friendships are unread
    }
    static class State {
        String secret;
        long seq;
        Map<String, Profile> profiles = new HashMap<>();
        Map<String, UserState> users = new HashMap<>();
        Map<String, Group> groups = new LinkedHashMap<>();
        List<Msg> msgs = new ArrayList<>();
        List<Event> events = new ArrayList<>();
        Map<String, Session> sessions = new HashMap<>();
        Map<String, String> current = new HashMap<>(); // identifier -> its live session token
    }

    static class ImError extends RuntimeException {
        final int code;
        ImError(int code, String desc) { super(desc); this.code = code; }
    }

    private static final Set<String> READ_ONLY = new HashSet<>(Arrays.asList("poll", "messages", "profile/get", "friend/list",
            "group/members"));
    private static final Gson GSON = new Gson();
    private static State state;
    private static File dir;

    /** Adds the /im/ contexts to the stub server; state is loaded from (and saved to) dataDir/im/. */
    public static void register(HttpServer server, File dataDir) {
        synchronized (ImService.class) {
            dir = new File(dataDir, "im");
            new File(dir, "files").mkdirs();
            File f = new File(dir, "state.json");
            try {
                state = f.exists() ? GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), State.class) : null;
            } catch (Exception e) {
                state = null;
            }
            if (state == null) state = new State();
            if (state.secret == null) {
                byte[] b = new byte[32];
                new SecureRandom().nextBytes(b);
                state.secret = hex(b);
                save();
            }
        }
        server.createContext("/im/", ImService::exchange);
    }

    /** The userSig the app's login API hands out with im_accounts: valid for 180 days. */
    public static String userSig(String identifier) {
        return userSig(identifier, 180L * 24 * 3600);
    }

    /** A userSig for identifier that the IM login accepts for validSeconds from now. */
    public static synchronized String userSig(String identifier, long validSeconds) {
        if (state == null) throw new IllegalStateException("ImService.register has not run");
        long expiry = now() + validSeconds;
        // A userSig here is the expiry in epoch seconds, a dot, then a hex HmacSHA256 of
        // "identifier:expiry" keyed with state.secret. The Tencent IM service instead issues and
        // checks a base64url, zlib-compressed signed JSON. A real userSig has no dot, so login
        // rejects it with SIG_INVALID, and the real service will not accept these.
        return expiry + "." + hmac(identifier + ":" + expiry);
    }

    /**
     * The app's backend side of the IM profile (as the real backend imports accounts into the IM service): the API
     * server calls this when a user registers or edits name / avatar. Friends are told of the change.
     */
    public static synchronized void setProfile(String identifier, String nick, String faceUrl) {
        if (state == null) throw new IllegalStateException("ImService.register has not run");
        Profile p = profile(identifier);
        p.nick = nick == null ? "" : nick;
        p.face = faceUrl == null ? "" : faceUrl;
        JsonArray a = new JsonArray();
        a.add(GSON.toJsonTree(p));
        event(new ArrayList<>(user(identifier).friends.keySet()), "profile", a);
        save();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().substring("/im/".length());
            byte[] body = readAll(ex.getRequestBody());
            String token = ex.getRequestHeaders().getFirst("X-IM-Token");
            if (path.equals("file/upload")) {
                out = ok(upload(token, body, query(ex, "level"))).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("file/get")) {
                out = download(token, query(ex, "uuid"));
                type = "application/octet-stream";
            } else {
                JsonObject in = body.length == 0 ? new JsonObject() : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (ImService.class) {
                    out = ok(call(path, token, in)).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (ImError e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", e.code);
            o.addProperty("desc", e.getMessage());
            out = o.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", BAD_PARAM);
            o.addProperty("desc", "bad request: " + e);
            out = o.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject call(String path, String token, JsonObject in) {
        if (path.equals("login")) return login(str(in, "identifier"), str(in, "userSig"));
        String me = who(token);
        UserState us = user(me);
        JsonObject r = new JsonObject();
        switch (path) {
            case "logout":
                state.sessions.remove(token);
                state.current.remove(me, token);
                break;
            case "poll":
                r = poll(me, in.get("since").getAsLong());
                break;
            case "send":
                r.add("msg", send(me, str(in, "type"), str(in, "peer"), in.getAsJsonArray("elems")));
                break;
            case "messages":
                r.add("msgs", messages(me, str(in, "type") + ":" + str(in, "peer"), in.get("count").getAsInt(),
                        in.has("before") && !in.get("before").isJsonNull() ? in.get("before").getAsLong() : Long.MAX_VALUE));
                break;
            case "read": {
                String key = str(in, "type") + ":" + str(in, "peer");
                long upTo = in.has("seq") && !in.get("seq").isJsonNull() ? in.get("seq").getAsLong() : state.seq;
                us.read.put(key, Math.max(upTo, us.read.getOrDefault(key, 0L)));
                r.addProperty("unread", unread(me, key));
                break;
            }
            case "conv/delete": {
                String key = str(in, "type") + ":" + str(in, "peer");
                us.hidden.put(key, state.seq);
                us.read.put(key, state.seq);
                us.drafts.remove(key);
                break;
            }
            case "draft": {
                String key = str(in, "type") + ":" + str(in, "peer");
                if (in.has("draft") && in.get("draft").isJsonObject()) us.drafts.put(key, in.getAsJsonObject("draft"));
                else us.drafts.remove(key);
                break;
            }
            case "msg/remove":
                us.removed.add(str(in, "id"));
                break;
            case "msg/custom":
                us.custom.put(str(in, "id"), in.get("value").getAsInt());
                break;
            case "profile/get": {
                JsonArray a = new JsonArray();
                for (JsonElement id : in.getAsJsonArray("ids")) {
                    Profile p = state.profiles.get(id.getAsString());
                    if (p != null) a.add(GSON.toJsonTree(p));
                }
                r.add("profiles", a);
                break;
            }
            case "profile/set": {
                Profile p = profile(me);
                if (in.has("nick")) p.nick = str(in, "nick");
                if (in.has("face")) p.face = str(in, "face");
                if (in.has("allow")) p.allow = str(in, "allow");
                JsonArray a = new JsonArray();
                a.add(GSON.toJsonTree(p));
                event(new ArrayList<>(us.friends.keySet()), "profile", a);
                break;
            }
            case "friend/add":
                r = addFriends(me, in.getAsJsonArray("ids"));
                break;
            case "friend/del": {
                JsonArray res = new JsonArray();
                boolean both = in.get("both").getAsBoolean();
                for (JsonElement e : in.getAsJsonArray("ids")) {
                    String id = e.getAsString();
                    boolean was = us.friends.remove(id) != null;
                    if (both && user(id).friends.remove(me) != null) {
                        JsonArray ids = new JsonArray();
                        ids.add(me);
                        event(list(id), "friend_del", ids);
                    }
                    res.add(result(id, was ? 0 : 31704));
                }
                r.add("results", res);
                break;
            }
            case "friend/list":
                r.add("profiles", friends(me));
                break;
            case "friend/future": {
                // Friendships are made at once (allow-any), so the only future items are decided ones, newest first.
                JsonArray items = new JsonArray();
                long n = in.get("count").getAsLong();
                List<Map.Entry<String, Long>> fs = new ArrayList<>(us.friends.entrySet());
                fs.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                for (Map.Entry<String, Long> f : fs) {
                    if (n > 0 && items.size() >= n) break;
                    JsonObject it = new JsonObject();
                    it.addProperty("id", f.getKey());
                    it.addProperty("time", f.getValue());
                    it.add("profile", GSON.toJsonTree(profile(f.getKey())));
                    items.add(it);
                }
                r.add("items", items);
                long seen = us.futureSeen;
                us.futureSeen = now();
                r.addProperty("decideUnread", fs.stream().filter(f -> f.getValue() > seen).count());
                break;
            }
            case "group/create": {
                String id = in.has("groupId") && !str(in, "groupId").isEmpty() ? str(in, "groupId") : "g" + (++state.seq);
                if (state.groups.containsKey(id)) throw new ImError(GROUP_EXISTS, "group id already used");
                Group g = new Group();
                g.id = id;
                g.name = str(in, "name");
                g.type = str(in, "type");
                g.owner = me;
                g.createTime = now();
                g.members.add(member(me, "Owner"));
                if (in.has("members")) for (JsonElement e : in.getAsJsonArray("members")) {
                    if (!e.getAsString().equals(me)) g.members.add(member(e.getAsString(), "Normal"));
                }
                state.groups.put(id, g);
                r.addProperty("groupId", id);
                r.add("group", groupJson(g, me));
                break;
            }
            case "group/join": {
                Group g = group(str(in, "groupId"));
                if (find(g, me) != null) throw new ImError(ALREADY_MEMBER, "already a member");
                Member m = member(me, "Normal");
                g.members.add(m);
                tips(g, me, "Join", m);
                r.add("group", groupJson(g, me));
                break;
            }
            case "group/quit": {
                Group g = group(str(in, "groupId"));
                Member m = find(g, me);
                if (m == null) throw new ImError(NOT_MEMBER, "not a member");
                if (me.equals(g.owner)) throw new ImError(OWNER_QUIT, "the owner cannot quit");
                g.members.remove(m);
                tips(g, me, "Quit", m);
                break;
            }
            case "group/members": {
                JsonArray a = new JsonArray();
                for (Member m : group(str(in, "groupId")).members) a.add(GSON.toJsonTree(m));
                r.add("members", a);
                break;
            }
            default:
                throw new ImError(BAD_PARAM, "unknown path " + path);
        }
        if (!READ_ONLY.contains(path)) save();
        return r;
    }

    private static JsonObject login(String id, String sig) {
        if (id.isEmpty()) throw new ImError(BAD_PARAM, "identifier is empty");
        int dot = sig.indexOf('.');
        long expiry;
        try {
            expiry = Long.parseLong(sig.substring(0, dot));
        } catch (Exception e) {
            throw new ImError(SIG_INVALID, "userSig is not valid");
        }
        if (!hmac(id + ":" + expiry).equals(sig.substring(dot + 1))) throw new ImError(SIG_INVALID, "userSig is not valid");
        if (expiry < now()) throw new ImError(SIG_EXPIRED, "userSig expired");
        profile(id);
        user(id);
        Session s = new Session();
        s.id = id;
        s.sigExpiry = expiry;
        String token = UUID.randomUUID().toString();
        state.sessions.put(token, s);
        state.current.put(id, token); // an older session of id is now kicked off
        JsonObject r = new JsonObject();
        r.addProperty("token", token);
        r.addProperty("seq", state.seq);
        r.add("self", GSON.toJsonTree(state.profiles.get(id)));
        r.add("friends", friends(id));
        JsonArray gs = new JsonArray();
        for (Group g : state.groups.values()) if (find(g, id) != null) gs.add(groupJson(g, id));
        r.add("groups", gs);
        r.add("convs", conversations(id));
        save();
        return r;
    }

    private static String who(String token) {
        Session s = token == null ? null : state.sessions.get(token);
        if (s == null) throw new ImError(NOT_LOGGED_IN, "not logged in");
        if (!token.equals(state.current.get(s.id))) {
            state.sessions.remove(token);
            save();
            throw new ImError(KICKED, "logged in on another device");
        }
        if (s.sigExpiry < now()) throw new ImError(SIG_EXPIRED, "userSig expired");
        return s.id;
    }

    private static JsonObject poll(String me, long since) {
        JsonArray events = new JsonArray();
        List<Object[]> found = new ArrayList<>();
        for (Msg m : state.msgs) {
            if (m.seq > since && !m.from.equals(me) && visible(me, m)) found.add(new Object[]{m.seq, "msg", msgJson(m, me)});
        }
        for (Event e : state.events) {
            if (e.seq > since && e.to.contains(me)) found.add(new Object[]{e.seq, e.kind, e.data});
        }
        found.sort((a, b) -> Long.compare((Long) a[0], (Long) b[0]));
        for (Object[] f : found) {
            JsonObject o = new JsonObject();
            o.addProperty("kind", (String) f[1]);
            o.add("data", (JsonElement) f[2]);
            events.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("seq", state.seq);
        r.add("events", events);
        return r;
    }

    private static JsonObject send(String me, String type, String peer, JsonArray elems) {
        if (peer.isEmpty() || elems == null || elems.size() == 0 || !(type.equals("C2C") || type.equals("Group"))) {
            throw new ImError(BAD_PARAM, "bad message");
        }
        if (type.equals("Group") && find(group(peer), me) == null) throw new ImError(NOT_MEMBER, "not a member of the group");
        if (type.equals("C2C")) profile(peer);
        return msgJson(addMsg(type, me, peer, elems), me);
    }

    private static Msg addMsg(String type, String from, String to, JsonArray elems) {
        Msg m = new Msg();
        m.seq = ++state.seq;
        m.id = "m" + m.seq;
        m.type = type;
        m.from = from;
        m.to = to;
        m.time = now();
        m.elems = elems;
        state.msgs.add(m);
        return m;
    }

    /** A group tips message (Join/Quit) from user, seen by the members. */
    private static void tips(Group g, String user, String tipsType, Member m) {
        JsonObject e = new JsonObject();
        e.addProperty("t", "GroupTips");
        e.addProperty("tips", tipsType);
        e.addProperty("group", g.id);
        JsonArray users = new JsonArray();
        users.add(GSON.toJsonTree(m));
        e.add("users", users);
        JsonArray elems = new JsonArray();
        elems.add(e);
        addMsg("Group", user, g.id, elems);
    }

    private static JsonArray messages(String me, String key, int count, long before) {
        JsonArray a = new JsonArray();
        UserState us = user(me);
        for (int i = state.msgs.size() - 1; i >= 0 && a.size() < count; i--) {
            Msg m = state.msgs.get(i);
            if (m.seq < before && key.equals(key(me, m)) && visible(me, m) && !us.removed.contains(m.id)) a.add(msgJson(m, me));
        }
        return a;
    }

    private static JsonArray conversations(String me) {
        UserState us = user(me);
        Map<String, Msg> last = new LinkedHashMap<>();
        for (Msg m : state.msgs) {
            String key = key(me, m);
            if (key != null && visible(me, m) && !us.removed.contains(m.id) && m.seq > us.hidden.getOrDefault(key, 0L)) last.put(key, m);
        }
        Set<String> keys = new HashSet<>(last.keySet());
        keys.addAll(us.drafts.keySet());
        JsonArray a = new JsonArray();
        for (String key : keys) {
            JsonObject c = new JsonObject();
            int colon = key.indexOf(':');
            c.addProperty("type", key.substring(0, colon));
            c.addProperty("peer", key.substring(colon + 1));
            c.addProperty("unread", unread(me, key));
            if (last.containsKey(key)) c.add("last", msgJson(last.get(key), me));
            if (us.drafts.containsKey(key)) c.add("draft", us.drafts.get(key));
            a.add(c);
        }
        return a;
    }

    private static int unread(String me, String key) {
        UserState us = user(me);
        long read = us.read.getOrDefault(key, 0L);
        int n = 0;
        for (Msg m : state.msgs) {
            if (m.seq > read && !m.from.equals(me) && key.equals(key(me, m)) && visible(me, m) && !us.removed.contains(m.id)) n++;
        }
        return n;
    }

    private static JsonObject addFriends(String me, JsonArray ids) {
        JsonArray res = new JsonArray(), added = new JsonArray();
        long t = now();
        for (JsonElement e : ids) {
            String id = e.getAsString();
            Profile p = profile(id);
            if (id.equals(me) || id.isEmpty()) {
                res.add(result(id, BAD_PARAM));
            } else if (user(me).friends.containsKey(id)) {
                res.add(result(id, 0));
            } else if (p.allow.equals("TIM_FRIEND_ALLOW_ANY")) {
                user(me).friends.put(id, t);
                user(id).friends.put(me, t);
                added.add(GSON.toJsonTree(p));
                JsonArray mine = new JsonArray();
                mine.add(GSON.toJsonTree(profile(me)));
                event(list(id), "friend_add", mine);
                res.add(result(id, 0));
            } else {
                res.add(result(id, p.allow.equals("TIM_FRIEND_DENY_ANY") ? FRIEND_DENIED : FRIEND_NEEDS_CONFIRM));
            }
        }
        JsonObject r = new JsonObject();
        r.add("results", res);
        r.add("added", added);
        return r;
    }

    private static JsonArray friends(String me) {
        JsonArray a = new JsonArray();
        for (String id : user(me).friends.keySet()) a.add(GSON.toJsonTree(profile(id)));
        return a;
    }

    private static JsonObject msgJson(Msg m, String viewer) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        Profile p = profile(m.from);
        o.addProperty("nick", p.nick);
        o.addProperty("face", p.face);
        if (m.type.equals("Group") && state.groups.containsKey(m.to)) {
            Member mem = find(state.groups.get(m.to), m.from);
            if (mem != null) o.addProperty("card", mem.card);
        }
        o.addProperty("ci", user(viewer).custom.getOrDefault(m.id, 0));
        return o;
    }

    private static JsonObject groupJson(Group g, String me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("type", g.type);
        o.addProperty("face", g.face);
        Member m = find(g, me);
        if (m != null) o.add("self", GSON.toJsonTree(m));
        return o;
    }

    /** The conversation key of m as seen by me ("C2C:peer" / "Group:id"), or null when it is not one of mine. */
    private static String key(String me, Msg m) {
        if (m.type.equals("Group")) return "Group:" + m.to;
        if (m.from.equals(me)) return "C2C:" + m.to;
        return m.to.equals(me) ? "C2C:" + m.from : null;
    }

    private static boolean visible(String me, Msg m) {
        if (m.type.equals("C2C")) return m.from.equals(me) || m.to.equals(me);
        Group g = state.groups.get(m.to);
        return g != null && find(g, me) != null;
    }

    private static void event(List<String> to, String kind, JsonElement data) {
        if (to.isEmpty()) return;
        Event e = new Event();
        e.seq = ++state.seq;
        e.to = to;
        e.kind = kind;
        e.data = data;
        state.events.add(e);
    }

    private static JsonObject upload(String token, byte[] body, String level) throws IOException {
        synchronized (ImService.class) {
            who(token);
        }
        if ("1".equals(level)) body = scaled(body, 1280); // level 1 = compressed copy of an image
        String uuid = UUID.randomUUID().toString().replace("-", "");
        Files.write(new File(dir, "files/" + uuid).toPath(), body);
        JsonObject r = new JsonObject();
        r.addProperty("uuid", uuid);
        return r;
    }

    /** File bytes by uuid; the uuid of a stored image plus "thumb" / "large" gives a smaller copy of it. */
    private static byte[] download(String token, String uuid) throws IOException {
        synchronized (ImService.class) {
            who(token);
        }
        int max = 0;
        if (uuid.endsWith("thumb")) max = 198;
        else if (uuid.endsWith("large")) max = 720;
        String base = max == 0 ? uuid : uuid.substring(0, uuid.length() - 5);
        File f = new File(dir, "files/" + base);
        if (!base.matches("[0-9a-f]+") || !f.exists()) throw new ImError(BAD_PARAM, "no such file");
        byte[] b = Files.readAllBytes(f.toPath());
        return max == 0 ? b : scaled(b, max);
    }

    private static byte[] scaled(byte[] b, int max) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(b));
            if (src == null || (src.getWidth() <= max && src.getHeight() <= max)) return b;
            double k = (double) max / Math.max(src.getWidth(), src.getHeight());
            int w = Math.max(1, (int) (src.getWidth() * k)), h = Math.max(1, (int) (src.getHeight() * k));
            BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(src, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(dst, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            return b;
        }
    }

    private static Group group(String id) {
        Group g = state.groups.get(id);
        if (g == null) throw new ImError(NO_GROUP, "no such group");
        return g;
    }

    private static Member find(Group g, String user) {
        for (Member m : g.members) if (m.user.equals(user)) return m;
        return null;
    }

    private static Member member(String user, String role) {
        Member m = new Member();
        m.user = user;
        m.role = role;
        m.joinTime = now();
        return m;
    }

    private static Profile profile(String id) {
        Profile p = state.profiles.get(id);
        if (p == null) {
            p = new Profile();
            p.id = id;
            state.profiles.put(id, p);
        }
        return p;
    }

    private static UserState user(String id) {
        return state.users.computeIfAbsent(id, k -> new UserState());
    }

    private static JsonObject result(String id, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("code", code);
        return o;
    }

    private static JsonObject ok(JsonObject r) {
        r.addProperty("code", 0);
        return r;
    }

    private static List<String> list(String id) {
        List<String> l = new ArrayList<>();
        l.add(id);
        return l;
    }

    private static void save() {
        try {
            File tmp = new File(dir, "state.json.tmp");
            Files.write(tmp.toPath(), GSON.toJson(state).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(dir, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("ImService: cannot save state: " + e);
        }
    }

    private static String hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(state.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String query(HttpExchange ex, String name) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(name)) return URLDecoder.decode(kv.substring(i + 1), "UTF-8");
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

// Stand-in for the app's backend (the hosts in api/ApiData): its state. Users, SMS codes, selfies, likes, skips,
// matches, match news, synced contacts, live rooms, gifts and wallet orders live in memory and are saved as JSON (state.json) in the data dir after
// each change. Seed data (question bank, music, version, gifts, recharge amounts, agreement page) comes from
// stubserver/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();

    /** Everything saved in state.json. Ids of users are decimal strings; pair keys are "from>to" or "low|high". */
    static class State {
        int lastId;
        String secret;
        Map<String, Map<String, String>> users = new LinkedHashMap<>();
        Map<String, String[]> codes = new HashMap<>();            // phone -> {code, expiry millis}
        Map<String, Map<String, String>> selfies = new LinkedHashMap<>();
        Map<String, Long> likes = new HashMap<>();                // "from>to" -> seconds
        Set<String> skips = new HashSet<>();                      // "from>to"
        Map<String, Long> matches = new HashMap<>();              // "a|b" -> seconds
        Map<String, List<String>> news = new HashMap<>();         // user id -> matched user ids not yet seen
        Map<String, String> contacts = new HashMap<>();           // user id -> contact list as sent
        // live rooms and wallet (the older live version of the app)
        Map<String, Long> coins = new HashMap<>();                // user id -> balance; only a paid order adds to it
        List<Map<String, String>> gifts = new java.util.ArrayList<>(); // gifts sent: from, to, gift_id, add_time
        Map<String, Map<String, String>> rooms = new LinkedHashMap<>(); // roomnum -> host, title, members, admires, beat
        List<Map<String, String>> orders = new java.util.ArrayList<>(); // WeChat orders: never paid here
    }

    final File dir;
    final State s;
    private final File file;
    private String written;

    Store(File dir) {
        this.dir = dir;
        file = new File(dir, "state.json");
        try {
            Files.createDirectories(dir.toPath());
            written = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        State loaded = written == null ? null : GSON.fromJson(written, State.class);
        s = loaded != null ? loaded : new State();
        if (s.secret == null) s.secret = id();
    }

    /** Writes state.json when the state differs from what was last written (through a temp file, then a move). */
    synchronized void save() {
        String json = GSON.toJson(s);
        if (json.equals(written)) return;
        try {
            File tmp = new File(dir, "state.json.tmp");
            Files.write(tmp.toPath(), json.getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            written = json;
        } catch (IOException e) {
            System.err.println("stub server: cannot save " + file + ": " + e);
        }
    }

    /** A seed file: from the class path (stubserver/data/NAME), else from the folder api.stub.seed (default stubs/stubserver/data). */
    static byte[] seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("data/" + name)) {
            if (in != null) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            }
            File f = new File(System.getProperty("api.stub.seed", "stubs/stubserver/data"), name);
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static List<Map<String, String>> seedList(String name) {
        byte[] b = seed(name);
        return b == null ? new java.util.ArrayList<>() : GSON.fromJson(new String(b, StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    static Object seedJson(String name) {
        byte[] b = seed(name);
        return b == null ? null : GSON.fromJson(new String(b, StandardCharsets.UTF_8), Object.class);
    }

    Map<String, String> user(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, String> u : s.users.values()) if (value.equals(u.get(field))) return u;
        return null;
    }

    Map<String, String> newUser(String phone, String passWord) {
        String id = String.valueOf(++s.lastId);
        Map<String, String> u = new LinkedHashMap<>();
        u.put("user_id", id);
        u.put("user_number", String.valueOf(100000 + s.lastId));
        u.put("im_accounts", "u" + id);
        u.put("authcode", id());
        u.put("phone", phone);
        u.put("pass_word", passWord);
        for (String f : new String[]{"user_name", "user_about", "user_address", "user_birthday", "head_url", "area_id"}) u.put(f, "");
        u.put("user_sex", "0");
        u.put("search_sex", "0");
        u.put("longitude", "0");
        u.put("latitude", "0");
        u.put("add_time", String.valueOf(now()));
        s.users.put(id, u);
        return u;
    }

    /** A Qiniu-style upload token: "ak:sign:policy", policy = url-safe Base64 of {"scope","deadline"}, signed with HMAC-SHA1. */
    String upToken(String scope) {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("scope", scope);
        policy.put("deadline", now() + 3600);
        String p = b64(GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return "stub:" + sign(p) + ":" + p;
    }

    boolean tokenOk(String token) {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !sign(t[2]).equals(t[1])) return false;
        try {
            Map<?, ?> policy = GSON.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), Map.class);
            return ((Number) policy.get("deadline")).longValue() > now();
        } catch (RuntimeException e) {
            return false;
        }
    }

    String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(s.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static String id() {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

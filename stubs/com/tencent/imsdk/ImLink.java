// Part of the stand-in for the Tencent IM SDK (com.tencent.imsdk): the link to the project's stub IM server
// (stubserver.ImService, paths under /im/). It holds the session, the caches the SDK answers synchronously from
// (conversations, friends, groups), runs the requests off the main thread, polls for new events about once a second
// while logged in, and delivers every callback on the main thread. The server address is the system property
// "api.stub.im", else http://127.0.0.1:<api.stub.port>/im/ ; with neither there is no IM server and login fails.
// While the device has no network (the app's ConnectivityManager) every request fails, as the poll then reports.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.ext.group.TIMGroupAssistantListener;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps one shared session whose token gates everything. Login fills the friend, group and
 * conversation caches from the server's answer and sets the token last. It then starts a poll
 * thread that runs only while that token is unchanged, so logout, a new login or a server-ended
 * session stops it. Requests, sends, logins and logouts share one worker thread and so run one at
 * a time in submission order, while downloads use a separate pool. Answers are parsed on the
 * worker, and callbacks are posted to the main thread; failures go through fail as a code and
 * text.
 */
public final class ImLink {
    /** Error codes of this stand-in (the server's codes pass through as they come). */
    public static final int NOT_LOGGED_IN = 6014, NETWORK = 6012, NO_SERVER = 6018, BAD_PARAM = 6017, BAD_RESPONSE = 6019,
            KICKED = 6208, SIG_EXPIRED = 70001;

    /** Turns a server answer into the value handed to a callback; runs on a worker thread. */
    public interface Parse<T> {
        T apply(JsonObject r) throws Exception;
    }

    public static class ImException extends Exception {
        final int code;

        ImException(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final ImLink INSTANCE = new ImLink();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newSingleThreadExecutor(ImLink::daemon);
    private final ExecutorService files = Executors.newCachedThreadPool(ImLink::daemon);
    private final OkHttpClient http = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build();

    /**
     * me survives ended(), so me() hides it whenever token is null; since is the last event
     * sequence reported, sent with each poll so only newer events return.
     */
    private volatile String token, me;
    private volatile long since;
    TIMSdkConfig sdkConfig;
    /** The app's context (TIMManager.init): requests go out only while the device has a network. */
    android.content.Context context;
    TIMUserConfig userConfig;
    final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMUserProfile> friends = new CopyOnWriteArrayList<>();
    private final List<TIMGroupCacheInfo> groups = new CopyOnWriteArrayList<>();

    public static ImLink get() {
        return INSTANCE;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "TIM-link");
        t.setDaemon(true);
        return t;
    }

    static String base() {
        String b = System.getProperty("api.stub.im");
        if (b == null && System.getProperty("api.stub.port") != null) b = "http://127.0.0.1:" + System.getProperty("api.stub.port") + "/im/";
        return b == null || b.endsWith("/") ? b : b + "/";
    }

    public String me() {
        return token == null ? "" : me;
    }

    public boolean loggedIn() {
        return token != null;
    }

    public void post(Runnable r) {
        main.post(r);
    }

    /** Logs through the SDK config: to logcat when log printing is on, and to the log listener, each up to its level. */
    void log(TIMLogLevel level, String msg) {
        TIMSdkConfig c = sdkConfig;
        if (c == null) return;
        if (c.logPrint && level.ordinal() <= c.logLevel.ordinal()) Log.println(level == TIMLogLevel.ERROR ? Log.ERROR : Log.DEBUG, "TIM", msg);
        if (c.logListener != null && level.ordinal() <= c.callbackLevel.ordinal()) c.logListener.log(level.ordinal(), "TIM", msg);
    }

    // ---- requests ----

    JsonObject call(String path, JsonObject body, String tok) throws ImException {
        String base = base();
        if (base == null) throw new ImException(NO_SERVER, "no IM server (set api.stub.im or api.stub.port)");
        android.net.ConnectivityManager cm = context == null ? null : (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Without a context the network check is skipped and the request goes out regardless.
        if (cm != null && (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected())) throw new ImException(NETWORK, "no network");
        Request.Builder b = new Request.Builder().url(base + path).post(RequestBody.create(JSON, body.toString()));
        if (tok != null) b.header("X-IM-Token", tok);
        try (Response resp = http.newCall(b.build()).execute()) {
            JsonObject r = new JsonParser().parse(resp.body().string()).getAsJsonObject();
            int code = r.get("code").getAsInt();
            // A nonzero code becomes an ImException with the server's code; malformed JSON or a
            // missing code field is a RuntimeException and is reported as NETWORK below, not
            // BAD_RESPONSE.
            if (code != 0) throw new ImException(code, r.has("desc") ? r.get("desc").getAsString() : "error " + code);
            return r;
        } catch (IOException | RuntimeException e) {
            throw new ImException(NETWORK, "IM server unreachable: " + e);
        }
    }

    /** Runs path with body for the logged-in user off the main thread; parse turns the answer into cb's value. */
    public <T> void request(final String path, final JsonObject body, final TIMValueCallBack<T> cb, final Parse<T> parse) {
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String tok = token;
                    if (tok == null) throw new ImException(NOT_LOGGED_IN, "not logged in");
                    final T v = parse.apply(call(path, body, tok));
                    if (cb != null) post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(v);
                        }
                    });
                } catch (Exception e) {
                    fail(cb, e);
                }
            }
        });
    }

    public void request(String path, JsonObject body, final TIMCallBack cb, Parse<Object> parse) {
        request(path, body, cb == null ? null : new TIMValueCallBack<Object>() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess(Object o) {
                cb.onSuccess();
            }
        }, parse);
    }

    private void fail(final TIMValueCallBack<?> cb, Exception e) {
        // Exceptions thrown by a Parse, such as a missing JSON field, are not ImExceptions and
        // come out as BAD_RESPONSE.
        final int code = e instanceof ImException ? ((ImException) e).code : BAD_RESPONSE;
        final String desc = String.valueOf(e.getMessage());
        log(TIMLogLevel.ERROR, "request failed: " + code + " " + desc);
        if (cb != null) post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value, e.g. obj("groupId", "g1") gives {"groupId":"g1"}; an
        // odd count throws on the last key, and a non-String key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    private static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    public static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    // ---- session ----

    void login(final String identifier, final String userSig, final TIMCallBack cb) {
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject r = call("login", obj("identifier", identifier, "userSig", userSig), null);
                    final List<TIMConversation> list;
                    synchronized (ImLink.this) {
                        // Only a login as a different user drops the caches; the same user keeps
                        // its conversation objects, which are reset and refilled from this answer.
                        if (!identifier.equals(me)) clear();
                        me = identifier;
                        since = r.get("seq").getAsLong();
                        friends.clear();
                        for (JsonElement e : r.getAsJsonArray("friends")) friends.add(profile(e.getAsJsonObject()));
                        groups.clear();
                        for (JsonElement e : r.getAsJsonArray("groups")) groups.add(new TIMGroupCacheInfo(e.getAsJsonObject()));
                        for (TIMConversation c : conversations.values()) c.reset();
                        for (JsonElement e : r.getAsJsonArray("convs")) {
                            JsonObject c = e.getAsJsonObject();
                            TIMConversation conv = conversation(TIMConversationType.valueOf(str(c, "type")), str(c, "peer"));
                            conv.unread = c.get("unread").getAsInt();
                            conv.last = c.has("last") ? message(c.getAsJsonObject("last")) : null;
                            conv.draft = c.has("draft") ? draft(c.getAsJsonObject("draft")) : null;
                            conv.listed = conv.last != null;
                        }
                        list = conversationList();
                        // Requests fail with NOT_LOGGED_IN until this point, and the poll started
                        // next runs against exactly this token.
                        token = str(r, "token");
                    }
                    startPoll(token);
                    log(TIMLogLevel.INFO, "logged in as " + identifier);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess();
                            TIMUserConfig c = userConfig;
                            if (c != null && c.connListener != null) c.connListener.onConnected();
                            if (c != null && c.refreshListener != null) {
                                c.refreshListener.onRefresh();
                                c.refreshListener.onRefreshConversation(list);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(new TIMValueCallBack<Object>() {
                        @Override
                        public void onError(int code, String desc) {
                            cb.onError(code, desc);
                        }

                        @Override
                        public void onSuccess(Object o) {
                        }
                    }, e);
                }
            }
        });
    }

    void logout(final TIMCallBack cb) {
        final String tok;
        synchronized (this) {
            tok = token;
            token = null;
            me = null;
            clear();
        }
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tok != null) call("logout", new JsonObject(), tok);
                    if (cb != null) post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess();
                        }
                    });
                } catch (ImException e) {
                    fail(cb == null ? null : new TIMValueCallBack<Object>() {
                        @Override
                        public void onError(int code, String desc) {
                            cb.onError(code, desc);
                        }

                        @Override
                        public void onSuccess(Object o) {
                        }
                    }, e);
                }
            }
        });
    }

    /** Switches the local store to identifier (used before login, e.g. offline): another user's cache is dropped. */
    public synchronized void useStorage(String identifier) {
        if (!identifier.equals(me)) {
            clear();
            me = identifier;
        }
    }

    private synchronized void clear() {
        conversations.clear();
        friends.clear();
        groups.clear();
    }

    private void startPoll(final String tok) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean up = true;
                // Any logout, new login or ended() changes token, so the thread exits after at
                // most one more call and sleep.
                while (tok.equals(token)) {
                    try {
                        JsonObject r = call("poll", obj("since", since), tok);
                        if (!tok.equals(token)) break;
                        // up starts true, so only changes are reported: the first failure sends
                        // onDisconnected once, and the next success sends onConnected.
                        if (!up) {
                            up = true;
                            connection(true, 0, "");
                        }
                        JsonArray events = r.getAsJsonArray("events");
                        since = r.get("seq").getAsLong();
                        if (events.size() > 0) deliver(events);
                    } catch (ImException e) {
                        if (!tok.equals(token)) break;
                        // These three codes end the session; any other error counts as an outage
                        // and polling continues.
                        if (e.code == KICKED || e.code == SIG_EXPIRED || e.code == NOT_LOGGED_IN) {
                            ended(tok, e);
                            break;
                        }
                        if (up) {
                            up = false;
                            connection(false, e.code, e.getMessage());
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "TIM-poll");
        t.setDaemon(true);
        t.start();
    }

    private void connection(final boolean connected, final int code, final String desc) {
        log(connected ? TIMLogLevel.INFO : TIMLogLevel.ERROR, connected ? "connected" : "disconnected: " + desc);
        post(new Runnable() {
            @Override
            public void run() {
                TIMUserConfig c = userConfig;
                if (c == null || c.connListener == null) return;
                if (connected) c.connListener.onConnected();
                else c.connListener.onDisconnected(code, desc);
            }
        });
    }

    /** The server ended the session: another client logged in as this user, the userSig expired, or the session is gone. */
    private void ended(String tok, final ImException e) {
        synchronized (this) {
            // If the token already changed, a newer session is left alone.
            if (!tok.equals(token)) return;
            token = null;
        }
        log(TIMLogLevel.ERROR, "session ended: " + e.code + " " + e.getMessage());
        post(new Runnable() {
            @Override
            public void run() {
                TIMUserConfig c = userConfig;
                if (c == null) return;
                if (e.code == KICKED && c.userStatusListener != null) c.userStatusListener.onForceOffline();
                else if (e.code == SIG_EXPIRED && c.userStatusListener != null) c.userStatusListener.onUserSigExpired();
                else if (c.connListener != null) c.connListener.onDisconnected(e.code, e.getMessage());
            }
        });
    }

    /** Applies polled events to the caches (worker thread), then tells the listeners on the main thread. */
    private void deliver(JsonArray events) {
        final List<TIMMessage> msgs = new ArrayList<>();
        final List<Runnable> calls = new ArrayList<>();
        final TIMUserConfig c = userConfig;
        for (JsonElement ev : events) {
            String kind = str(ev.getAsJsonObject(), "kind");
            JsonElement data = ev.getAsJsonObject().get("data");
            if (kind.equals("msg")) {
                TIMMessage m = message(data.getAsJsonObject());
                synchronized (this) {
                    m.conversation.listed = true;
                    m.conversation.last = m;
                    m.conversation.unread++;
                }
                msgs.add(m);
                if (m.getElementCount() > 0 && m.getElement(0) instanceof TIMGroupTipsElem) calls.add(tips((TIMGroupTipsElem) m.getElement(0), c));
            } else if (kind.equals("friend_add") || kind.equals("profile")) {
                final List<TIMUserProfile> ps = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray()) ps.add(profile(e.getAsJsonObject()));
                final boolean add = kind.equals("friend_add");
                if (add) addFriends(ps);
                else for (TIMUserProfile p : ps) for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getIdentifier().equals(p.getIdentifier())) friends.set(i, p);
                }
                calls.add(new Runnable() {
                    @Override
                    public void run() {
                        TIMFriendshipProxyListener l = c == null ? null : c.friendshipProxyListener;
                        if (l != null && add) l.OnAddFriends(ps);
                        else if (l != null) l.OnFriendProfileUpdate(ps);
                    }
                });
            } else if (kind.equals("friend_del")) {
                final List<String> ids = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray()) ids.add(e.getAsString());
                removeFriends(ids);
                calls.add(new Runnable() {
                    @Override
                    public void run() {
                        if (c != null && c.friendshipProxyListener != null) c.friendshipProxyListener.OnDelFriends(ids);
                    }
                });
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Listeners are tried in registration order; the first returning true hides the
                // batch from the rest.
                if (!msgs.isEmpty()) for (TIMMessageListener l : messageListeners) {
                    if (l.onNewMessages(msgs)) break;
                }
                for (Runnable r : calls) r.run();
            }
        });
    }

    private Runnable tips(final TIMGroupTipsElem e, final TIMUserConfig c) {
        return new Runnable() {
            @Override
            public void run() {
                if (c == null) return;
                if (c.groupEventListener != null) c.groupEventListener.onGroupTipsEvent(e);
                TIMGroupAssistantListener l = c.groupAssistantListener;
                if (l == null) return;
                if (e.getTipsType() == TIMGroupTipsType.Join) l.onMemberJoin(e.groupId, new ArrayList<>(e.getChangedGroupMemberInfo().values()));
                else if (e.getTipsType() == TIMGroupTipsType.Quit) l.onMemberQuit(e.groupId, new ArrayList<>(e.getChangedGroupMemberInfo().keySet()));
            }
        };
    }

    // ---- caches ----

    synchronized TIMConversation conversation(TIMConversationType type, String peer) {
        String key = type.name() + ":" + peer;
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    public synchronized List<TIMConversation> conversationList() {
        List<TIMConversation> l = new ArrayList<>();
        for (TIMConversation c : conversations.values()) if (c.listed) l.add(c);
        return l;
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        TIMConversation c = conversations.get(type.name() + ":" + peer);
        if (c == null || !c.listed || token == null) return false;
        c.reset();
        request("conv/delete", obj("type", type.name(), "peer", peer), (TIMCallBack) null, ignore());
        return true;
    }

    public List<TIMUserProfile> friends() {
        return new ArrayList<>(friends);
    }

    public synchronized void addFriends(List<TIMUserProfile> ps) {
        List<String> ids = new ArrayList<>();
        for (TIMUserProfile p : ps) ids.add(p.getIdentifier());
        removeFriends(ids);
        friends.addAll(ps);
    }

    public synchronized void removeFriends(List<String> ids) {
        // friends is copy-on-write, so this loop walks a snapshot and removing during it cannot
        // throw ConcurrentModificationException.
        for (TIMUserProfile p : friends) if (ids.contains(p.getIdentifier())) friends.remove(p);
    }

    public List<TIMGroupCacheInfo> groups() {
        return new ArrayList<>(groups);
    }

    public TIMFriendshipProxyListener friendshipListener() {
        TIMUserConfig c = userConfig;
        return c == null ? null : c.friendshipProxyListener;
    }

    /** A Parse that ignores the answer. */
    public static Parse<Object> ignore() {
        return new Parse<Object>() {
            @Override
            public Object apply(JsonObject r) {
                return null;
            }
        };
    }

    // ---- groups ----

    /** Adds (create / join) or drops (quit) a group of the user in the cache and tells the group assistant listener. */
    public void groupChanged(final TIMGroupCacheInfo added, final String removedId) {
        if (added != null) groups.add(added);
        else for (TIMGroupCacheInfo g : groups) if (g.getGroupInfo().getGroupId().equals(removedId)) groups.remove(g);
        post(new Runnable() {
            @Override
            public void run() {
                TIMUserConfig c = userConfig;
                if (c == null || c.groupAssistantListener == null) return;
                if (added != null) c.groupAssistantListener.onGroupAdd(added);
                else c.groupAssistantListener.onGroupDelete(removedId);
            }
        });
    }

    public void quitGroup(final String groupId, TIMCallBack cb) {
        request("group/quit", obj("groupId", groupId), cb, new Parse<Object>() {
            @Override
            public Object apply(JsonObject r) {
                groupChanged(null, groupId);
                return null;
            }
        });
    }

    // ---- messages ----

    void send(final TIMConversation conv, final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        synchronized (this) {
            msg.sender = me == null ? "" : me;
            msg.self = true;
            msg.conversation = conv;
            msg.time = System.currentTimeMillis() / 1000;
            msg.status = TIMMessageStatus.Sending;
            conv.listed = true;
            conv.last = msg;
        }
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String tok = token;
                    if (tok == null) throw new ImException(NOT_LOGGED_IN, "not logged in");
                    JsonArray elems = new JsonArray();
                    for (TIMElem e : msg.elems) {
                        if (e instanceof TIMSoundElem && ((TIMSoundElem) e).uuid == null) ((TIMSoundElem) e).uuid = upload(((TIMSoundElem) e).path, -1, tok);
                        if (e instanceof TIMImageElem && ((TIMImageElem) e).uuid == null) ((TIMImageElem) e).setUuid(upload(((TIMImageElem) e).path, ((TIMImageElem) e).level, tok));
                        elems.add(elemJson(e));
                    }
                    JsonObject m = call("send", obj("type", conv.getType().name(), "peer", conv.getPeer(), "elems", elems), tok).getAsJsonObject("msg");
                    msg.id = str(m, "id");
                    msg.seq = m.get("seq").getAsLong();
                    msg.time = m.get("time").getAsLong();
                    msg.status = TIMMessageStatus.SendSucc;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) cb.onSuccess(msg);
                        }
                    });
                } catch (Exception e) {
                    msg.status = TIMMessageStatus.SendFail;
                    fail(cb, e);
                }
            }
        });
    }

    /** Up to count messages of conv older than last (all newest when last is null), newest first. */
    public void messages(final TIMConversation conv, int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        request("messages", obj("type", conv.getType().name(), "peer", conv.getPeer(), "count", count, "before", last == null ? null : last.seq), cb,
                new Parse<List<TIMMessage>>() {
                    @Override
                    public List<TIMMessage> apply(JsonObject r) {
                        List<TIMMessage> l = new ArrayList<>();
                        for (JsonElement e : r.getAsJsonArray("msgs")) l.add(message(e.getAsJsonObject()));
                        return l;
                    }
                });
    }

    /** Marks conv read up to msg (everything when msg is null) on the server; the unread count follows. */
    public void setRead(final TIMConversation conv, TIMMessage msg, TIMCallBack cb) {
        // The count is zeroed at once only when reading everything or up to the newest message;
        // the server's figure overwrites it on answer.
        if (msg == null || msg == conv.last) conv.unread = 0;
        request("read", obj("type", conv.getType().name(), "peer", conv.getPeer(), "seq", msg == null ? null : msg.seq), cb, new Parse<Object>() {
            @Override
            public Object apply(JsonObject r) {
                conv.unread = r.get("unread").getAsInt();
                return null;
            }
        });
    }

    public long unread(TIMConversation conv) {
        return conv.unread;
    }

    public TIMMessageDraft draft(TIMConversation conv) {
        return conv.draft;
    }

    public void setDraft(TIMConversation conv, TIMMessageDraft d) {
        conv.draft = d;
        if (token == null) return;
        JsonObject dj = null;
        if (d != null) {
            JsonArray a = new JsonArray();
            for (TIMElem e : d.getElems()) a.add(elemJson(e));
            dj = obj("time", d.getTimestamp(), "elems", a);
        }
        request("draft", obj("type", conv.getType().name(), "peer", conv.getPeer(), "draft", dj), (TIMCallBack) null, ignore());
    }

    public boolean remove(TIMMessage msg) {
        msg.status = TIMMessageStatus.HasDeleted;
        if (msg.seq > 0) request("msg/remove", obj("id", msg.id), (TIMCallBack) null, ignore());
        return true;
    }

    public int customInt(TIMMessage msg) {
        return msg.customInt;
    }

    public boolean setCustomInt(TIMMessage msg, int value) {
        msg.customInt = value;
        if (msg.seq > 0) request("msg/custom", obj("id", msg.id, "value", value), (TIMCallBack) null, ignore());
        return true;
    }

    // ---- files ----

    private String upload(String path, int level, String tok) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        Request req = new Request.Builder().url(base() + "file/upload?level=" + level).header("X-IM-Token", tok)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build();
        try (Response resp = http.newCall(req).execute()) {
            JsonObject r = new JsonParser().parse(resp.body().string()).getAsJsonObject();
            if (r.get("code").getAsInt() != 0) throw new ImException(r.get("code").getAsInt(), str(r, "desc"));
            return str(r, "uuid");
        } catch (IOException e) {
            throw new ImException(NETWORK, "upload failed: " + e);
        }
    }

    /** Saves the server file uuid to path (or copies the local file when the message has not left yet). */
    void download(final String uuid, final String localPath, final String path, final TIMCallBack cb) {
        files.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes;
                    if (uuid == null) {
                        if (localPath == null) throw new ImException(BAD_PARAM, "no file");
                        bytes = Files.readAllBytes(new File(localPath).toPath());
                    } else {
                        String tok = token;
                        if (tok == null) throw new ImException(NOT_LOGGED_IN, "not logged in");
                        Request req = new Request.Builder().url(base() + "file/get?uuid=" + uuid).header("X-IM-Token", tok).build();
                        try (Response resp = http.newCall(req).execute()) {
                            bytes = resp.body().bytes();
                            // Errors come back as JSON, so that content type means failure and its
                            // code is passed on rather than saved as file data.
                            if (String.valueOf(resp.header("Content-Type")).startsWith("application/json")) {
                                JsonObject r = new JsonParser().parse(new String(bytes, "UTF-8")).getAsJsonObject();
                                throw new ImException(r.get("code").getAsInt(), str(r, "desc"));
                            }
                        } catch (IOException e) {
                            throw new ImException(NETWORK, "download failed: " + e);
                        }
                    }
                    File f = new File(path);
                    if (f.getParentFile() != null) f.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(f)) {
                        out.write(bytes);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess();
                        }
                    });
                } catch (Exception e) {
                    fail(new TIMValueCallBack<Object>() {
                        @Override
                        public void onError(int code, String desc) {
                            cb.onError(code, desc);
                        }

                        @Override
                        public void onSuccess(Object o) {
                        }
                    }, e);
                }
            }
        });
    }

    // ---- JSON <-> objects ----

    public static TIMUserProfile profile(JsonObject p) {
        return new TIMUserProfile(str(p, "id"), str(p, "nick"), str(p, "face"));
    }

    TIMMessage message(JsonObject o) {
        TIMMessage m = new TIMMessage();
        m.id = str(o, "id");
        m.seq = o.get("seq").getAsLong();
        m.time = o.get("time").getAsLong();
        m.sender = str(o, "from");
        m.self = m.sender.equals(me);
        m.nick = str(o, "nick");
        m.face = str(o, "face");
        m.card = o.has("card") ? str(o, "card") : null;
        m.customInt = o.has("ci") ? o.get("ci").getAsInt() : 0;
        m.status = TIMMessageStatus.SendSucc;
        boolean group = str(o, "type").equals("Group");
        // A one-to-one message belongs to the other party: the recipient when this user sent it,
        // otherwise the sender.
        m.conversation = conversation(group ? TIMConversationType.Group : TIMConversationType.C2C, group || m.self ? str(o, "to") : m.sender);
        for (JsonElement e : o.getAsJsonArray("elems")) {
            TIMElem elem = elem(e.getAsJsonObject());
            if (elem != null) m.elems.add(elem);
        }
        return m;
    }

    public static TIMMessageDraft draft(JsonObject d) {
        List<TIMElem> elems = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("elems")) {
            TIMElem elem = elem(e.getAsJsonObject());
            if (elem != null) elems.add(elem);
        }
        return new TIMMessageDraft(elems, d.get("time").getAsLong());
    }

    static TIMElem elem(JsonObject o) {
        switch (str(o, "t")) {
            case "Text":
                TIMTextElem t = new TIMTextElem();
                t.setText(str(o, "text"));
                return t;
            case "Sound":
                TIMSoundElem s = new TIMSoundElem();
                s.uuid = str(o, "uuid");
                s.setDuration(o.get("dur").getAsLong());
                return s;
            case "Image":
                TIMImageElem i = new TIMImageElem();
                i.setLevel(o.get("level").getAsInt());
                i.setUuid(str(o, "uuid"));
                return i;
            case "Custom":
                TIMCustomElem c = new TIMCustomElem();
                c.setData(Base64.decode(str(o, "data"), Base64.NO_WRAP));
                return c;
            case "GroupTips":
                TIMGroupTipsElem g = new TIMGroupTipsElem(TIMGroupTipsType.valueOf(str(o, "tips")), str(o, "group"));
                for (JsonElement e : o.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    g.getChangedGroupMemberInfo().put(str(u, "user"), new TIMGroupMemberInfo(str(u, "user"), str(u, "card")));
                }
                return g;
            default:
                return null;
        }
    }

    static JsonObject elemJson(TIMElem e) {
        if (e instanceof TIMTextElem) return obj("t", "Text", "text", ((TIMTextElem) e).getText());
        if (e instanceof TIMSoundElem) return obj("t", "Sound", "uuid", ((TIMSoundElem) e).uuid, "dur", ((TIMSoundElem) e).getDuration());
        if (e instanceof TIMImageElem) return obj("t", "Image", "uuid", ((TIMImageElem) e).uuid, "level", ((TIMImageElem) e).level);
        if (e instanceof TIMCustomElem) {
            byte[] d = ((TIMCustomElem) e).getData();
            return obj("t", "Custom", "data", Base64.encodeToString(d == null ? new byte[0] : d, Base64.NO_WRAP));
        }
        return obj("t", String.valueOf(e.getType()));
    }
}

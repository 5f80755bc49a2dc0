// Stand-in for the Tencent IM SDK's TIMFriendshipManagerExt (com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt):
// adding, deleting and listing friends on the stub server, and the friend "future" list; only what the app uses.
package com.tencent.imsdk.ext.sns;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManagerExt {
    private static final TIMFriendshipManagerExt INSTANCE = new TIMFriendshipManagerExt();

    public static TIMFriendshipManagerExt getInstance() {
        return INSTANCE;
    }

    /** Users who allow anyone become friends of both sides at once (result code 0); the friendship listener hears of them. */
    public void addFriend(List<TIMAddFriendRequest> requests, TIMValueCallBack<List<TIMFriendResult>> cb) {
        List<String> ids = new ArrayList<>();
        for (TIMAddFriendRequest r : requests) ids.add(r.identifier);
        // Only each request's identifier reaches the server here, whereas the real SDK also sends
        // the request's remark, add wording and source.
        ImLink.get().request("friend/add", ImLink.obj("ids", ids), cb, new ImLink.Parse<List<TIMFriendResult>>() {
            @Override
            public List<TIMFriendResult> apply(JsonObject r) {
                final List<TIMUserProfile> added = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("added")) added.add(ImLink.profile(e.getAsJsonObject()));
                if (!added.isEmpty()) {
                    ImLink.get().addFriends(added);
                    ImLink.get().post(new Runnable() {
                        @Override
                        public void run() {
                            TIMFriendshipProxyListener l = ImLink.get().friendshipListener();
                            if (l != null) l.OnAddFriends(added);
                        }
                    });
                }
                return results(r);
            }
        });
    }

    public void delFriend(DeleteFriendParam param, TIMValueCallBack<List<TIMFriendResult>> cb) {
        ImLink.get().request("friend/del", ImLink.obj("ids", param.users, "both", param.type == TIMDelFriendType.TIM_FRIEND_DEL_BOTH), cb,
                new ImLink.Parse<List<TIMFriendResult>>() {
                    @Override
                    public List<TIMFriendResult> apply(JsonObject r) {
                        final List<String> gone = new ArrayList<>(param.users);
                        ImLink.get().removeFriends(gone);
                        ImLink.get().post(new Runnable() {
                            @Override
                            public void run() {
                                TIMFriendshipProxyListener l = ImLink.get().friendshipListener();
                                if (l != null) l.OnDelFriends(gone);
                            }
                        });
                        return results(r);
                    }
                });
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> cb) {
        ImLink.get().request("friend/list", new JsonObject(), cb, new ImLink.Parse<List<TIMUserProfile>>() {
            @Override
            public List<TIMUserProfile> apply(JsonObject r) {
                List<TIMUserProfile> l = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("profiles")) l.add(ImLink.profile(e.getAsJsonObject()));
                return l;
            }
        });
    }

    /**
     * Friend notices, newest first, meta.reqNum of them (all when 0). futureFlags picks the kinds: 1 requests to the
     * user, 2 requests by the user, 4 recommendations, 8 decided (friends made). The stub server makes friends at once,
     * so only decided items exist; profileFlags is accepted (profiles always come with nickname and face url).
     */
    public void getFutureFriends(final long futureFlags, long profileFlags, List<String> custom, final TIMFriendFutureMeta meta,
                                 TIMValueCallBack<TIMGetFriendFutureListSucc> cb) {
        // The custom argument is ignored here, whereas the real SDK returns those custom profile
        // fields; only the count is sent, so meta.direction is copied back but no paging happens.
        ImLink.get().request("friend/future", ImLink.obj("count", meta.reqNum), cb, new ImLink.Parse<TIMGetFriendFutureListSucc>() {
            @Override
            public TIMGetFriendFutureListSucc apply(JsonObject r) {
                List<TIMFriendFutureItem> items = new ArrayList<>();
                if ((futureFlags & 8) != 0) for (JsonElement e : r.getAsJsonArray("items")) {
                    JsonObject o = e.getAsJsonObject();
                    items.add(new TIMFriendFutureItem(ImLink.str(o, "id"), TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE,
                            ImLink.profile(o.getAsJsonObject("profile")), o.get("time").getAsLong()));
                }
                TIMFriendFutureMeta m = new TIMFriendFutureMeta();
                m.reqNum = meta.reqNum;
                m.direction = meta.direction;
                m.decideUnread = (futureFlags & 8) != 0 ? r.get("decideUnread").getAsLong() : 0;
                return new TIMGetFriendFutureListSucc(m, items);
            }
        });
    }

    private static List<TIMFriendResult> results(JsonObject r) {
        List<TIMFriendResult> l = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("results")) {
            l.add(new TIMFriendResult(ImLink.str(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("code").getAsInt()));
        }
        return l;
    }

    public static class DeleteFriendParam {
        TIMDelFriendType type = TIMDelFriendType.TIM_FRIEND_DEL_SINGLE;
        List<String> users = new ArrayList<>();

        public DeleteFriendParam setType(TIMDelFriendType type) {
            this.type = type;
            return this;
        }

        public DeleteFriendParam setUsers(List<String> users) {
            this.users = users;
            return this;
        }
    }
}

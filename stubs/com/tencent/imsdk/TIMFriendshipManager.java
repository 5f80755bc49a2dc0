// Stand-in for the Tencent IM SDK's TIMFriendshipManager (com.tencent.imsdk.TIMFriendshipManager): profiles on the
// stub server; only what the app uses.
package com.tencent.imsdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The profiles of the identifiers the server knows. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        ImLink.get().request("profile/get", ImLink.obj("ids", identifiers), cb, new ImLink.Parse<List<TIMUserProfile>>() {
            @Override
            public List<TIMUserProfile> apply(JsonObject r) {
                List<TIMUserProfile> l = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("profiles")) l.add(ImLink.profile(e.getAsJsonObject()));
                return l;
            }
        });
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        List<String> me = new ArrayList<>();
        me.add(ImLink.get().me());
        getUsersProfile(me, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> l) {
                if (l.isEmpty()) cb.onError(ImLink.NOT_LOGGED_IN, "no profile");
                else cb.onSuccess(l.get(0));
            }
        });
    }

    /** Saves the set fields of param as the user's profile; friends are told of the change. */
    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        JsonObject body = new JsonObject();
        if (param.nickname != null) body.addProperty("nick", param.nickname);
        if (param.faceUrl != null) body.addProperty("face", param.faceUrl);
        if (param.allowType != null) body.addProperty("allow", param.allowType.name());
        ImLink.get().request("profile/set", body, cb, ImLink.ignore());
    }

    public static class ModifyUserProfileParam {
        String nickname, faceUrl;
        TIMFriendAllowType allowType;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ModifyUserProfileParam setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
            return this;
        }

        /** Who may add the user as a friend: anyone at once, nobody, or (refused here) only after confirming. */
        public ModifyUserProfileParam setAllowType(TIMFriendAllowType allowType) {
            this.allowType = allowType;
            return this;
        }
    }
}

// Stand-in for the old Tencent IM SDK name com.tencent.TIMGroupManager used by the live package (rooms are groups):
// create, join, quit and list the members of a group on the stub IM server.
package com.tencent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a group owned by the user, of type "Public", "Private", "ChatRoom" or "AVChatRoom", with the given members;
     * groupId may be null (the server picks one, error 10021 if taken). cb gets the group id.
     */
    public void createGroup(String type, List<String> members, String name, String groupId, TIMValueCallBack<String> cb) {
        ImLink.get().request("group/create", ImLink.obj("type", type, "members", members == null ? new ArrayList<String>() : members,
                "name", name, "groupId", groupId), cb, new ImLink.Parse<String>() {
            @Override
            public String apply(JsonObject r) {
                ImLink.get().groupChanged(new TIMGroupCacheInfo(r.getAsJsonObject("group")), null);
                return ImLink.str(r, "groupId");
            }
        });
    }

    /** Joins at once (no approval); the members get a Join notice. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        ImLink.get().request("group/join", ImLink.obj("groupId", groupId), cb, new ImLink.Parse<Object>() {
            @Override
            public Object apply(JsonObject r) {
                ImLink.get().groupChanged(new TIMGroupCacheInfo(r.getAsJsonObject("group")), null);
                return null;
            }
        });
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        ImLink.get().quitGroup(groupId, cb);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        ImLink.get().request("group/members", ImLink.obj("groupId", groupId), cb, new ImLink.Parse<List<TIMGroupMemberInfo>>() {
            @Override
            public List<TIMGroupMemberInfo> apply(JsonObject r) {
                List<TIMGroupMemberInfo> l = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("members")) {
                    l.add(new TIMGroupMemberInfo(ImLink.str(e.getAsJsonObject(), "user"), ImLink.str(e.getAsJsonObject(), "card")));
                }
                return l;
            }
        });
    }
}

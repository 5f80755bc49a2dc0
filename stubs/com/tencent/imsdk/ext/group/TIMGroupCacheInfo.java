// Stand-in for the Tencent IM SDK's TIMGroupCacheInfo (com.tencent.imsdk.ext.group.TIMGroupCacheInfo): a group of
// the user with the user's own member info; only what the app uses.
package com.tencent.imsdk.ext.group;

import com.google.gson.JsonObject;
import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.TIMGroupMemberRoleType;

public class TIMGroupCacheInfo {
    private final GroupInfo groupInfo = new GroupInfo();
    private final SelfInfo selfInfo = new SelfInfo();

    /** From the stub server's group JSON (id, name, type, face, self {role, joinTime}). */
    public TIMGroupCacheInfo(JsonObject g) {
        groupInfo.id = ImLink.str(g, "id");
        groupInfo.name = ImLink.str(g, "name");
        groupInfo.type = ImLink.str(g, "type");
        groupInfo.face = ImLink.str(g, "face");
        if (g.has("self")) {
            JsonObject s = g.getAsJsonObject("self");
            selfInfo.role = TIMGroupMemberRoleType.valueOf(ImLink.str(s, "role"));
            selfInfo.joinTime = s.get("joinTime").getAsLong();
        }
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public SelfInfo getSelfInfo() {
        return selfInfo;
    }

    public static class GroupInfo {
        String id, name, type, face;

        public String getGroupId() {
            return id;
        }

        public String getGroupName() {
            return name;
        }

        /** "Public", "Private", "ChatRoom" or "AVChatRoom", as given when the group was made. */
        public String getGroupType() {
            return type;
        }

        public String getFaceUrl() {
            return face;
        }
    }

    public static class SelfInfo {
        TIMGroupMemberRoleType role = TIMGroupMemberRoleType.NotMember;
        long joinTime;

        public TIMGroupMemberRoleType getRole() {
            return role;
        }

        /** Seconds. */
        public long getJoinTime() {
            return joinTime;
        }
    }
}

// Stand-in for the Tencent IM SDK's TIMGroupAssistantListener (com.tencent.imsdk.ext.group): changes of the user's
// groups (create/join/quit by the user) and of their members (join/quit notices from the server).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;

import java.util.List;

public interface TIMGroupAssistantListener {
    void onMemberJoin(String groupId, List<TIMGroupMemberInfo> members);

    void onMemberQuit(String groupId, List<String> members);

    /** Never called: member profiles (name cards) do not change on the stub server. */
    void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> members);

    void onGroupAdd(TIMGroupCacheInfo info);

    void onGroupDelete(String groupId);

    /** Never called: group profiles do not change on the stub server. */
    void onGroupUpdate(TIMGroupCacheInfo info);
}

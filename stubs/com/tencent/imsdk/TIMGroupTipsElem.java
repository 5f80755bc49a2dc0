// Stand-in for the Tencent IM SDK's TIMGroupTipsElem (com.tencent.imsdk.TIMGroupTipsElem): the notice the stub
// server puts into a group when a member joins or quits; only what the app uses.
package com.tencent.imsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    final String groupId;
    private final Map<String, TIMGroupMemberInfo> changed = new LinkedHashMap<>();

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId) {
        super(TIMElemType.GroupTips);
        this.tipsType = tipsType;
        this.groupId = groupId;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    /** The members the notice is about, by identifier. */
    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changed;
    }
}

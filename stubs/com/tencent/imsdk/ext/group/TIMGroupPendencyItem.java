// Stand-in for the Tencent IM SDK's TIMGroupPendencyItem (com.tencent.imsdk.ext.group.TIMGroupPendencyItem): only
// the members the app reads; none is made, as groups on the stub server are joined without approval.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyItem {
    private String groupId, fromUser, toUser;
    private long addTime;
    private TIMGroupPendencyType pendencyType;
    private TIMGroupPendencyHandledStatus handledStatus;

    private TIMGroupPendencyItem() {
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public long getAddTime() {
        return addTime;
    }

    public TIMGroupPendencyType getPendencyType() {
        return pendencyType;
    }

    public TIMGroupPendencyHandledStatus getHandledStatus() {
        return handledStatus;
    }
}

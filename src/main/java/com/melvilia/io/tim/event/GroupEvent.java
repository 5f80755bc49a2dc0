package com.melvilia.io.tim.event;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.ext.group.TIMGroupAssistantListener;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMUserConfigGroupExt;

import java.util.List;
import java.util.Observable;

/**
 * Group changes from the IM SDK, passed on to Observers as a NotifyCmd: ADD and UPDATE carry the
 * TIMGroupCacheInfo, DEL the group id; member changes send REFRESH so the groups are read again.
 */
public class GroupEvent extends Observable implements TIMGroupAssistantListener {
    private static GroupEvent instance;

    public static synchronized GroupEvent getInstance() {
        if (instance == null) {
            instance = new GroupEvent();
        }
        return instance;
    }

    /**
     * Adds this as the group listener to a copy of config and returns the copy.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return new TIMUserConfigGroupExt(config).setGroupAssistantListener(this);
    }

    private void notify(NotifyType type, Object data) {
        setChanged();
        notifyObservers(new NotifyCmd(type, data));
    }

    @Override
    public void onMemberJoin(String groupId, List<TIMGroupMemberInfo> members) {
        notify(NotifyType.REFRESH, groupId);
    }

    @Override
    public void onMemberQuit(String groupId, List<String> members) {
        notify(NotifyType.REFRESH, groupId);
    }

    @Override
    public void onMemberUpdate(String groupId, List<TIMGroupMemberInfo> members) {
        notify(NotifyType.REFRESH, groupId);
    }

    @Override
    public void onGroupAdd(TIMGroupCacheInfo info) {
        notify(NotifyType.ADD, info);
    }

    @Override
    public void onGroupDelete(String groupId) {
        notify(NotifyType.DEL, groupId);
    }

    @Override
    public void onGroupUpdate(TIMGroupCacheInfo info) {
        notify(NotifyType.UPDATE, info);
    }

    public enum NotifyType {
        REFRESH, ADD, DEL, UPDATE
    }

    public static class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}

package com.melvilia.io.tim.event;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;
import com.tencent.imsdk.ext.sns.TIMUserConfigSnsExt;

import java.util.List;
import java.util.Observable;

/**
 * Friend list changes from the IM SDK, passed on to Observers as a NotifyCmd: ADD and
 * PROFILE_UPDATE carry the profiles, DEL the identifiers; REFRESH (after friend requests) asks
 * observers to read the friend list again.
 */
public class FriendshipEvent extends Observable implements TIMFriendshipProxyListener {
    private static FriendshipEvent instance;

    public static synchronized FriendshipEvent getInstance() {
        if (instance == null) {
            instance = new FriendshipEvent();
        }
        return instance;
    }

    /**
     * Adds this as the friendship listener to a copy of config and returns the copy.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return new TIMUserConfigSnsExt(config).setFriendshipProxyListener(this);
    }

    private void notify(NotifyType type, Object data) {
        setChanged();
        notifyObservers(new NotifyCmd(type, data));
    }

    @Override
    public void OnAddFriends(List<TIMUserProfile> users) {
        notify(NotifyType.ADD, users);
    }

    @Override
    public void OnDelFriends(List<String> identifiers) {
        notify(NotifyType.DEL, identifiers);
    }

    @Override
    public void OnFriendProfileUpdate(List<TIMUserProfile> users) {
        notify(NotifyType.PROFILE_UPDATE, users);
    }

    @Override
    public void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs) {
        notify(NotifyType.REFRESH, null);
    }

    public enum NotifyType {
        REFRESH, ADD, DEL, PROFILE_UPDATE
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

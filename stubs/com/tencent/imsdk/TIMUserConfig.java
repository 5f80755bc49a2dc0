// Stand-in for the Tencent IM SDK's TIMUserConfig (com.tencent.imsdk.TIMUserConfig): the listeners a session reports
// to. The ext configs (msg/sns/group) copy it and add their own listeners; only what the app uses.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupAssistantListener;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;

public class TIMUserConfig {
    protected TIMUserStatusListener userStatusListener;
    protected TIMConnListener connListener;
    protected TIMGroupEventListener groupEventListener;
    protected TIMRefreshListener refreshListener;
    protected TIMFriendshipProxyListener friendshipProxyListener;
    protected TIMGroupAssistantListener groupAssistantListener;

    public TIMUserConfig() {
    }

    protected TIMUserConfig(TIMUserConfig c) {
        userStatusListener = c.userStatusListener;
        connListener = c.connListener;
        groupEventListener = c.groupEventListener;
        refreshListener = c.refreshListener;
        friendshipProxyListener = c.friendshipProxyListener;
        groupAssistantListener = c.groupAssistantListener;
    }

    /** The stub server always sends the same group fields; see TIMGroupSettings. */
    public TIMUserConfig setGroupSettings(TIMGroupSettings settings) {
        return this;
    }

    /** The stub server always sends the same profile fields; see TIMFriendshipSettings. */
    public TIMUserConfig setFriendshipSettings(TIMFriendshipSettings settings) {
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener l) {
        userStatusListener = l;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener l) {
        connListener = l;
        return this;
    }

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener l) {
        groupEventListener = l;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener l) {
        refreshListener = l;
        return this;
    }
}

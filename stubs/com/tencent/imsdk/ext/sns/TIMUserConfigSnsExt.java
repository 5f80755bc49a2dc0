// Stand-in for the Tencent IM SDK's TIMUserConfigSnsExt (com.tencent.imsdk.ext.sns.TIMUserConfigSnsExt); only what
// the app uses.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigSnsExt extends TIMUserConfig {
    public TIMUserConfigSnsExt(TIMUserConfig config) {
        super(config);
    }

    /** The friend list is always kept (cached since login); the call is accepted. */
    public TIMUserConfigSnsExt enableFriendshipStorage(boolean enable) {
        return this;
    }

    public TIMUserConfigSnsExt setFriendshipProxyListener(TIMFriendshipProxyListener l) {
        friendshipProxyListener = l;
        return this;
    }
}

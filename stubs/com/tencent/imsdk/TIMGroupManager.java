// Stand-in for the Tencent IM SDK's TIMGroupManager (com.tencent.imsdk.TIMGroupManager); only what the app uses.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Leaves the group (error 10009 for its owner, 10007 for a non-member, 10010 for no such group). */
    public void quitGroup(String groupId, TIMCallBack cb) {
        ImLink.get().quitGroup(groupId, cb);
    }
}

// Stand-in for the Tencent IM SDK's TIMFriendshipProxy (com.tencent.imsdk.ext.sns.TIMFriendshipProxy): the friend
// list as cached since login (kept up to date by adds, deletes and the poll); only what the app uses.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

public class TIMFriendshipProxy {
    private static final TIMFriendshipProxy INSTANCE = new TIMFriendshipProxy();

    public static TIMFriendshipProxy getInstance() {
        return INSTANCE;
    }

    public List<TIMUserProfile> getFriends() {
        return ImLink.get().friends();
    }
}

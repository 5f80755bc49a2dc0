// Stand-in for the Tencent IM SDK's TIMFriendFutureItem (com.tencent.imsdk.ext.sns.TIMFriendFutureItem); only what
// the app uses.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMUserProfile;

public class TIMFriendFutureItem {
    private final String identifier;
    private final TIMFutureFriendType type;
    private final TIMUserProfile profile;
    private final long addTime;

    TIMFriendFutureItem(String identifier, TIMFutureFriendType type, TIMUserProfile profile, long addTime) {
        this.identifier = identifier;
        this.type = type;
        this.profile = profile;
        this.addTime = addTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public TIMFutureFriendType getType() {
        return type;
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    /** Seconds. */
    public long getAddTime() {
        return addTime;
    }
}

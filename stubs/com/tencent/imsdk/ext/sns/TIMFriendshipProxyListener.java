// Stand-in for the Tencent IM SDK's TIMFriendshipProxyListener (com.tencent.imsdk.ext.sns): friend list changes.
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

public interface TIMFriendshipProxyListener {
    void OnAddFriends(List<TIMUserProfile> users);

    void OnDelFriends(List<String> identifiers);

    void OnFriendProfileUpdate(List<TIMUserProfile> users);

    /** Never called: the stub server makes friends at once or refuses, so no friend requests exist. */
    void OnAddFriendReqs(List<TIMSNSChangeInfo> reqs);
}

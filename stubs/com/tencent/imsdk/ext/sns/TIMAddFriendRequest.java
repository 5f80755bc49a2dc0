// Stand-in for the Tencent IM SDK's TIMAddFriendRequest (com.tencent.imsdk.ext.sns.TIMAddFriendRequest); only what
// the app uses.
package com.tencent.imsdk.ext.sns;

public class TIMAddFriendRequest {
    final String identifier;

    public TIMAddFriendRequest(String identifier) {
        this.identifier = identifier;
    }
}

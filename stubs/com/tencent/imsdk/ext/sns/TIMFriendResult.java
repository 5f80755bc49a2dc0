// Stand-in for the Tencent IM SDK's TIMFriendResult (com.tencent.imsdk.ext.sns.TIMFriendResult); only what the app uses.
package com.tencent.imsdk.ext.sns;

public class TIMFriendResult {
    private final String identifier;
    /** 0 done; 30516 refused (the user allows nobody), 30539 the user wants to confirm, 31704 was not a friend. */
    final int code;

    TIMFriendResult(String identifier, int code) {
        this.identifier = identifier;
        this.code = code;
    }

    public String getIdentifer() {
        return identifier;
    }
}

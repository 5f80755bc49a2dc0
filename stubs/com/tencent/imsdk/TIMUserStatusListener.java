// Stand-in for the Tencent IM SDK's user status listener (com.tencent.imsdk.TIMUserStatusListener); only what the app uses.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    /** The same identifier logged in on another client. */
    void onForceOffline();

    /** The server says the userSig expired. */
    void onUserSigExpired();
}

// Stand-in for the Tencent IM SDK's TIMManager (com.tencent.imsdk.TIMManager): init, user config, login/logout,
// message listeners and conversations; only what the app uses. The work is done by ImLink against the stub server.
package com.tencent.imsdk;

import android.content.Context;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final ImLink link = ImLink.get();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public int init(Context context, TIMSdkConfig config) {
        link.sdkConfig = config;
        link.context = context.getApplicationContext();
        return 0;
    }

    /** Kept for the app's call; there is no offline push channel here: messages arrive through the poll while logged in. */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    /** Kept for the app's call; messages on the stub server never change after they are sent, so no update is reported. */
    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        link.messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        link.messageListeners.remove(listener);
    }

    /** Its listeners (status, connection, refresh, group, friendship) are the ones the session reports to. */
    public void setUserConfig(TIMUserConfig config) {
        link.userConfig = config;
    }

    public void login(String identifier, String userSig, final TIMCallBack cb) {
        if (ImLink.base() == null) {
            link.post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(ImLink.NO_SERVER, "no IM server (set api.stub.im or api.stub.port)");
                }
            });
            return;
        }
        link.login(identifier == null ? "" : identifier, userSig == null ? "" : userSig, cb);
    }

    public void logout(TIMCallBack cb) {
        link.logout(cb);
    }

    public String getLoginUser() {
        return link.me();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return link.conversation(type, peer);
    }
}

// Stand-in for the Tencent IM SDK's TIMConversation (com.tencent.imsdk.TIMConversation): a C2C or group conversation
// with its cached unread count, last message and draft; only what the app uses.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    volatile int unread;
    volatile TIMMessage last;
    volatile TIMMessageDraft draft;
    /** In the conversation list: it has a message that was not deleted with the conversation. */
    volatile boolean listed;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    void reset() {
        unread = 0;
        last = null;
        draft = null;
        listed = false;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Uploads the message's sound/image files, then sends it; its status goes Sending, then SendSucc or SendFail. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        ImLink.get().send(this, msg, cb);
    }
}

// Stand-in for the Tencent IM SDK's TIMManagerExt (com.tencent.imsdk.ext.message.TIMManagerExt): local storage,
// conversation list and deletion; only what the app uses.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt INSTANCE = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return INSTANCE;
    }

    /** Opens the local (in-memory) store for identifier without logging in; another user's cached data is dropped. */
    public void initStorage(final String identifier, final TIMCallBack cb) {
        ImLink.get().post(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.isEmpty()) {
                    cb.onError(ImLink.BAD_PARAM, "identifier is empty");
                } else {
                    ImLink.get().useStorage(identifier);
                    cb.onSuccess();
                }
            }
        });
    }

    /** The conversations that have messages (loaded at login, kept up to date by the poll and by sends). */
    public List<TIMConversation> getConversationList() {
        return ImLink.get().conversationList();
    }

    /** Takes the conversation off the list and its unread count to 0 (its messages stay); false if it was not listed. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return ImLink.get().deleteConversation(type, peer);
    }
}

// Stand-in for the Tencent IM SDK's TIMConversationExt (com.tencent.imsdk.ext.message.TIMConversationExt): history
// paging, read marks, unread count and drafts of a conversation; only what the app uses.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages older than lastMsg (the newest when null), newest first, without the ones this user removed. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        ImLink.get().messages(conversation, count, lastMsg, cb);
    }

    /** Reports the conversation read up to lastMsg (all of it when null). */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack cb) {
        ImLink.get().setRead(conversation, lastMsg, cb);
    }

    public long getUnreadMessageNum() {
        return ImLink.get().unread(conversation);
    }

    public boolean hasDraft() {
        return ImLink.get().draft(conversation) != null;
    }

    public TIMMessageDraft getDraft() {
        return ImLink.get().draft(conversation);
    }

    /** Saves the draft on the server (null clears it). */
    public void setDraft(TIMMessageDraft draft) {
        ImLink.get().setDraft(conversation, draft);
    }
}

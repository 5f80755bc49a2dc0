// Stand-in for the Tencent IM SDK's TIMMessage (com.tencent.imsdk.TIMMessage): elements, sender, time, status;
// only what the app uses.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    String id = "", sender = "", nick = "", face = "";
    /** Sender's name card, for group messages only. */
    String card;
    long seq, time;
    int customInt;
    boolean self;
    TIMMessageStatus status = TIMMessageStatus.Invalid;
    TIMConversation conversation;
    final List<TIMElem> elems = new ArrayList<>();

    /** 0 when added. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    /** Seconds since 1970 (server time once sent). */
    public long timestamp() {
        return time;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getMsgId() {
        return id;
    }

    /** The message as the server holds it (JSON text), for logs. */
    public String getMsg() {
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (TIMElem e : elems) a.add(ImLink.elemJson(e));
        return ImLink.obj("id", id, "seq", seq, "from", sender, "time", time, "elems", a).toString();
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(sender, nick, face);
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return card == null ? null : new TIMGroupMemberInfo(sender, card);
    }
}

package com.melvilia.io.live.model;

/**
 * One line of the live room chat list.
 */
public class ChatEntity {

    /**
     * Same values as the type passed to LiveView.refreshText: TYPE_TEXT for a chat line,
     * TYPE_NOTICE for a room notice such as "加入了直播间".
     */
    public static final int TYPE_TEXT = 1, TYPE_NOTICE = 2;

    private String senderName;
    private String context;
    private String headUrl;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

package com.melvilia.io.live.model;

/**
 * A viewer shown in the avatar row and the member list.
 */
public class MemberInfo {

    private String userId;
    private String userName;
    private String avatar;
    /**
     * Whether the member's video is showing in the room.
     */
    private boolean isOnVideoChat;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsOnVideoChat(boolean isOnVideoChat) {
        this.isOnVideoChat = isOnVideoChat;
    }
}

/*
 * Match result for the other side: the follower count as a string plus the matched user's full
 * MatchBean. Serializable, which holds only because MatchBean is too.
 */
package com.melvilia.io.entity;

import java.io.Serializable;

/**
 * 描述： 匹配对方信息
 */

public class MatchIndexInfo implements Serializable {

    /**
     * 关注人数
     */
    private String friend_count;
    private MatchBean friend_info;

    public String getFriend_count() {
        return friend_count;
    }

    public void setFriend_count(String friend_count) {
        this.friend_count = friend_count;
    }

    public MatchBean getFriend_info() {
        return friend_info;
    }

    public void setFriend_info(MatchBean friend_info) {
        this.friend_info = friend_info;
    }
}

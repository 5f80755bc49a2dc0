/*
 * Holds the follow state returned after following a user; toString joins both fields on two lines.
 */
package com.melvilia.io.entity;

/**
 * 描述： 关注后的信息
 */
public class AddLike {
    public String is_follow;
    public String follow_id;

    @Override
    public String toString() {
        return "is_follow:" + is_follow + "\n+follow_id:" + follow_id;
    }
}

/*
 * Match-search reply: a count string, the candidate users and the followed users, both as
 * MatchBean lists.
 */
package com.melvilia.io.entity;

import java.util.List;

/**
 * 描述： 查找匹配对方用的动态list
 */
public class MatchList {
    public String friend_count;
    /**
     * 匹配对方数据
     */
    public List<MatchBean> list;

    /**
     * 关注列表
     */
    public List<MatchBean> follow_list;
}

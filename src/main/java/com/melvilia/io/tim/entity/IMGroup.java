/*
 * Holds one group's display data copied out of an SDK group cache entry: id, name, avatar URL,
 * join time, the current user's role as a small integer and the group kind as an integer.
 * setGroupCacheInfo takes a snapshot of these values, so later changes to the cache entry appear
 * only after it is called again. compareTo orders groups by most recent join first.
 */
package com.melvilia.io.tim.entity;

import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.io.Serializable;

/**
 * 类描述：群组基本信息
 */
public class IMGroup implements Serializable,Comparable{

    private String identifier;
    private String name;
    private String header;
    /**
     * role is 1 for owner, 2 for admin, 3 for normal member and 4 for not a member, and stays 0 if
     * never set; type comes from getGroupType.
     */
    private int role;
    private int type;
    private TIMGroupCacheInfo groupCacheInfo;
    private long joinTime;

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public IMGroup(){

    }
    public IMGroup(TIMGroupCacheInfo groupCacheInfo){

        setGroupCacheInfo(groupCacheInfo);
    }
    public TIMGroupCacheInfo getGroupCacheInfo() {
        return groupCacheInfo;
    }

    /**
     * groupCacheInfo and its group and self info must be non-null. A role type outside the four
     * listed leaves role unchanged.
     */
    public void setGroupCacheInfo(TIMGroupCacheInfo groupCacheInfo) {
        this.groupCacheInfo = groupCacheInfo;
        identifier = groupCacheInfo.getGroupInfo().getGroupId();
        name = groupCacheInfo.getGroupInfo().getGroupName();
        header = groupCacheInfo.getGroupInfo().getFaceUrl();
        joinTime = groupCacheInfo.getSelfInfo().getJoinTime();
        TIMGroupMemberRoleType roleType = groupCacheInfo.getSelfInfo().getRole();
        if (roleType == TIMGroupMemberRoleType.Admin) {
            role = 2;
        } else if (roleType == TIMGroupMemberRoleType.Owner) {
            role = 1;
        } else if(roleType == TIMGroupMemberRoleType.Normal){
            role = 3;
        } else if(roleType == TIMGroupMemberRoleType.NotMember){
            role = 4;
        }
        type = getGroupType(groupCacheInfo.getGroupInfo().getGroupType());
    }

    /**
     * Maps the SDK group type name to 1 for Public, 2 for Private, 3 for ChatRoom and 4 for
     * AVChatRoom, and any other value to 0. The match is case-sensitive, and groupType must be
     * non-null.
     */
    public static int getGroupType(String groupType){
        if(groupType.equals("Public")){
            return 1;
        }
        if(groupType.equals("Private")){
            return 2;
        }
        if(groupType.equals("ChatRoom")){
            return 3;
        }
        if(groupType.equals("AVChatRoom")){
            return 4;
        }
        return 0;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Owner or admin counts as a manager, while isSelf is true only for the owner.
     */
    public boolean isManager() {
        return role == 1 || role == 2;
    }

    public boolean isSelf() {
        return role == 1;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Newest join first: if this joined at 500 and other at 800, the result is 1, placing this
     * after other.
     */
    @Override
    public int compareTo(Object o) {
        if (!(o instanceof IMGroup)) {
            throw new ClassCastException();
        }
        IMGroup other = (IMGroup) o;
        long joinTimeDiffer = other.getJoinTime() - getJoinTime();
        if (joinTimeDiffer > 0) {
            return 1;
        } else if (joinTimeDiffer < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}

/*
 * Holds one group pendency entry for display. The group id and handled status are copied from a
 * TIMGroupPendencyItem, which is kept, while group and user names, avatars and the user identifier
 * are filled in later through setters. clickType is a plain int whose meaning comes from callers;
 * it defaults to 0.
 */
package com.melvilia.io.tim.entity;

import com.tencent.imsdk.ext.group.TIMGroupPendencyHandledStatus;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.io.Serializable;

public class GroupNotify implements Serializable{
    private String groupName;
    private String userName;
    private String identifier;
    private String userIdentifier;
    private TIMGroupPendencyHandledStatus status;
    private String groupHeader;
    private String userHeader;
    private TIMGroupPendencyItem groupPendencyItem;
    private int clickType;
    public GroupNotify(TIMGroupPendencyItem groupPendencyItem){
        this.groupPendencyItem = groupPendencyItem;
        // identifier holds the group id, not a user; the requesting user's id goes in
        // userIdentifier.
        this.identifier = groupPendencyItem.getGroupId();
        this.status = groupPendencyItem.getHandledStatus();
        // The display strings start as empty rather than null, so callers can read and compare
        // them before the setters have filled them.
        this.groupName = "";
        this.userName = "";
        this.groupHeader = "";
        this.userHeader = "";
        this.userIdentifier = "";
    }

    /**
     * The empty constructor leaves every field null, including the strings the other constructor
     * sets to empty.
     */
    public GroupNotify(){}

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(String groupHeader) {
        this.groupHeader = groupHeader;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public TIMGroupPendencyHandledStatus getStatus() {
        return status;
    }

    public void setStatus(TIMGroupPendencyHandledStatus status) {
        this.status = status;
    }

    public TIMGroupPendencyItem getGroupPendencyItem() {
        return groupPendencyItem;
    }

    public void setGroupPendencyItem(TIMGroupPendencyItem groupPendencyItem) {
        this.groupPendencyItem = groupPendencyItem;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}

/*
 * Holds one pending friendship entry for display. It copies the identifier, type, nickname and
 * face URL out of a TIMFriendFutureItem and keeps the item itself. The no-argument constructor and
 * the setters build one by hand.
 */
package com.melvilia.io.tim.entity;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.imsdk.ext.sns.TIMFutureFriendType;

import java.io.Serializable;

public class FriendNofity implements Serializable{
    private String name;
    private String header;
    private String identifier;
    private TIMFutureFriendType type;
    private TIMFriendFutureItem friendFutureItem;

    public FriendNofity(TIMFriendFutureItem friendFutureItem){
        this.friendFutureItem = friendFutureItem;
        this.identifier = friendFutureItem.getIdentifier();
        type = friendFutureItem.getType();
        // When the item has no profile, the identifier stands in as the name and header stays
        // null, so the name is never left unset by this constructor.
        if(friendFutureItem.getProfile() != null){
            header = friendFutureItem.getProfile().getFaceUrl();
            name = friendFutureItem.getProfile().getNickName();
        }else {
            name = identifier;
        }
    }

    public FriendNofity(){}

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

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public TIMFriendFutureItem getFriendFutureItem() {
        return friendFutureItem;
    }

    public void setFriendFutureItem(TIMFriendFutureItem friendFutureItem) {
        this.friendFutureItem = friendFutureItem;
    }

    public TIMFutureFriendType getType() {
        return type;
    }

    public void setType(TIMFutureFriendType type) {
        this.type = type;
    }
}

/*
 * Caches one user's identifier, avatar URL and display name taken from a TIMUserProfile.
 * setUserProfile refreshes all three at once, and getNameByNoIdentifier hides the name when it is
 * only the identifier.
 */
package com.melvilia.io.tim.entity;

import com.tencent.imsdk.TIMUserProfile;

import java.io.Serializable;

public class IMContact implements Serializable {
    private String name;
    private String header;
    private String identifier;
    private TIMUserProfile userProfile;

    public IMContact(TIMUserProfile userProfile){
        setUserProfile(userProfile);
    }

    public IMContact(){}

    /**
     * Picks the display name: the remark if it is non-empty, else the nickname if it is non-empty,
     * else the identifier. For example, remark "" and nickname "abc" give "abc".
     */
    private String getNickName(){
        if(!userProfile.getRemark().equals("")){
            return userProfile.getRemark();
        }else if(!userProfile.getNickName().equals("")){
            return userProfile.getNickName();
        }
        return userProfile.getIdentifier();
    }

    public TIMUserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(TIMUserProfile userProfile) {
        this.userProfile = userProfile;
        this.identifier = userProfile.getIdentifier();
        this.header = userProfile.getFaceUrl();
        this.name = getNickName();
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

    public String getNameByNoIdentifier() {
        // This holds when getNickName fell back to the identifier, or when the remark or nickname
        // happens to equal it; an empty string is then returned instead of the raw id.
        if(name.equals(identifier)){
            return "";
        }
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
}

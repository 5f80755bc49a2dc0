package com.melvilia.io.entity;

/**
 * A followed user in the avatar strip. As in MatchBean every value is a string as sent; memsize,
 * roomnum and groupid have to parse as ints when is_now_live is "1".
 */
public class FavorList {

    private String user_id;
    private String user_number;
    private String user_name;
    private String user_sex;
    private String user_age;
    private String user_address;
    private String user_about;
    private String head_url;
    private String im_accounts;
    /**
     * "1" while the user is broadcasting, "0" otherwise.
     */
    private String is_now_live;
    private String memsize;
    private String roomnum;
    private String groupid;
    private String play_url;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_number() {
        return user_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_age() {
        return user_age;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_about() {
        return user_about;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getIm_accounts() {
        return im_accounts;
    }

    public String getIs_now_live() {
        return is_now_live;
    }

    public String getMemsize() {
        return memsize;
    }

    public String getRoomnum() {
        return roomnum;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getPlay_url() {
        return play_url;
    }
}

/*
 * Logged-in user's profile, all fields strings. JsonCallback reads a stored copy from preferences
 * and sends only its authcode as the "authcode" header.
 */
package com.melvilia.io.entity;

/**
 * 好友的实体bean
 */
public class UserBean {

    public String im_accounts;
    public String user_id;
    public String area_id;
    public String pass_word;
    public String user_name;
    public String user_sex;
    public String user_age;
    public String user_address;
    public String user_about;
    public String head_url;
    public String latitude;
    public String longitude;
    public String phone;
    public String is_ok;
    public String search_sex;
    public String user_number;
    public String user_birthday;
    public String im_sig;
    /**
     * "1" while this user is broadcasting.
     */
    public String is_live;
    /**
     * The coin balance ("独角币"), cached as "user_money" at login.
     */
    public String user_money;

    /**
     * 登录后返回的一个标识(每次请求header 里面)
     */
    public String authcode;


    @Override
    public String toString() {
        // Shows only the name and authcode, not the whole profile.
        return "user_name:" + user_name + "\n+authcode:" + authcode;
    }
}

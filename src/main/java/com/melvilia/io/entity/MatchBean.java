/*
 * User record for match, follow and live lists, filled field by field from the JSON key of the
 * same name. It and its nested Selfie are Serializable, and every field type must stay
 * Serializable or be transient, or writing a MatchBean fails with NotSerializableException.
 */
package com.melvilia.io.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：  用户列表的bean
 *
 */
public class MatchBean implements Serializable {

    /**
     * 云通讯账号
     */
    public String im_accounts;
    /**
     * Profile values arrive as strings even when numeric, such as user_age or latitude, so they
     * must be parsed before any arithmetic.
     */
    public String user_id;
    public String user_number;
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
    public String user_birthday;

    /**
     * 是否关注
     */
    public String is_follow;
    /**
     * 距离
     */
    public String distance;

    public List<Selfie> selfie_list;

    /**
     * Live room fields, filled when the user is broadcasting. roomnum is also the IM group the
     * room's messages go to; groupid is the group whose members are listed.
     */
    public int roomnum;
    public int groupid;
    public int memsize;//观看人数
    public String play_url;//拉流地址
    public String host_user_id;
    public String uid;
    /**
     * "0" while the current user does not follow this one.
     */
    public String is_favor;

    public String succ_time;//关注到现在的时间戳
    public String succ_time_data;//关注到现在的时间串

    /**
     * Holds the newest selfie on its own, apart from selfie_list.
     */
    public Selfie selfie_one;//最新一个自拍


    /**
     * Declaring this constructor removes Java's default one, which is why the empty constructor
     * below is written out.
     */
    public MatchBean(String user_name) {
        this.user_name = user_name;
    }

    public MatchBean() {
    }

    @Override
    public String toString() {
        return "MatchBean{" +
                "im_accounts='" + im_accounts + '\'' +
                ", user_id='" + user_id + '\'' +
                ", pass_word='" + pass_word + '\'' +
                ", head_url='" + head_url + '\'' +
                ", user_number='" + user_number + '\'' +
                ", user_name='" + user_name + '\'' +
                ", phone='" + phone + '\'' +
                ", user_sex='" + user_sex + '\'' +
                ", user_age='" + user_age + '\'' +
                ", user_birthday='" + user_birthday + '\'' +
                ", user_about='" + user_about + '\'' +
                ", user_address='" + user_address + '\'' +
                ", area_id='" + area_id + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", is_follow='" + is_follow + '\'' +
                ", selfie_list=" + selfie_list +
                ", selfie_one=" + selfie_one +
                ", distance='" + distance + '\'' +
                ", distance='" + succ_time + '\'' +
                ", distance='" + succ_time_data + '\'' +
                '}';
    }

    /**
     * One selfie entry; it must be Serializable because MatchBean holds it in selfie_list and
     * selfie_one.
     */
    public static class Selfie implements Serializable {
        public String selfie_id;
        public String user_id;
        public String selfie_type;
        public String ask;
        public String video_url;
        public String photo_url;
        public String selfie_remark;
    }
}

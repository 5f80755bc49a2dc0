/*
 * One selfie in a user's list: ids, type, remark, media addresses and question, all strings.
 */
package com.melvilia.io.entity;

/**
 * 描述： 自拍list中每一个对象
 */

public class SelfieBean {

    public String add_time;
    public String video_url;
    public String ask_id;
    public String ask;
    public String selfie_id;
    public String selfie_remark;
    public String photo_url;
    public String selfie_type;
}

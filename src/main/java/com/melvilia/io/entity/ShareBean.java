package com.melvilia.io.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 描述： 分享数据
 */
public class ShareBean implements Serializable {

    public String user_name;
    public String user_about;
    /**
     * Despite the names, head_url and photo_url hold Bitmaps, not addresses.
     */
    public Bitmap head_url;
    public Bitmap photo_url;
    public String user_sex;
    public String user_number;
}

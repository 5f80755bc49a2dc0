/*
 * Holds two app-wide constants read by other classes, a string key and an int value.
 */
package com.melvilia.io.api;

public class APPConstant {
    /**
     * 获取用户信息
     */
    public static final String USER_INFO = "video_user_info";

    /**
     * 防止重复点击的的时间间隔
     */
    public static final int MIN_CLICK_DELAY_TIME=1000;
}

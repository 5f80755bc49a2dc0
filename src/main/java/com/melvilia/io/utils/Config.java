package com.melvilia.io.utils;

import android.os.Environment;

/**
 * 通用配置
 */

public class Config {

    // SDCard根目录路径
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 应用的默认缓存目录
    public final static String DEFAULT_CACHE_DIR = SDCARD_DIR + "/DuJiaoPlayer";
}

/*
 * Holds storage settings: a cache size limit, a permission flag, relative directory paths and file
 * suffixes. Every directory path builds on FILE_ROOT_DIR and ends with File.separator, so a file
 * name can be appended directly to any of them.
 */
package com.melvilia.io.xf.util;

import java.io.File;

public class FileConfig {

    /**
     * 1024 * 1024 * 128 = 134,217,728 bytes (128 MiB); the product fits in an int before it is
     * widened to long.
     */
    public static final long CACHESIZE_SYSTEM = 1024 * 1024 * 128;

    /**
     * Mutable and starts false; nothing in this class sets it.
     */
    public static boolean SD_PERMISSION = false;

    public static final String FILE_ROOT_DIR = "dujiaoapp" + File.separator;

    //system_cache用于缓存后台数据
    public static final String FILE_CACHE_DIR = FILE_ROOT_DIR + "cache" + File.separator;
    /**
     * Resolves to the system folder inside the cache folder, e.g. dujiaoapp/cache/system/ with a
     * forward-slash separator.
     */
    public static final String FILE_CACHE_SYSTEM_DIR = FILE_CACHE_DIR + "system" + File.separator;
    public static final String FILE_CACHE_VIDEO_DIR = FILE_CACHE_DIR + "video" + File.separator;
    public static final String FILE_CACHE_IMAGE_DIR = FILE_CACHE_DIR + "image" + File.separator;
    public static final String FILE_CACHE_UPLOAD_DIR = FILE_CACHE_DIR + "upload" + File.separator;


    public static final String FILE_TAKE_MEDIA_DIR = FILE_ROOT_DIR + "take_media" + File.separator;
    public static final String FILE_DOWNLOAD_DIR = FILE_ROOT_DIR + "download" + File.separator;

    public static final String FILE_DATA_DIR = FILE_ROOT_DIR + "data" + File.separator;
    public static final String FILE_IMG_DIR = FILE_ROOT_DIR + "img" + File.separator;
    public static final String SUFFIX_IMAGE = ".img";

    public static final String SUFFIX_DATA = ".data";
    public static final String FILE_LOG_DIR = FILE_ROOT_DIR + "log" + File.separator;
    public static final String SUFFIX_LOG = ".txt";

    public static final String FILE_ERROR_DIR = FILE_ROOT_DIR + "error" + File.separator;

    public static final String SUFFIX_TEMP = ".temp";

}

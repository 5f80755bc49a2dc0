package com.melvilia.io.shortvideo.utils;

import android.os.Environment;

/**
 * Where the short video screens write their files.
 */
public class Config {

    public static final String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ShortVideo/";
    public static final String TRIM_FILE_PATH = VIDEO_STORAGE_DIR + "trimmed.mp4";
    public static final String EDITED_FILE_PATH = VIDEO_STORAGE_DIR + "edited.mp4";
    /**
     * Folder for voice messages; file names are appended to it directly.
     */
    public static final String VOICE_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ShortVideo/voice/";
}

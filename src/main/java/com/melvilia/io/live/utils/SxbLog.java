package com.melvilia.io.live.utils;

import android.util.Log;

/**
 * Log of the live room code; every tag is prefixed so its lines can be filtered together.
 */
public class SxbLog {

    private static final String PREFIX = "SXB-";

    public static void v(String tag, String msg) {
        Log.v(PREFIX + tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }
}

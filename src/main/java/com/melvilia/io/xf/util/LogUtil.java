package com.melvilia.io.xf.util;

import android.util.Log;

import com.melvilia.io.xf.Config;

/**
 * App log under Config.LOG_TAG; silent when Config.LOG is false.
 */
public class LogUtil {

    public static void d(String msg) {
        if (Config.LOG) Log.d(Config.LOG_TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (Config.LOG) Log.i(Config.LOG_TAG, String.valueOf(msg));
    }

    /**
     * @param tr the cause, or null
     */
    public static void e(String msg, Throwable tr) {
        if (Config.LOG) Log.e(Config.LOG_TAG, String.valueOf(msg), tr);
    }
}

package com.melvilia.io.utils;

import android.util.Log;

/**
 * Debug log of the API calls.
 */
public class Logg {

    public static void d(String tag, String msg) {
        Log.d(tag == null ? "Logg" : tag, String.valueOf(msg));
    }
}

package com.melvilia.io.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melvilia.io.DJApplication;

/**
 * Small persistent object cache: each value is kept as JSON under its key in a private preference
 * file, so it survives a restart of the app.
 */
public class CacheProvider {

    private static final String NAME = "cache_provider";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return DJApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when nothing is stored under key or the stored value no longer reads as clazz.
     */
    public static <T> T get(String key, Class<T> clazz) {
        String json = prefs().getString(key, null);
        if (json == null) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, Object value) {
        if (value == null) {
            delete(key);
            return;
        }
        prefs().edit().putString(key, GSON.toJson(value)).commit();
    }

    public static void delete(String key) {
        prefs().edit().remove(key).commit();
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }
}

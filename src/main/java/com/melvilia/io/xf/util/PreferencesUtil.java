package com.melvilia.io.xf.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    /**
     * The app-private preference file with this name.
     */
    public static SharedPreferences getInstance(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

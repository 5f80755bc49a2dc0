// Stand-in for the PLDroid player's AVOptions: integer player options by key (the stand-in player decodes nothing).
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final int MEDIA_CODEC_SW_DECODE = 0;

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer v = values.get(key);
        return v == null ? defaultValue : v;
    }
}

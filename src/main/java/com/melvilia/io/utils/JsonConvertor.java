package com.melvilia.io.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson that Convert.formatJson prints with: indented, nulls kept, HTML left unescaped.
 */
public class JsonConvertor {

    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create();
        }
        return gson;
    }
}

/*
 * Hands out one shared default Gson for ordinary use. It also builds a new Gson on each call when
 * fields must be left out by name.
 */
package com.melvilia.io.xf.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GsonUtil {

    /**
     * Gson instances are thread-safe, so one can be shared by all callers.
     */
    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }

    /**
     * A Gson that leaves out every field with one of the given names.
     */
    public static Gson getGsonSkipField(String[] fieldNames) {
        // Matches field names only, not classes. With {"id"}, both the outer object's id and any
        // nested object's id are dropped.
        final Set<String> skip = new HashSet<>(Arrays.asList(fieldNames));
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return skip.contains(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }
}

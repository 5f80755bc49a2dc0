/*
 * Static JSON helpers over Gson: a single shared Gson instance, built on first use, serves every
 * fromJson and toJson overload. formatJson parses JSON text into a JsonElement and renders it
 * again through JsonConvertor, falling back instead of throwing on failure.
 */
package com.melvilia.io.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    /**
     * The JVM initializes this holder class on first access to its field, so the Gson is created
     * lazily and only once, without explicit locking.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    public static String formatJson(String jsonStr) {
        String formattedJsonStr;
        try {
            JsonParser jp = new JsonParser();
            // Text that is not valid JSON makes parse throw, and the catch then returns the input
            // string unchanged.
            JsonElement je = jp.parse(jsonStr);
            formattedJsonStr = JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            formattedJsonStr = jsonStr;
        }
        return formattedJsonStr;
    }

    public static String formatJson(Object json) {
        String formattedJsonStr;
        try {
            JsonParser jp = new JsonParser();
            // The object is serialized with the shared Gson and parsed back before rendering;
            // unlike the String overload, a failure here returns the exception message rather than
            // the input.
            JsonElement je = jp.parse(toJson(json));
            formattedJsonStr = JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            formattedJsonStr = e.getMessage();
        }
        return formattedJsonStr;
    }
}

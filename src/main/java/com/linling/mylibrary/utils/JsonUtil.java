/*
 * Thin wrappers around one shared Gson instance for parsing and serializing.
 */
package com.linling.mylibrary.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /**
     * Gson instances are thread-safe, so one is shared by all callers.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T getObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** Converts a parsed tree (e.g. a Gson map) into cls by way of JSON. */
    public static <T> T getObjectFromObject(Object src, Class<T> cls) {
        // E.g. a LinkedTreeMap from fromJson(json, Object.class) becomes a typed cls instance by
        // being serialized and parsed again.
        return GSON.fromJson(GSON.toJson(src), cls);
    }

    public static String getJsonString(Object o) {
        return GSON.toJson(o);
    }
}

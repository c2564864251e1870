package com.common.util;

import com.google.gson.Gson;

/**
 * JSON conversion with one shared Gson.
 */
public class Convert {

    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    /**
     * Returns null for an empty or blank string.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return sGson.fromJson(json, type);
    }
}

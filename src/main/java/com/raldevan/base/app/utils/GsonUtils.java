/*
 * Thin static wrappers around one shared Gson instance with default settings, created once when
 * the class loads and reused for every call.
 */
package com.raldevan.base.app.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}

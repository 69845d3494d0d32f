/*
 * Serializes a map to JSON through the shared Gson instance in GsonUtils.
 */
package com.raldevan.base.app.utils;

import java.util.Map;

public class JsonUtil {

    public static String map2json(Map map) {
        return GsonUtils.toJson(map);
    }
}

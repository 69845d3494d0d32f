/*
 * Builds a query string from an ArrayMap, joining entries in the map's iteration order. Only
 * values are encoded, as UTF-8 form data; keys are appended as given.
 */
package com.raldevan.base.app.utils;

import android.util.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUrlUtil {

    /**
     * 参数拼成 k1=v1&k2=v2（值做 URL 编码）
     */
    public static String asUrlParams(ArrayMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A separator goes before every entry except the first, so an empty map yields an
            // empty string.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        // A null value becomes empty, giving "key=" for that entry.
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

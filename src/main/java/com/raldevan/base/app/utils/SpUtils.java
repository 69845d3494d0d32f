/*
 * Lazy singleton over one private preferences file. Every getter and setter looks the file up
 * through the application context that ProjectInit returns, so that context must be available
 * before first use.
 */
package com.raldevan.base.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldevan.base.app.app.ProjectInit;

/**
 * SharedPreferences 存取，写入立即落盘。每次从当前应用的 Context 取 SharedPreferences，不缓存。
 */
public class SpUtils {
    private static final String SP_NAME = "base_sp_data";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SpUtils instance;

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp() {
        return ProjectInit.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setValue(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is discarded.
        sp().edit().putString(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public void removeKey(String key) {
        sp().edit().remove(key).commit();
    }
}

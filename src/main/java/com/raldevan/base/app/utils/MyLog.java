/*
 * Logcat wrappers. The one-argument forms use a fixed tag, and String.valueOf turns a null message
 * into the text "null".
 */
package com.raldevan.base.app.utils;

import android.util.Log;

public class MyLog {
    private static final String TAG = "MyLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

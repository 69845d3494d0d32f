/*
 * Keeps the application Context, taken from whatever Context init receives, so no Activity is
 * retained. getApplicationContext returns null until init has run.
 */
package com.raldevan.base.app.app;

import android.content.Context;

/**
 * 保存应用的 Context，供没有 Context 参数的工具类使用（由 BaseApplication 初始化）。
 */
public class ProjectInit {
    private static Context applicationContext;

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}

/*
 * Two static helpers. One normalizes blank or literal "null" text to an empty string for display.
 * The other clears InputMethodManager's private view fields that still point into a given
 * activity.
 */
package com.raldevan.base.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class AppUtil {

    /**
     * 空值（null、空串、"null"）显示为空串
     */
    public static String isNullString(String str) {
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return "";
        }
        return str;
    }

    /**
     * 解除 InputMethodManager 对已关闭界面的引用（输入法内存泄漏）
     */
    public static void fixInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // These private fields are read by reflection. A name absent on a given platform release
        // throws and is skipped, so each field is handled on its own.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this very activity are cleared; a field pointing at
                // another window's view is left as it is.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // 该系统版本没有这个字段
            }
        }
    }
}

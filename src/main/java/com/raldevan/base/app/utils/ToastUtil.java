/*
 * Shows a short toast through ProjectInit's application context, so callers need no activity
 * reference.
 */
package com.raldevan.base.app.utils;

import android.widget.Toast;

import com.raldevan.base.app.app.ProjectInit;

public class ToastUtil {

    public static void toastShort(String msg) {
        Toast.makeText(ProjectInit.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

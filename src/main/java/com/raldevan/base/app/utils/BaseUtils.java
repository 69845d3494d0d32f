/*
 * Forwards to DensityUtil.dp2px, with the arguments in context-last order.
 */
package com.raldevan.base.app.utils;

import android.content.Context;

public class BaseUtils {

    public static int dp2px(int dp, Context context) {
        return DensityUtil.dp2px(context, dp);
    }
}

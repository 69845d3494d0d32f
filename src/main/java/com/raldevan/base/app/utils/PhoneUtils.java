/*
 * Checks and masks mainland mobile numbers held as plain strings.
 */
package com.raldevan.base.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtils {
    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /**
     * 隐藏中间四位：13812345678 → 138****5678
     */
    public static String blurPhone(String phone) {
        // Anything not exactly 11 characters long, including null and empty, comes back unchanged.
        // The 11 characters are not checked to be digits before masking.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}

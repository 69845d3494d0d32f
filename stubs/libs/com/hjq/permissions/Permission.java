/*
 * Stand-in for XXPermissions' com.hjq.permissions.Permission (not served by any registry here):
 * permission names.
 */
package com.hjq.permissions;

public final class Permission {

    public static final String CALL_PHONE = "android.permission.CALL_PHONE";

    private Permission() {
    }
}

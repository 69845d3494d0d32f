/*
 * Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (not served by any
 * registry here).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param all true when every permission asked for is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when Android will not ask the user again */
    default void onDenied(List<String> permissions, boolean never) {
    }
}

/*
 * Switches the status bar to dark icons by OR-ing the light-status-bar flag into the decor view's
 * current system UI flags, so flags already set stay in place.
 */
package com.raldevan.base.app.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarColorUtil {

    /**
     * 状态栏文字和图标用深色
     */
    public static void setDarkMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

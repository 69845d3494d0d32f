/*
 * Hides the soft keyboard through InputMethodManager, either for a given EditText's window token
 * or for whichever view currently has focus in an activity.
 */
package com.elrivia.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 隐藏键盘
     *
     * @param activity
     * @param edittext
     */
    public static void hideSoftKeyboard(Activity activity, EditText edittext) {
        // A null activity is ignored, but edittext must be non-null because its window token is
        // read unconditionally.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * 关闭键盘
     *
     * @param edittext
     * @param context
     */
    public static void closeKeyBord(EditText edittext, Context context) {
        // Unlike hideSoftKeyboard, this method does no null check, so both arguments must be
        // non-null.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    //隐藏键盘
    public static void hintKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            // There is no window token to hide from unless a focused view exists and is attached
            // to a window. HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it
            // open.
            if (activity.getCurrentFocus().getWindowToken() != null) {
                //隐藏键盘
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}

package com.elrivia.app.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * BottomSheetDialog whose window stops below the status bar. A full-height sheet window turns
 * the status bar black; this one is screen height minus the status bar high.
 */
public class FixBottomSheetDialog extends BottomSheetDialog {

    public FixBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int height = metrics.heightPixels - getStatusBarHeight();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private int getStatusBarHeight() {
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

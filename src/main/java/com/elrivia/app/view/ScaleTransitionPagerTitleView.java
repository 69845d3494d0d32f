/*
 * Adds scaling on top of the colour blend the superclass does in onEnter and onLeave. It uses the
 * same percent the indicator passes on each frame of a page swipe, and the scale moves linearly
 * between MIN_SCALE and 1.
 */
package com.elrivia.app.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Pager title whose colour blends like ColorTransitionPagerTitleView and whose size also scales:
 * full size when selected, MIN_SCALE when not.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private static final float MIN_SCALE = 0.85f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // enterPercent 0 gives 0.85, 0.5 gives 0.925 and 1 gives full size.
        float scale = MIN_SCALE + (1f - MIN_SCALE) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: leavePercent 0 keeps the scale at 1, and leavePercent 1 shrinks it to
        // 0.85.
        float scale = 1f + (MIN_SCALE - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}

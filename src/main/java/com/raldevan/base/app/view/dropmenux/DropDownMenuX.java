/*
 * Builds its own children in code: a fixed-height row of equal-width tabs above a popup frame
 * holding a dimming mask and a panel container. setupDropDownMenu fills tabs and panels, and tab
 * clicks toggle between showMenu and closeMenu. The popup frame's visibility is the single flag
 * that isShowing reads. showMenu and closeMenu keep currentPosition, tab colours and panel
 * visibility in step, and the listener hears each show and each actual close.
 */
package com.raldevan.base.app.view.dropmenux;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevan.base.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：上面一排标签，点标签在下方展开对应的面板，再点或点遮罩收起。
 */
public class DropDownMenuX extends LinearLayout {
    /**
     * The first five tabs take these resource ids; any tab beyond the fifth gets a generated id.
     */
    private static final int[] TAB_IDS = {R.id.base_net_menu_tab_0, R.id.base_net_menu_tab_1,
            R.id.base_net_menu_tab_2, R.id.base_net_menu_tab_3, R.id.base_net_menu_tab_4};
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int SELECT_COLOR = Color.parseColor("#335CF3");

    private final LinearLayout tabLayout;
    private final FrameLayout popupLayout;
    private final FrameLayout panelLayout;
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<View> panels = new ArrayList<>();
    /**
     * -1 means no panel is open; otherwise it is the index of the open tab and panel.
     */
    private int currentPosition = -1;
    private OnMenuStateChangeListener onMenuStateChangeListener;

    public DropDownMenuX(Context context) {
        this(context, null);
    }

    public DropDownMenuX(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        // The tab row height is 44 dp, converted to pixels with the display density.
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));

        popupLayout = new FrameLayout(context);
        // The popup starts hidden, and isShowing reads this visibility, so the menu begins closed.
        popupLayout.setVisibility(GONE);
        View mask = new View(context);
        mask.setId(R.id.base_net_menu_mask);
        mask.setBackgroundColor(Color.parseColor("#88000000"));
        mask.setOnClickListener(v -> closeMenu());
        // The mask fills the popup frame and is added before panelLayout. The panel therefore
        // draws on top, while taps outside the panel land on the mask and close the menu.
        popupLayout.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        panelLayout = new FrameLayout(context);
        panelLayout.setBackgroundColor(Color.WHITE);
        popupLayout.addView(panelLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(popupLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 标签文字和面板按下标一一对应
     */
    public void setupDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        // Closing first fires onMenuClose if a panel was open. The old tabs and panels are then
        // dropped, so calling setup again rebuilds from scratch.
        closeMenu();
        tabLayout.removeAllViews();
        panelLayout.removeAllViews();
        tabViews.clear();
        panels.clear();
        // Tab i opens panel i. With fewer panels than tabs, a tab past the last panel opens the
        // popup with only the mask visible.
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setId(i < TAB_IDS.length ? TAB_IDS[i] : View.generateViewId());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TEXT_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            // Copied to a final local so each click lambda captures its own index.
            final int position = i;
            tab.setOnClickListener(v -> {
                // Tapping the open tab again closes the menu. Tapping another tab while one is
                // open switches panels directly, with no close callback in between.
                if (isShowing() && currentPosition == position) {
                    closeMenu();
                } else {
                    showMenu(position);
                }
            });
            // A width of 0 with weight 1 splits the row evenly among all tabs.
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        for (View popupView : popupViews) {
            // Panels start hidden, stacked in one FrameLayout, and showMenu makes at most one of
            // them visible.
            popupView.setVisibility(GONE);
            panelLayout.addView(popupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            panels.add(popupView);
        }
    }

    private void showMenu(int position) {
        // Every panel's visibility is reset, not just the previous one, so at most one stays
        // visible after a switch.
        for (int i = 0; i < panels.size(); i++) {
            panels.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(i == position ? SELECT_COLOR : TEXT_COLOR);
        }
        currentPosition = position;
        popupLayout.setVisibility(VISIBLE);
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuShow(position);
        }
    }

    /**
     * 收起展开着的面板
     */
    public void closeMenu() {
        // Returning early when nothing is open keeps onMenuClose from firing for calls that change
        // nothing, such as the one at the start of setup.
        if (!isShowing()) {
            return;
        }
        popupLayout.setVisibility(GONE);
        for (View panel : panels) {
            panel.setVisibility(GONE);
        }
        for (TextView tab : tabViews) {
            tab.setTextColor(TEXT_COLOR);
        }
        currentPosition = -1;
        if (onMenuStateChangeListener != null) {
            onMenuStateChangeListener.onMenuClose();
        }
    }

    public boolean isShowing() {
        return popupLayout.getVisibility() == VISIBLE;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.onMenuStateChangeListener = listener;
    }

    public interface OnMenuStateChangeListener {
        void onMenuShow(int position);

        void onMenuClose();
    }
}

/*
 * A toolbar that inflates base_toolbar_layout into itself, fills the title and right text from the
 * titleText and rightText XML attributes, and wires two click targets. A back tap with no
 * ToolBarOnClick set finishes the hosting Activity with a slide-out animation. With a listener
 * set, it finishes unless setHandle(true) was called, then calls backOnClick. A right-text tap
 * reaches rightOnClick only when a listener is set. The titleText and rightText fields hold the
 * attribute values and setter input, separately from what the views display.
 */
package com.raldevan.base.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.raldevan.base.app.R;
import com.raldevan.base.app.listener.OnMultiClickListener;

/**
 * 自定义的Toolbar，带返回键
 */
public class MyToolbar extends Toolbar {

    /**
     * When true and a listener is set, back taps leave the Activity open and only notify the
     * listener.
     */
    private boolean isHandle = false;
    private String titleText;
    private String rightText;
    ImageView backImage;
    public TextView titleTextView;
    public TextView rightTv;
    public LinearLayout backLayout;

    ToolBarOnClick toolBarOnClick;

    public MyToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Passing this with attachToRoot true adds the layout's views as children of the toolbar,
        // so the returned view is the toolbar itself.
        View view = LayoutInflater.from(context).inflate(R.layout.base_toolbar_layout, this, true);
        backImage = view.findViewById(R.id.back_image);
        titleTextView = view.findViewById(R.id.toolbar_title);
        backLayout = view.findViewById(R.id.back_layout);
        rightTv = view.findViewById(R.id.right_text);
        // Drops the Toolbar's default start and end content insets so the inflated layout spans
        // the full width.
        setContentInsetsRelative(0, 0);
        // attrs is null when built from code, so both reads below give null.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyToolbar, 0, 0);
        titleText = typedArray.getString(R.styleable.MyToolbar_titleText);
        titleTextView.setText(titleText);
        rightText = typedArray.getString(R.styleable.MyToolbar_rightText);
        rightTv.setText(rightText);
        typedArray.recycle();

        if (backLayout != null) {
            backLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toolBarOnClick == null) {
                        //默认返回上一页
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                            ((Activity) getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    } else {
                        // The Activity is finished before backOnClick runs, so the callback runs
                        // while the Activity is already finishing.
                        if (!isHandle && getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                            ((Activity) getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                        toolBarOnClick.backOnClick();
                    }
                }
            });
        }
        if (rightTv != null) {
            // OnMultiClickListener wraps this handler, so rightOnClick fires only when that
            // class's onMultiClick does.
            rightTv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (toolBarOnClick != null)
                        toolBarOnClick.rightOnClick();
                }
            });
        }
    }

    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setTitleByResourceId(int title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void isShowRight(boolean isShow,String rightText) {
        if (rightTv != null) {
            if (isShow)
                rightTv.setVisibility(VISIBLE);
            else
                rightTv.setVisibility(GONE);
            // The text is replaced even when the view is hidden.
            rightTv.setText(rightText);
        }
    }

    public String getTitleText() {
        return titleText == null ? "" : titleText;
    }

    public void setTitleText(String titleText) {
        // Only stores the value; the visible title changes through setTitle instead.
        this.titleText = titleText;
    }

    public String getRightText() {
        return rightText == null ? "" : rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /**
     * Read on every back tap, so a change applies to the next tap.
     */
    public void setHandle(boolean handle) {
        isHandle = handle;
    }

    public void setToolBarOnClick(ToolBarOnClick toolBarOnClick) {
        this.toolBarOnClick = toolBarOnClick;
    }

    /**
     * MyToolbar的点击
     */
    public interface ToolBarOnClick {
        void backOnClick();

        void rightOnClick();
    }
}

/*
 * Attaches click handlers to the six service images in this layout after inflation, each handler
 * carrying a fixed number from 1 to 6. A click switches on that number to call
 * ServiceJumpUtil.jump or jumpPatent with a fixed argument, or to open MallActivity with a
 * selectIndex extra. Each branch casts the view's context to Activity.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.elrivia.app.R;
import com.elrivia.app.activities.MallActivity;
import com.elrivia.app.util.ServiceJumpUtil;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;

public class HotServiceLayout extends LinearLayout {

    public HotServiceLayout(Context context) {
        super(context);
    }

    public HotServiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Runs once the XML children exist; each of the six ids must be present in this layout, or
     * findViewById returns null and setOnClickListener throws a NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.service_iv_1).setOnClickListener(new MyOnClick(1));
        findViewById(R.id.service_iv_2).setOnClickListener(new MyOnClick(2));
        findViewById(R.id.service_iv_3).setOnClickListener(new MyOnClick(3));
        findViewById(R.id.service_iv_4).setOnClickListener(new MyOnClick(4));
        findViewById(R.id.service_iv_5).setOnClickListener(new MyOnClick(5));
        findViewById(R.id.service_iv_6).setOnClickListener(new MyOnClick(6));
    }

    /**
     * Holds which image was tapped; a number with no matching case falls through the switch with
     * no action.
     */
    private class MyOnClick extends OnMultiClickListener {

        private int position; //按钮

        public MyOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onMultiClick(View v) {
            // Only cases 1 and 4 fill this bundle; both start MallActivity and differ just in
            // selectIndex, 1 for case 1 and 0 for case 4.
            Bundle bundle = new Bundle();
            switch (position) {
                case 1:// 广告搜索
                    bundle.putInt("selectIndex", 1);
                    // As in every branch, the cast throws ClassCastException if the layout was
                    // inflated with a context that is not an Activity.
                    IntentUtil.startActivity((Activity) getContext(), MallActivity.class,bundle);


                    break;
                case 2:// 专利申请
                    ServiceJumpUtil.jumpPatent((Activity) getContext(), 17);
                    break;
                case 3://底层设计
                    ServiceJumpUtil.jumpPatent((Activity) getContext(), 12);

                    break;
                case 4:// R标申请
                    bundle.putInt("selectIndex", 0);
                    IntentUtil.startActivity((Activity) getContext(), MallActivity.class,bundle);
                    break;
                case 5:// 原创设计
                    ServiceJumpUtil.jump((Activity) getContext(), 3);
                    break;
                case 6:// 定制
                    ServiceJumpUtil.jump((Activity) getContext(), 125);
                    break;
            }
        }
    }

}

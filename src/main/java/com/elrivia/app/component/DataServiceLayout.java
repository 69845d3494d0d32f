/*
 * Wires thirteen shortcut views, s_iv_1 through s_iv_13, to click handlers that open the matching
 * feature. Each shortcut gets its own MyOnClick holding its 1-based position, and onMultiClick
 * switches on that position. Positions 1 to 4 go through ServiceJumpUtil.jumpPatent and 5 to 8
 * through ServiceJumpUtil.jump, each with a fixed code. Positions 9 and 11 depend on login, 10 and
 * 12 open FastSearchActivity, and 13 opens ApproximateRetrievalActivity. Listeners are attached in
 * onFinishInflate, so the view must be inflated from a layout containing all thirteen ids.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elrivia.app.R;
import com.elrivia.app.activities.ApproximateRetrievalActivity;
import com.elrivia.app.activities.FastSearchActivity;
import com.elrivia.app.activities.MonitorBrandAllActivity;
import com.elrivia.app.activities.MonitorPatentAllActivity;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.util.ServiceJumpUtil;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;

public class DataServiceLayout extends LinearLayout {

    public DataServiceLayout(Context context) {
        super(context);
    }

    public DataServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.s_iv_1).setOnClickListener(new MyOnClick(1));
        findViewById(R.id.s_iv_2).setOnClickListener(new MyOnClick(2));
        findViewById(R.id.s_iv_3).setOnClickListener(new MyOnClick(3));
        findViewById(R.id.s_iv_4).setOnClickListener(new MyOnClick(4));
        findViewById(R.id.s_iv_5).setOnClickListener(new MyOnClick(5));
        findViewById(R.id.s_iv_6).setOnClickListener(new MyOnClick(6));
        findViewById(R.id.s_iv_7).setOnClickListener(new MyOnClick(7));
        findViewById(R.id.s_iv_8).setOnClickListener(new MyOnClick(8));
        findViewById(R.id.s_iv_9).setOnClickListener(new MyOnClick(9));
        findViewById(R.id.s_iv_10).setOnClickListener(new MyOnClick(10));
        findViewById(R.id.s_iv_11).setOnClickListener(new MyOnClick(11));
        findViewById(R.id.s_iv_12).setOnClickListener(new MyOnClick(12));
        findViewById(R.id.s_iv_13).setOnClickListener(new MyOnClick(13));

    }

    /**
     * The position is fixed when the listener is created and selects the branch in onMultiClick. A
     * value outside 1 to 13 matches no case, and the click does nothing.
     */
    private class MyOnClick extends OnMultiClickListener {

        private int position;

        public MyOnClick(int pos) {
            this.position = pos;
        }

        @Override
        public void onMultiClick(View v) {

            // A fresh bundle is built per click and filled only for positions 10, 12 and 13. The
            // login path receives it empty.
            Bundle bundle = new Bundle();

            switch (position) {

                case 1://百万实用新型
                    // The numeric codes are passed to ServiceJumpUtil unchanged. Every branch
                    // casts the context to Activity, so this view must be hosted in an Activity.
                    ServiceJumpUtil.jumpPatent((Activity) getContext(), 333);

                    break;
                case 2://美国授权发明
                    ServiceJumpUtil.jumpPatent((Activity) getContext(), 4);

                    break;
                case 3://韩国授权发明
                    ServiceJumpUtil.jumpPatent((Activity) getContext(), 8);

                    break;
                case 4://日本授权发明
                    ServiceJumpUtil.jumpPatent((Activity) getContext(), 9);

                    break;
                case 5://专利年费
                    ServiceJumpUtil.jump((Activity) getContext(), 37);

                    break;
                case 6://本地进口专利
                    ServiceJumpUtil.jump((Activity) getContext(), 388);

                    break;
                case 7://专利诉讼案例
                    ServiceJumpUtil.jump((Activity) getContext(), 47);

                    break;
                case 8://消除风险
                    ServiceJumpUtil.jump((Activity) getContext(), 84);

                    break;
                case 9://专利监控
                    // Logged-in users go straight to the monitor screen. Others are sent to
                    // JVerificationManager's one-key login, and this handler itself does not open
                    // the monitor screen then.
                    if (UserInfoManager.getInstance().isLogin()) { //已登录
                        IntentUtil.startActivity((Activity) getContext(), MonitorPatentAllActivity.class);
                    } else {
                        JVerificationManager.getInstance().oneKeyLogin((Activity) getContext(), bundle);
                    }
                    break;
                case 10://国内专利快速检索
                    // FastSearchActivity is opened from both positions 10 and 12, told apart only
                    // by selectIndex 0 or 1.
                    bundle.putInt("selectIndex", 0);
                    IntentUtil.startActivity((Activity) getContext(), FastSearchActivity.class, bundle);
                    break;
                case 11://商标监控
                    if (UserInfoManager.getInstance().isLogin()) { //已登录
                        IntentUtil.startActivity((Activity) getContext(), MonitorBrandAllActivity.class);
                    } else {
                        JVerificationManager.getInstance().oneKeyLogin((Activity) getContext(), bundle);
                    }
                    break;
                case 12://商标快速检索
                    bundle.putInt("selectIndex", 1);
                    IntentUtil.startActivity((Activity) getContext(), FastSearchActivity.class, bundle);
                    break;
                case 13://近似检索
                    // isForResult false is passed to ApproximateRetrievalActivity, which is
                    // started through IntentUtil like the other screens here.
                    bundle.putBoolean("isForResult", false);
                    IntentUtil.startActivity((Activity) getContext(), ApproximateRetrievalActivity.class, bundle);
                    break;
            }

        }
    }
}

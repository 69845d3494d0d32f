/*
 * Wires the eight home service entries inside this layout to click handlers once inflation
 * finishes. Each entry gets its own MyOnClick holding a fixed number from 1 to 8. A click switches
 * on that number to call ServiceJumpUtil with a fixed argument or to open an activity through
 * IntentUtil, casting the view's context to Activity each time.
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
import com.elrivia.app.activities.BrandServiceActivity;
import com.elrivia.app.activities.MallActivity;
import com.elrivia.app.activities.PatentServiceActivity;
import com.elrivia.app.util.ServiceJumpUtil;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;

/**
 * @Description 首页服务入口集合
 */
public class HomeServiceLayout extends LinearLayout {

    public HomeServiceLayout(Context context) {
        super(context);
    }

    public HomeServiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeServiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Runs after the XML children are attached, so the eight ids can be looked up here; if any id
     * is missing from this layout, findViewById returns null and setOnClickListener throws a
     * NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.home_service_1).setOnClickListener(new MyOnClick(1)); //商标命名
        findViewById(R.id.home_service_2).setOnClickListener(new MyOnClick(2)); //R标管理中心
        findViewById(R.id.home_service_3).setOnClickListener(new MyOnClick(3)); //专利申请
        findViewById(R.id.home_service_4).setOnClickListener(new MyOnClick(4)); //广告搜索工具
        findViewById(R.id.home_service_5).setOnClickListener(new MyOnClick(5)); //法务服务
        findViewById(R.id.home_service_6).setOnClickListener(new MyOnClick(6)); //会议营销活动策划
        findViewById(R.id.home_service_7).setOnClickListener(new MyOnClick(7)); //专利查询服务 攻防布局系统化
        findViewById(R.id.home_service_8).setOnClickListener(new MyOnClick(8)); //品牌监护
    }

    /**
     * One class serves all eight entries; it reads the enclosing layout's context at click time
     * rather than storing it.
     */
    private class MyOnClick extends OnMultiClickListener {

        /**
         * Set once in the constructor; a value outside 1 to 8 matches no case, so the click does
         * nothing.
         */
        private int position; //按钮

        public MyOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onMultiClick(View v) {
            // Only cases 2 and 4 put a value in this bundle; both open MallActivity and differ
            // just in the selectIndex extra, 0 for case 2 and 1 for case 4.
            Bundle bundle = new Bundle();
            switch (position) {
                case 1://商标命名
                    // Every branch casts the context to Activity, so the layout must be inflated
                    // with an Activity context or the cast throws ClassCastException.
                    ServiceJumpUtil.jump((Activity) getContext(), 1);
                    break;
                case 2://R标管理中心
                    bundle.putInt("selectIndex", 0);
                    IntentUtil.startActivity((Activity) getContext(), MallActivity.class,bundle);
                    break;
                case 3://专利申请
                    ServiceJumpUtil.jumpPatent((Activity) getContext(), 0);
                    break;
                case 4://广告搜索工具
                    bundle.putInt("selectIndex", 1);
                    IntentUtil.startActivity((Activity) getContext(), MallActivity.class,bundle);
                    break;
                case 5://法务服务
                    ServiceJumpUtil.jump((Activity) getContext(), 37);
                    break;
                case 6://会议营销活动策划
                    ServiceJumpUtil.jump((Activity) getContext(), 25);
                    break;
                case 7:// 专利检索服务
                    IntentUtil.startActivity((Activity) getContext(), PatentServiceActivity.class);
                    break;
                case 8:// 品牌监护
                    IntentUtil.startActivity((Activity) getContext(), BrandServiceActivity.class);
                    break;
            }
        }
    }
}

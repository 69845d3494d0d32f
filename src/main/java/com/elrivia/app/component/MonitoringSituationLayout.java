/*
 * A dashboard block that shows monitor counts and rates in four tiles: patent and trademark, each
 * split into person and enterprise. onFinishInflate binds the four RectProgressLayout tiles and
 * makes this view their click listener, and setData fills them from one MonitorManage object. A
 * tile click opens MonitorCategoryActivity with two integer extras naming the tile, or starts
 * one-key login first when no user is logged in.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elrivia.app.R;
import com.elrivia.app.activities.MonitorCategoryActivity;
import com.elrivia.app.bean.MonitorManage;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.raldevan.base.app.utils.IntentUtil;

public class MonitoringSituationLayout extends LinearLayout implements View.OnClickListener {
    /**
     * These fields are null until onFinishInflate runs, so setData and onClick only work on a view
     * inflated from XML.
     */
    private RectProgressLayout patent_person_layout;
    private RectProgressLayout patent_enterprise_layout;
    private RectProgressLayout brand_person_layout;
    private RectProgressLayout brand_enterprise_layout;

    public MonitoringSituationLayout(Context context) {
        super(context);
    }

    public MonitoringSituationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringSituationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        patent_person_layout = findViewById(R.id.patent_person_layout);
        patent_person_layout.setOnClickListener(this);
        patent_enterprise_layout = findViewById(R.id.patent_enterprise_layout);
        patent_enterprise_layout.setOnClickListener(this);
        brand_person_layout = findViewById(R.id.brand_person_layout);
        brand_person_layout.setOnClickListener(this);
        brand_enterprise_layout = findViewById(R.id.brand_enterprise_layout);
        brand_enterprise_layout.setOnClickListener(this);
    }

    public void setData(MonitorManage bean) {
        // Person tiles use progress_drawable and enterprise tiles use progress_drawable_1, so each
        // group looks the same across patent and trademark. The bean must not be null.
        patent_person_layout.setData("个人", bean.getPersonPatentMonitorCount(), bean.getPersonPatentMonitorRate(), R.drawable.progress_drawable);
        patent_enterprise_layout.setData("企业", bean.getEnterprisePatentMonitorCount(), bean.getEnterprisePatentMonitorRate(), R.drawable.progress_drawable_1);
        brand_person_layout.setData("个人", bean.getPersonTrademarkMonitorCount(), bean.getPersonTrademarkMonitorRate(), R.drawable.progress_drawable);
        brand_enterprise_layout.setData("企业", bean.getEnterpriseTrademarkMonitorCount(), bean.getEnterpriseTrademarkMonitorRate(), R.drawable.progress_drawable_1);
    }

    @Override
    public void onClick(View view) {
        // Every tile needs a logged-in user. Without one, the click only starts one-key login, and
        // the user has to tap again after logging in.
        if (!UserInfoManager.getInstance().isLogin()) {
            // The cast needs this view to sit in an Activity context; in any other context it
            // throws ClassCastException.
            JVerificationManager.getInstance().oneKeyLogin((Activity) getContext(), new Bundle());
            return;
        }
        // Tiles are told apart by reference, not by id. selectIndex picks person (0) or enterprise
        // (1), and type_key picks patent (0) or trademark (1); for example, the trademark
        // enterprise tile sends 1 and 1.
        if (view == patent_person_layout) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", 0);
            bundle.putInt("type_key", 0);
            IntentUtil.startActivity((Activity) getContext(), MonitorCategoryActivity.class, bundle);
        } else if (view == patent_enterprise_layout) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", 1);
            bundle.putInt("type_key", 0);
            IntentUtil.startActivity((Activity) getContext(), MonitorCategoryActivity.class, bundle);
        } else if (view == brand_person_layout) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", 0);
            bundle.putInt("type_key", 1);
            IntentUtil.startActivity((Activity) getContext(), MonitorCategoryActivity.class, bundle);
        } else if (view == brand_enterprise_layout) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", 1);
            bundle.putInt("type_key", 1);
            IntentUtil.startActivity((Activity) getContext(), MonitorCategoryActivity.class, bundle);
        }
    }
}

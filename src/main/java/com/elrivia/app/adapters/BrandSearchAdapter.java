/*
 * Binds each trademark search result into a row with labelled text fields, a law-status badge, a
 * rounded logo, a monitoring toggle and a phone icon. The hosting screen handles taps through
 * child-click listeners that are registered at the end of each bind.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.BrandItemBean;
import com.elrivia.app.util.ViewUtil;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class BrandSearchAdapter extends BaseQuickAdapter<BrandItemBean, BaseViewHolder> {

    /**
     * Used by the image loader and for the dp-to-pixel conversion.
     */
    private final Activity activity;

    public BrandSearchAdapter(Activity activity) {
        super(R.layout.item_brand_search_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandItemBean item) {
        // AutoSize setting that makes sizes ignore the system font scale; it is process-wide and
        // is re-applied on every bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.trademarkName, AppUtil.isNullString(item.getTrademarkName()));

        TextView trademarkStatus = helper.getView(R.id.trademarkStatus);
        // TextUtils.equals accepts null, so a missing risk status gives false, as does any value
        // other than "1".
        ViewUtil.setLawStatusColor(trademarkStatus, item.getLawStatus(), TextUtils.equals("1", item.getRiskStatus()));

        helper.setText(R.id.intClass, "商标分类：" + AppUtil.isNullString(item.getIntClass()));
        helper.setText(R.id.registrationNum, "注册号：" + AppUtil.isNullString(item.getRegistrationNum()));
        helper.setText(R.id.applyDate, "申请日：" + AppUtil.isNullString(item.getApplyDate()));
        helper.setText(R.id.applyName, "申请人：" + AppUtil.isNullString(item.getApplyName()));
        ImageView brandLogo = helper.getView(R.id.brand_logo);
        ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getImgUrl(),
                R.drawable.img_default_trademark, brandLogo, BaseUtils.dp2px(3, activity));

        TextView monitoringTv = helper.getView(R.id.monitoring_tv);
        TextView addMonitorTv = helper.getView(R.id.add_monitor_tv);

        // Exactly one of the two labels is visible: 0 shows the add button and any other value
        // shows the monitoring label. Both branches set both views because a recycled row keeps
        // the previous item's visibility.
        if (item.getMonitorStatus() == 0) {
            monitoringTv.setVisibility(View.GONE);
            addMonitorTv.setVisibility(View.VISIBLE);
        } else {
            monitoringTv.setVisibility(View.VISIBLE);
            addMonitorTv.setVisibility(View.GONE);
        }

        // Every tenth item shows the phone button
        ImageView telIv = helper.getView(R.id.tel_iv);
        // Positions are zero-based, so rows 9, 19 and 29 match, since (9 + 1) % 10 == 0. Row 8
        // gives 9 and stays hidden.
        if ((helper.getAdapterPosition() + 1) % 10 == 0) {
            telIv.setVisibility(View.VISIBLE);
        } else {
            telIv.setVisibility(View.GONE);
        }
        // Registers these views so that taps on them reach the adapter's item-child click
        // listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.brand_item_layout);
        helper.addOnClickListener(R.id.add_monitor_tv);
        helper.addOnClickListener(R.id.tel_iv);
    }
}

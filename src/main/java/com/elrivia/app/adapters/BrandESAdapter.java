/*
 * Binds each MonitorBrand to the same trademark row layout that BrandAddESAdapter uses, filling
 * name, status badge, class, registration number, application date, applicant, logo and monitor
 * toggle. The row and the add-monitor view are both registered for child clicks, so the listener
 * receives row taps as well as add-monitor taps.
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
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.util.ViewUtil;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class BrandESAdapter extends BaseQuickAdapter<MonitorBrand, BaseViewHolder> {
    /**
     * Context for the image loader and for converting the 3dp corner radius to pixels.
     */
    private final Activity activity;

    public BrandESAdapter(Activity activity) {
        super(R.layout.item_brand_es_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorBrand item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        //商标名字
        helper.setText(R.id.trademarkName, AppUtil.isNullString(item.getTmName()));

        //商标状态
        TextView lawStatusTv = helper.getView(R.id.trademarkStatus);
        // The risk flag is true only when riskStatus is exactly "1", so a null or different value
        // draws the status without the risk treatment.
        ViewUtil.setLawStatusColor(lawStatusTv,  item.getLawStatus(), TextUtils.equals("1", item.getRiskStatus()));

        //商标分类
        helper.setText(R.id.intClass, "商标分类：" + AppUtil.isNullString(item.getIntClass()));

        //商标注册号
        helper.setText(R.id.registrationNum, "注册号：" + AppUtil.isNullString(item.getRegNum()));

        //商标申请日
        helper.setText(R.id.applyDate, "申请日：" + AppUtil.isNullString(item.getAppDate()));

        //商标申请人
        helper.setText(R.id.applyName, "申请人：" + AppUtil.isNullString(item.getAppNameCn()));

        //商标图片
        ImageView brandLogoIv = helper.getView(R.id.brand_logo);
        // The logo is loaded with a 3dp corner radius, and img_default_trademark is passed as its
        // default drawable.
        ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getImgUrl(), R.drawable.img_default_trademark, brandLogoIv,BaseUtils.dp2px(3,activity));

        TextView monitoringTv = helper.getView(R.id.monitoring_tv);
        TextView addMonitorTv = helper.getView(R.id.add_monitor_tv);
        // A monitor status of 0 shows the add-monitor view; any other value shows the monitoring
        // view.
        if (item.getMonitorStatus() == 0) {
            // 未监测
            monitoringTv.setVisibility(View.GONE);
            addMonitorTv.setVisibility(View.VISIBLE);
        } else {
            // 已监测
            monitoringTv.setVisibility(View.VISIBLE);
            addMonitorTv.setVisibility(View.GONE);
        }

        // Both ids must exist in item_brand_es_layout, because the child-click listener tells row
        // taps and add-monitor taps apart by view id.
        helper.addOnClickListener(R.id.brand_item_layout);
        helper.addOnClickListener(R.id.add_monitor_tv);
    }
}

/*
 * Binds each ESBrandBean search result to a trademark row: name, status badge, class, registration
 * number, application date, applicant, monitor toggle and rounded logo. The badge's colour is left
 * to ViewUtil.setLawStatusColor, which also receives a risk flag. Only the add-monitor view is
 * registered for child clicks, so taps on the rest of the row are not reported through the
 * child-click listener.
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
import com.elrivia.app.bean.ESBrandBean;
import com.elrivia.app.util.ViewUtil;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class BrandAddESAdapter extends BaseQuickAdapter<ESBrandBean, BaseViewHolder> {
    /**
     * Context for the image loader and for converting the 6dp corner radius to pixels.
     */
    private Activity activity;

    public BrandAddESAdapter(Activity activity) {
        super(R.layout.item_brand_es_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ESBrandBean item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        //商标名字
        helper.setText(R.id.trademarkName, AppUtil.isNullString(item.getTm_name()));

        //商标状态
        TextView lawStatusTv = helper.getView(R.id.trademarkStatus);
        // The risk flag is true only when riskStatus is exactly "1"; null or any other value gives
        // false.
        ViewUtil.setLawStatusColor(lawStatusTv, item.getLawStatus(), TextUtils.equals("1", item.getRiskStatus()));

        //商标分类
        helper.setText(R.id.intClass, "商标分类：" + AppUtil.isNullString(item.getInt_cls()));

        //商标注册号
        helper.setText(R.id.registrationNum, "注册号：" + AppUtil.isNullString(item.getReg_num()));

        //商标申请日
        helper.setText(R.id.applyDate, "申请日期：" + AppUtil.isNullString(item.getApply_year()));

        //商标申请人
        helper.setText(R.id.applyName, "申请人：" + AppUtil.isNullString(item.getApp_name_cn()));

        TextView monitoringTv = helper.getView(R.id.monitoring_tv);
        TextView addMonitorTv = helper.getView(R.id.add_monitor_tv);
        // A monitor status of 0 shows the add-monitor view; any other value shows the monitoring
        // view, so exactly one of the two is visible.
        if (item.getMonitorStatus() == 0) {
            // 未监测
            monitoringTv.setVisibility(View.GONE);
            addMonitorTv.setVisibility(View.VISIBLE);
        } else {
            // 已监测
            monitoringTv.setVisibility(View.VISIBLE);
            addMonitorTv.setVisibility(View.GONE);
        }
        ImageView brandLogoIv = helper.getView(R.id.brand_logo);
        // img_default_trademark is passed as the loader's default drawable for this row's logo.
        ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getImg_url(), R.drawable.img_default_trademark, brandLogoIv, BaseUtils.dp2px(6,activity));

        helper.addOnClickListener(R.id.add_monitor_tv);
    }
}

/*
 * Binds each monitored trademark, a MonitorBrand, to a monitor list row showing name, status
 * badge, class, registration number, application date, applicant and logo. Unlike the search
 * adapters, it has no monitor toggle. The delete view is the only child click target it registers.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.util.ViewUtil;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class BrandMonitorAdapter extends BaseQuickAdapter<MonitorBrand, BaseViewHolder> {
    private final Activity activity;

    public BrandMonitorAdapter(Activity activity) {
        super(R.layout.item_brand_monitor_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorBrand item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        //商标名字
        helper.setText(R.id.trademarkName, AppUtil.isNullString(item.getTmName()));

        //商标状态
        TextView lawStatusTv = helper.getView(R.id.trademarkStatus);
        // The risk flag passed to setLawStatusColor is true only for a riskStatus of exactly "1".
        ViewUtil.setLawStatusColor(lawStatusTv, item.getLawStatus(),TextUtils.equals("1",item.getRiskStatus()));

        //商标分类
        helper.setText(R.id.intClass, "商标分类：" + AppUtil.isNullString(item.getIntClass()));

        //商标注册号
        helper.setText(R.id.registrationNum, "注册号：" + AppUtil.isNullString(item.getRegNum()));

        //商标申请日
        helper.setText(R.id.applyDate, "申请日：" + AppUtil.isNullString(item.getAppDate()));

        //商标申请人
        helper.setText(R.id.applyName, "申请人：" + AppUtil.isNullString(item.getAppNameCn()));

        ImageView  brandLogoIv = helper.getView(R.id.brand_logo);
        //商标图片
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // Loading runs only for a non-empty URL. An empty URL shows the default image, so a
            // recycled row drops the previous row's logo.
            ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getImgUrl(), R.drawable.img_default_trademark, brandLogoIv,BaseUtils.dp2px(3,activity));
        } else {
            // Cancels any load still running for this view, so an image requested for an earlier
            // item cannot arrive late and replace the default.
            Glide.with(activity).clear(brandLogoIv);
            brandLogoIv.setImageResource(R.drawable.img_default_trademark);
        }

        // The delete view is the only child click target here, so taps on the rest of the row are
        // not reported through the child-click listener.
        helper.addOnClickListener(R.id.delete_tv);
    }
}

package com.elrivia.app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.MonitorBrand;
import com.raldevan.base.app.utils.AppUtil;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Binds each MonitorBrand to a person summary row with labelled text: applicant, email, phone, and
 * the totals of monitored trademarks and monitored patents. Each value is passed through
 * AppUtil.isNullString before it is shown. No child click targets are registered.
 */
public class BrandMonitorPersonAdapter extends BaseQuickAdapter<MonitorBrand, BaseViewHolder> {
    private final Activity activity;

    public BrandMonitorPersonAdapter(Activity activity) {
        super(R.layout.item_brand_monitor_person_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorBrand item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        //申请人
        helper.setText(R.id.applyName, "申请人:" + AppUtil.isNullString(item.getAppNameCn()));

        //邮箱
        helper.setText(R.id.email, "邮箱：" + AppUtil.isNullString(item.getEmail()));

        //手机号码
        helper.setText(R.id.phone, "手机号码：" + AppUtil.isNullString(item.getPhone()));

        //监测商标总数
        helper.setText(R.id.total_tv, "监测商标总数：" + AppUtil.isNullString(item.getTotal()));

        //监测专利总数
        helper.setText(R.id.subTotal_tv, "监测专利总数：" + AppUtil.isNullString(item.getSubTotal()));
    }
}

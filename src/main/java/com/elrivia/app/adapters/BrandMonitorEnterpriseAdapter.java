/*
 * Binds each MonitorBrand to an enterprise summary row with labelled text: applying company,
 * address, contact name, and the totals of monitored trademarks and monitored patents. Each value
 * is passed through AppUtil.isNullString before it is shown. No child click targets are
 * registered, and the constructor's activity argument is not stored.
 */
package com.elrivia.app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.MonitorBrand;
import com.raldevan.base.app.utils.AppUtil;

import me.jessyan.autosize.AutoSizeConfig;

public class BrandMonitorEnterpriseAdapter extends BaseQuickAdapter<MonitorBrand, BaseViewHolder> {
    public BrandMonitorEnterpriseAdapter(Activity activity) {
        super(R.layout.item_patent_monitor_enterprise_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorBrand item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        //申请企业
        helper.setText(R.id.applyName, "申请企业:" + AppUtil.isNullString(item.getAppNameCn()));

        //企业地址
        helper.setText(R.id.address, "企业地址：" + AppUtil.isNullString(item.getAddress()));

        //负责人姓名
        helper.setText(R.id.name, "负责人姓名：" + AppUtil.isNullString(item.getName()));

        //监测商标总数
        helper.setText(R.id.total_tv, "监测商标总数：" + AppUtil.isNullString(item.getTotal()));

        //监测专利总数
        helper.setText(R.id.subTotal_tv, "监测专利总数：" + AppUtil.isNullString(item.getSubTotal()));
    }
}

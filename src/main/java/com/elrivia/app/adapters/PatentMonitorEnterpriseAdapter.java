/*
 * Binds each MonitorPatent in the list to an item_patent_monitor_enterprise_layout row showing the
 * applicant company, its address, the contact name and the patent and trademark monitoring totals.
 * Each value goes through AppUtil.isNullString and follows a fixed Chinese label, so a row reads
 * as label plus value.
 */
package com.elrivia.app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.MonitorPatent;
import com.raldevan.base.app.utils.AppUtil;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 专利-监测-企业
 */
public class PatentMonitorEnterpriseAdapter extends BaseQuickAdapter<MonitorPatent, BaseViewHolder> {

    public PatentMonitorEnterpriseAdapter(Activity activity) {
        super(R.layout.item_patent_monitor_enterprise_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorPatent item) {
        // This sets the global AutoSizeConfig singleton to ignore the system font scale on every
        // bind, so it affects every screen that uses AutoSize, not just this row.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.applyName, "申请企业（专利权）:" + AppUtil.isNullString(item.getApplyName()));
        helper.setText(R.id.address, "企业地址：" + AppUtil.isNullString(item.getAddress()));
        helper.setText(R.id.name, "负责人姓名：" + AppUtil.isNullString(item.getName()));
        //监测专利总数
        helper.setText(R.id.total_tv, "监测专利总数：" + AppUtil.isNullString(item.getTotal()));
        //监测商标总数
        helper.setText(R.id.subTotal_tv, "监测商标总数：" + AppUtil.isNullString(item.getSubTotal()));
    }

}

/*
 * Binds each MonitorPatent to an item_patent_monitor_person_layout row for an individual
 * applicant: name, email, phone and the patent and trademark monitoring totals, each after a fixed
 * label and passed through AppUtil.isNullString. It reads the same bean type as the enterprise
 * adapter, but shows email and phone where that one shows address and contact name, and reuses the
 * same total_tv and subTotal_tv ids.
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
 * 专利-监测-个人
 */
public class PatentMonitorPersonAdapter extends BaseQuickAdapter<MonitorPatent, BaseViewHolder> {

    public PatentMonitorPersonAdapter(Activity activity) {
        super(R.layout.item_patent_monitor_person_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorPatent item) {
        // This changes the global AutoSizeConfig setting to ignore system font scale on each bind,
        // not a per-row option.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        helper.setText(R.id.applyName, "申请人（专利权）:" + AppUtil.isNullString(item.getApplyName()));
        helper.setText(R.id.email, "邮箱：" + AppUtil.isNullString(item.getEmail()));
        helper.setText(R.id.phone, "手机号码：" + AppUtil.isNullString(item.getPhone()));
        //监测专利总数
        helper.setText(R.id.total_tv, "监测专利总数：" + AppUtil.isNullString(item.getTotal()));
        //监测商标总数
        helper.setText(R.id.subTotal_tv, "监测商标总数：" + AppUtil.isNullString(item.getSubTotal()));
    }


}

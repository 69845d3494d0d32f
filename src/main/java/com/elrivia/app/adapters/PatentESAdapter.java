/*
 * Binds MonitorPatent records to patent cards showing name, type, number, application date,
 * applicant, a styled legal-status label, a logo and a monitoring toggle. The legal state text
 * picks the label's colour and background, the monitor status picks which of two monitoring texts
 * is visible, and taps on the card or the add-monitor text are handed to BaseQuickAdapter's
 * child-click listener for the caller to handle.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.MonitorPatent;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import me.jessyan.autosize.AutoSizeConfig;

public class PatentESAdapter extends BaseQuickAdapter<MonitorPatent, BaseViewHolder> {
    private final Activity activity;

    public PatentESAdapter(Activity activity) {
        super(R.layout.item_patent_es_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitorPatent item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        // Every text field passes through AppUtil.isNullString, and all but the name get a fixed
        // prefix.
        helper.setText(R.id.mingcheng, AppUtil.isNullString(item.getPtName()));
        TextView type = helper.getView(R.id.type);
        type.setText("专利类型: " + AppUtil.isNullString(item.getTypeStr()));
        helper.setText(R.id.shenqinghao, "专利号：" + AppUtil.isNullString(item.getRegNum()));
        helper.setText(R.id.shenqingri, "申请日期：" + AppUtil.isNullString(item.getRegDate()));
        helper.setText(R.id.sqr_name, "申请人：" + AppUtil.isNullString(item.getApplyName()));
        TextView anjianzhuangtai = helper.getView(R.id.anjianzhuangtai);

        // Checks run in order and the first substring match wins, so a state containing "有效" gets
        // the first style even if it also contains another keyword.
        if (item.getLawState().contains("有效")) {
            anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_gray_green_bg);
            anjianzhuangtai.setTextColor(Color.parseColor("#00D396"));
        } else if (item.getLawState().contains("审中")) {
            anjianzhuangtai.setTextColor(Color.parseColor("#FFD52B"));
            anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_yellow_bg);
        } else if (item.getLawState().contains("无效")) {
            // The "无效" branch and the fallback set the same text colour and background, so any
            // state that matches none of the keywords looks like "无效".
            anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
            anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
        }else {
            anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
            anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
        }

        ImageView patentLogo = helper.getView(R.id.patent_logo);
        // Loads the record's image URL with a 5 dp corner radius, falling back to the default
        // patent drawable.
        ImageLoaderPresenter.getInstance()
                .loadRoundedImageCenterInside(activity, item.getImgUrl(),
                        R.drawable.img_default_patent, patentLogo, BaseUtils.dp2px(5, activity));

        TextView monitoring_tv = helper.getView(R.id.monitoring_tv);
        TextView add_monitor_tv = helper.getView(R.id.add_monitor_tv);
        // Monitor status 0 shows the add-monitor text; any other value shows the monitoring text,
        // and exactly one of the two is visible after each bind.
        if (item.getMonitorStatus() == 0) {
            monitoring_tv.setVisibility(View.GONE);
            add_monitor_tv.setVisibility(View.VISIBLE);
        } else {
            monitoring_tv.setVisibility(View.VISIBLE);
            add_monitor_tv.setVisibility(View.GONE);
        }

        // Registers both views with the adapter's child-click listener, which tells a tap on the
        // whole card apart from a tap on add-monitor by view id.
        helper.addOnClickListener(R.id.patent_item_layout);
        helper.addOnClickListener(R.id.add_monitor_tv);
    }
}

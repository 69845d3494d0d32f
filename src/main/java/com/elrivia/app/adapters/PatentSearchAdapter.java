/*
 * Fills one patent search result row from a PatentSearch item: type, name, registration number, a
 * colored case-status badge, application date, applicants, a thumbnail, the monitor toggle and a
 * phone icon on every tenth row. The nested beans source, base and caseStatusObj are each
 * null-checked, and a missing level writes blank text into the same views, so a recycled row has
 * its text overwritten. The stored Activity serves image loading and dp conversion. Taps on the
 * row, the phone icon and the add-monitor button are registered as child clicks for the host to
 * handle.
 */
package com.elrivia.app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivia.app.R;
import com.elrivia.app.bean.PatentSearch;
import com.elrivia.app.util.PatentTransUtil;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 专利搜索
 */
public class PatentSearchAdapter extends BaseQuickAdapter<PatentSearch, BaseViewHolder> {

    /**
     * Used as the image-loading context and for the dp-to-px conversion of the thumbnail corner
     * radius.
     */
    private final Activity activity;

    public PatentSearchAdapter(Activity activity) {
        super(R.layout.item_patent_search_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatentSearch item) {
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView type = helper.getView(R.id.type);
        TextView anjianzhuangtai = helper.getView(R.id.anjianzhuangtai);
        PatentSearch.SourceBean sourceBean = item.getSource();
        PatentSearch.SourceBean.BaseBean baseBean = null;
        List<String> applicant = null;
        // If source is null, baseBean and applicant stay null, so the blank branches below fill
        // the row.
        if (sourceBean != null) {
            baseBean = sourceBean.getBase();
            applicant = sourceBean.getApplicant();
        }
        if (baseBean != null) {
            //专利类型（typeStr）：发明专利
            type.setText("专利类型: " + AppUtil.isNullString(baseBean.getTypeStr()));
            //专利名称
            helper.setText(R.id.mingcheng, AppUtil.isNullString(baseBean.getPtName()));
            //专利号
            helper.setText(R.id.shenqinghao, "专利号: " + AppUtil.isNullString(baseBean.getRegNum()));
            //案件状态（caseStatusObj）
            PatentSearch.SourceBean.BaseBean.CaseStatusObjBean caseStatusObjBean = baseBean.getCaseStatusObj();
            if (caseStatusObjBean != null) {
                //状态(mainStatus )：有效
                anjianzhuangtai.setText(AppUtil.isNullString(caseStatusObjBean.getMainStatus() + "-" + caseStatusObjBean.getCaseStatus()));
                // The badge color follows mainStatus: "有效" gets green text on the gray-green
                // background, "审中" yellow text on the yellow background, and "无效" or any other
                // value gray text on the gray background.
                if (TextUtils.equals(caseStatusObjBean.getMainStatus(), "有效")) {
                    anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_gray_green_bg);
                    anjianzhuangtai.setTextColor(Color.parseColor("#00D396"));
                } else if (TextUtils.equals(caseStatusObjBean.getMainStatus(), "审中")) {
                    anjianzhuangtai.setTextColor(Color.parseColor("#FFD52B"));
                    anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_yellow_bg);
                } else if (TextUtils.equals(caseStatusObjBean.getMainStatus(), "无效")) {
                    anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
                    anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
                } else {
                    anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
                    anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
                }
            } else {
                //状态(mainStatus )：
                anjianzhuangtai.setText(AppUtil.isNullString(""));
                anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
                anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
            }
            //专利申请日（regDate）
            helper.setText(R.id.shenqingri, "申请日期: " + AppUtil.isNullString(baseBean.getRegDate()));
        } else {
            //专利类型（typeStr）
            type.setText(AppUtil.isNullString(""));
            //专利名称
            helper.setText(R.id.mingcheng, AppUtil.isNullString(""));
            //案件状态
            anjianzhuangtai.setText(AppUtil.isNullString(""));
            //专利号
            helper.setText(R.id.shenqinghao, "专利号: " + AppUtil.isNullString(""));
            //专利申请日（regDate）
            helper.setText(R.id.shenqingri, "申请日期: " + AppUtil.isNullString(""));
        }
        //申请人（applicant）
        if (applicant != null && !applicant.isEmpty()) {
            // The non-empty applicant list is turned into one display string by
            // PatentTransUtil.getApplicantName. A null or empty list falls to the blank label.
            helper.setText(R.id.sqr_name, "申请人: " + PatentTransUtil.getApplicantName(applicant));
        } else {
            helper.setText(R.id.sqr_name, "申请人: " + AppUtil.isNullString(""));
        }
        ImageView patentLogo = helper.getView(R.id.patent_logo);
        // The first picture URL becomes the thumbnail with 5dp rounded corners. When source or its
        // picture list is null or empty, an empty URL is passed with img_default_patent as the
        // placeholder.
        if (item.getSource() != null && item.getSource().getFirstPictures() != null && !item.getSource().getFirstPictures().isEmpty()) {
            ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, item.getSource().getFirstPictures().get(0), R.drawable.img_default_patent, patentLogo,
                    BaseUtils.dp2px(5, activity));
        } else {
            ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, "", R.drawable.img_default_patent, patentLogo,
                    BaseUtils.dp2px(5, activity));
        }
        //是否存在-0-表示不存在，可以添加监测，其它大于0表示已经存在
        TextView monitoring_tv = helper.getView(R.id.monitoring_tv);
        TextView add_monitor_tv = helper.getView(R.id.add_monitor_tv);
        // A monitorStatus of 0 shows the add-monitor button. Any other value, or a null source,
        // shows the monitoring label instead. Both visibilities are set in each branch because the
        // views are recycled.
        if (item.getSource() != null && item.getSource().getMonitorStatus() == 0) {
            monitoring_tv.setVisibility(View.GONE);
            add_monitor_tv.setVisibility(View.VISIBLE);
        } else {
            monitoring_tv.setVisibility(View.VISIBLE);
            add_monitor_tv.setVisibility(View.GONE);
        }
        //右下角电话
        ImageView tel_iv = helper.getView(R.id.tel_iv);
        // The 1-based row number decides the phone icon: adapter positions 9 and 19 give 10 and
        // 20, so the icon appears on every tenth row and is hidden elsewhere.
        int position = helper.getAdapterPosition() + 1;
        if (position % 10 == 0) {
            tel_iv.setVisibility(View.VISIBLE);
        } else {
            tel_iv.setVisibility(View.GONE);
        }

        // BaseQuickAdapter routes these registered ids to its item-child click listener, which is
        // where the host tells a row tap from a phone or add-monitor tap.
        helper.addOnClickListener(R.id.patent_item_layout);
        helper.addOnClickListener(R.id.tel_iv);
        helper.addOnClickListener(R.id.add_monitor_tv);
    }
}

/*
 * Binds each PatentSearch result to a patent row: the type, name, status badge, number and date
 * come from the source's base block, the applicant line from the applicant list, the logo from the
 * first picture, and the monitor toggle from the monitor status. Every branch writes each of these
 * views, using blank text, grey styling or the default image when data is missing, so a recycled
 * row never keeps an earlier item's content. The row, the tel icon and the add-monitor view are
 * registered as child click targets, so the adapter's child-click listener decides what those taps
 * do.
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

public class AddPatentSearchAdapter extends BaseQuickAdapter<PatentSearch, BaseViewHolder> {

    /**
     * Context for the image loader and for converting the 5dp corner radius to pixels.
     */
    private final Activity activity;

    public AddPatentSearchAdapter(Activity activity) {
        super(R.layout.item_patent_search_layout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatentSearch item) {
        // Sets a process-wide AutoSize flag so text sizes ignore the system font scale; it is
        // global state, not per row, and is set again on every bind.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        TextView tvType = helper.getView(R.id.type);
        TextView tv_anjianzhuangtai = helper.getView(R.id.anjianzhuangtai);
        PatentSearch.SourceBean sourceBean = item.getSource();
        // Both start as null so that a result with no source falls through to the blank branches
        // below instead of failing.
        PatentSearch.SourceBean.BaseBean base = null;
        List patentApplicant = null;
        if (sourceBean != null) {
            base = sourceBean.getBase();
            patentApplicant = sourceBean.getApplicant();
        }
        if (base != null) {
            String typeStr = base.getTypeStr();
            typeStr = AppUtil.isNullString(typeStr);
            tvType.setText("专利类型: " + typeStr);


            String ptName = AppUtil.isNullString(base.getPtName());
            helper.setText(R.id.mingcheng, ptName);

            PatentSearch.SourceBean.BaseBean.CaseStatusObjBean statusObj = base.getCaseStatusObj();
            if (statusObj != null) {
                // Badge text is the main status and case status joined by a hyphen, and each part
                // is passed through isNullString first.
                tv_anjianzhuangtai.setText(AppUtil.isNullString(statusObj.getMainStatus()) + "-" + AppUtil.isNullString(statusObj.getCaseStatus()));
                // The colour is chosen by an exact match on the main status: green for 有效, yellow
                // for 审中, and grey for 无效. Any other value, including null, also gets grey,
                // because TextUtils.equals only matches equal strings.
                if (TextUtils.equals(statusObj.getMainStatus(), "有效")) {
                    tv_anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_gray_green_bg);
                    tv_anjianzhuangtai.setTextColor(Color.parseColor("#00D396"));
                } else if (TextUtils.equals(statusObj.getMainStatus(), "审中")) { // 审中
                    tv_anjianzhuangtai.setTextColor(Color.parseColor("#FFD52B"));
                    tv_anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_yellow_bg);
                } else if (TextUtils.equals(statusObj.getMainStatus(), "无效")) { // 无效
                    tv_anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
                    tv_anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
                } else {
                    tv_anjianzhuangtai.setTextColor(Color.parseColor("#999999"));   // 默认 无效
                    tv_anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
                }
            } else {
                // No status object, so the badge gets blank text with the grey style, which clears
                // a colour left over from a recycled row.
                tv_anjianzhuangtai.setText(AppUtil.isNullString(""));
                tv_anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
                tv_anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
            }

            String regNum = base.getRegNum();
            helper.setText(R.id.shenqinghao, "专利号: " + AppUtil.isNullString(regNum));

            String regDate = base.getRegDate();
            helper.setText(R.id.shenqingri, "申请日期: " + AppUtil.isNullString(regDate));
        } else {
            // With no base block the text fields are blanked rather than skipped, and the badge
            // takes the grey style, so a recycled row shows no stale patent data.
            tvType.setText(AppUtil.isNullString(""));
            helper.setText(R.id.mingcheng, AppUtil.isNullString(""));
            tv_anjianzhuangtai.setText(AppUtil.isNullString(""));
            tv_anjianzhuangtai.setTextColor(Color.parseColor("#999999"));
            tv_anjianzhuangtai.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
            helper.setText(R.id.shenqinghao, "专利号: " + AppUtil.isNullString(""));
            helper.setText(R.id.shenqingri, "申请日期: " + AppUtil.isNullString(""));
        }

        // 申请人
        if (patentApplicant != null && !patentApplicant.isEmpty()) {
           // A non-empty applicant list is turned into display text by
           // PatentTransUtil.getApplicantName; an empty or missing list shows the label with blank
           // text.
           helper.setText(R.id.sqr_name, "申请人: " + PatentTransUtil.getApplicantName(patentApplicant));
        } else {
            helper.setText(R.id.sqr_name, "申请人: " + AppUtil.isNullString(""));
        }

        // logo
        ImageView logoIv = helper.getView(R.id.patent_logo);
        List<String> firstPictures = null;
        // Only the first picture is used as the logo. A missing source, a null list or an empty
        // list each load an empty URL with the default patent image.
        if (item.getSource() != null) {
            firstPictures = item.getSource().getFirstPictures();
            if (firstPictures != null&&!firstPictures.isEmpty()) {
                String s = firstPictures.get(0);
                ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, s, R.drawable.img_default_patent, logoIv
                        , BaseUtils.dp2px(5,activity));
            }else {
                // 加载默认的logo图片
                ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, "", R.drawable.img_default_patent, logoIv, BaseUtils.dp2px(5,activity));
            }
        }else {
            ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside(activity, "", R.drawable.img_default_patent, logoIv, BaseUtils.dp2px(5,activity));
        }

        TextView monitoringTv = helper.getView(R.id.monitoring_tv);
        TextView addMonitorTv = helper.getView(R.id.add_monitor_tv);
        // A monitor status of 0 shows the add-monitor view. Any other value, or a missing source,
        // shows the monitoring view instead, so exactly one of the two is visible.
        if (item.getSource() != null && item.getSource().getMonitorStatus() == 0) {
            // 未监测
            monitoringTv.setVisibility(View.GONE);
            addMonitorTv.setVisibility(View.VISIBLE);
        }else {
            // 已监测
            monitoringTv.setVisibility(View.VISIBLE);
            addMonitorTv.setVisibility(View.GONE);
        }
        // These ids must exist in item_patent_search_layout, because the child-click listener
        // tells the three taps apart by view id.
        helper.addOnClickListener(R.id.patent_item_layout);
        helper.addOnClickListener(R.id.tel_iv);
        helper.addOnClickListener(R.id.add_monitor_tv);
    }
}

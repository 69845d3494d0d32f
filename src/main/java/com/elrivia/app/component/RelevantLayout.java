/*
 * Lists patents related to a PatentDetail as inflated cards, and hides the whole section when
 * there are no hits. Each card shows the applicant, type, name, number, a colour-coded
 * legal-status badge, the application date and the first picture. Missing source or base data
 * falls back to empty placeholder text. Tapping a card opens PatentDetailActivity for that
 * patent's registration number. The context is cast to Activity for image loading and navigation.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elrivia.app.R;
import com.elrivia.app.activities.PatentDetailActivity;
import com.elrivia.app.bean.PatentDetail;
import com.elrivia.app.bean.PatentSearch;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.util.PatentTransUtil;
import com.raldevan.base.app.image.ImageLoaderPresenter;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.BaseUtils;
import com.raldevan.base.app.utils.IntentUtil;

import java.util.List;

public class RelevantLayout extends LinearLayout {

    private LinearLayout recommend_content;
    private LinearLayout recommend_patent_layout;

    private View rootView;

    public RelevantLayout(Context context) {
        super(context);
    }

    public RelevantLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelevantLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // findViewById also matches this view itself when its id is R.id.RelevantLayout. rootView
        // is what gets hidden, so the whole section can collapse.
        rootView = findViewById(R.id.RelevantLayout);
        recommend_content = findViewById(R.id.recommend_content);
        recommend_patent_layout = findViewById(R.id.recommend_patent_layout);
    }

    public void setData(PatentDetail patentDetail) {
        // patentDetail itself must be non-null; only its related-patent result and hit list are
        // null-checked here.
        if (patentDetail.getRelevantPatent() == null || patentDetail.getRelevantPatent().getHits() == null || patentDetail.getRelevantPatent().getHits().isEmpty()) {
            rootView.setVisibility(GONE);
            return;
        }
        rootView.setVisibility(VISIBLE);
        //推荐的数据
        setRelevantPatent(patentDetail.getRelevantPatent());
    }

    //设置推荐的数据
    private void setRelevantPatent(PatentSearchResult patentSearchResult) {
        // Old cards are removed first so repeated setData calls show only the current hits.
        recommend_patent_layout.removeAllViews();
        if (patentSearchResult == null || patentSearchResult.getHits() == null || patentSearchResult.getHits().isEmpty()) {
            recommend_content.setVisibility(GONE);
            return;
        }

        recommend_content.setVisibility(VISIBLE);
        List<PatentSearch> list = patentSearchResult.getHits();
        for (int index = 0; index < list.size(); index++) {
            // Passing the parent with attachToRoot false keeps the card's layout_ attributes. The
            // card is added explicitly at the end of the loop.
            View item_view = LayoutInflater.from(getContext()).inflate(R.layout.item_patent_search_layout, recommend_patent_layout, false);
            TextView sqr_name = item_view.findViewById(R.id.sqr_name);
            TextView score_tv = item_view.findViewById(R.id.score);
            TextView type_tv = item_view.findViewById(R.id.type);
            TextView name_tv = item_view.findViewById(R.id.mingcheng);
            TextView sh_no_tv = item_view.findViewById(R.id.shenqinghao);
            TextView ankzt_tv = item_view.findViewById(R.id.anjianzhuangtai);
            TextView shenqingri_tv = item_view.findViewById(R.id.shenqingri);
            TextView add_monitor_tv = item_view.findViewById(R.id.add_monitor_tv);
            // The monitor action is hidden on every card in this list.
            add_monitor_tv.setVisibility(GONE);

            // A null source leaves both base and applicantList null, which routes every field
            // below to its placeholder branch.
            PatentSearch.SourceBean source = list.get(index).getSource();
            List<String> applicantList = null;
            PatentSearch.SourceBean.BaseBean base = null;
            if (source != null) {
                base = source.getBase();
                applicantList = source.getApplicant();
            }

            //申请人
            if (applicantList == null || applicantList.isEmpty()) {
                sqr_name.setText("申请人:" + AppUtil.isNullString(""));
            } else {
                sqr_name.setText("申请人:" + PatentTransUtil.getApplicantName(applicantList));
            }
            if (base != null) {
                type_tv.setText("专利类型: " + AppUtil.isNullString(base.getTypeStr()));
                name_tv.setText(AppUtil.isNullString(base.getPtName()));
                sh_no_tv.setText("专利号:" + AppUtil.isNullString(base.getRegNum()));

                //法律状态
                PatentSearch.SourceBean.BaseBean.CaseStatusObjBean caseStatusObj = base.getCaseStatusObj();
                if (caseStatusObj != null) {
                    // This combined "main-case" text is overwritten further down this block, so
                    // the badge ends up showing only the main status.
                    ankzt_tv.setText(AppUtil.isNullString(caseStatusObj.getMainStatus() + "-" + caseStatusObj.getCaseStatus()));
                    // TextUtils.equals is null-safe, so a null main status falls to the final gray
                    // branch. Valid statuses get green, pending get yellow, and invalid or any
                    // other status get gray.
                    if (TextUtils.equals(caseStatusObj.getMainStatus(), "有效")) {
                        //有效
                        ankzt_tv.setBackgroundResource(R.drawable.home_rect_gray_green_bg);
                        ankzt_tv.setTextColor(Color.parseColor("#00D396"));
                    } else if (TextUtils.equals(caseStatusObj.getMainStatus(), "审中")) {
                        ankzt_tv.setTextColor(Color.parseColor("#FFD52B"));
                        ankzt_tv.setBackgroundResource(R.drawable.home_rect_round_yellow_bg);
                    } else if (TextUtils.equals(caseStatusObj.getMainStatus(), "无效")) {
                        ankzt_tv.setTextColor(Color.parseColor("#999999"));
                        ankzt_tv.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
                    } else {
                        //其他状态
                        ankzt_tv.setTextColor(Color.parseColor("#999999"));
                        ankzt_tv.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
                    }
                    ankzt_tv.setText(AppUtil.isNullString(caseStatusObj.getMainStatus()));
                } else {
                    // Without a status object, the badge gets placeholder text and the same gray
                    // style as an unknown status.
                    ankzt_tv.setText(AppUtil.isNullString(""));
                    ankzt_tv.setTextColor(Color.parseColor("#999999"));
                    ankzt_tv.setBackgroundResource(R.drawable.home_rect_round_gray_bg);
                }
                shenqingri_tv.setText("申请日期:" + AppUtil.isNullString(base.getRegDate()));
            } else {
                //专利类型
                type_tv.setText("专利类型:" + AppUtil.isNullString(""));
                //专利名称
                name_tv.setText(AppUtil.isNullString(""));
                //案件状态
                ankzt_tv.setText(AppUtil.isNullString(""));
                //专利号
                sh_no_tv.setText("专利号:" + AppUtil.isNullString(""));
                //申请日期
                shenqingri_tv.setText("申请日期:" + AppUtil.isNullString(""));
            }

            //图标
            ImageView patent_image = item_view.findViewById(R.id.patent_logo);
            // The first picture is used when present; otherwise an empty URL is passed so the
            // loader shows the default patent image. Both branches round the corners by 5dp.
            if (source != null && source.getFirstPictures() != null && !source.getFirstPictures().isEmpty()) {
                ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside((Activity) getContext(), source.getFirstPictures().get(0), R.drawable.img_default_patent, patent_image, BaseUtils.dp2px(5, getContext()));
            } else {
                ImageLoaderPresenter.getInstance().loadRoundedImageCenterInside((Activity) getContext(), "", R.drawable.img_default_patent, patent_image, BaseUtils.dp2px(5, getContext()));
            }
            //设置点击跳转
            int position = index;
            // position copies the loop index into an effectively final local so the listener can
            // capture it. The list is re-read when tapped.
            item_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A hit without source or base opens nothing, since the registration number
                    // needed for navigation is unavailable.
                    if (list.get(position) == null || list.get(position).getSource() == null || list.get(position).getSource().getBase() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The "key_id" and "type_key" extras must match what PatentDetailActivity
                    // reads. Type 0 is sent for every related patent.
                    bundle.putString("key_id", list.get(position).getSource().getBase().getRegNum());
                    bundle.putInt("type_key", 0);
                    IntentUtil.startActivity((Activity) getContext(), PatentDetailActivity.class, bundle);
                }
            });

            recommend_patent_layout.addView(item_view);
        }
    }
}

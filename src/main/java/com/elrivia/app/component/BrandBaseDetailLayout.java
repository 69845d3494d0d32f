/*
 * Renders a trademark's details as a striped list of name/value rows, whose order and labels come
 * from ConfigIndex.getBrandDetail(). Each ConfigBean's code selects both the row layout and the
 * BrandDetail getter. The applicant and agency codes get a row with a lookOver_1 button that opens
 * BrandSearchResultActivity searching by that name, while every other code goes through
 * setItemData. The row container is found in onFinishInflate and setData rebuilds all rows each
 * time, so it must run after inflation.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.activities.BrandSearchResultActivity;
import com.elrivia.app.bean.BrandDetail;
import com.elrivia.app.bean.GoodsServiceBean;
import com.elrivia.app.config.ConfigBean;
import com.elrivia.app.config.ConfigIndex;
import com.raldevan.base.app.utils.AppUtil;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.ToastUtil;

import java.util.List;

public class BrandBaseDetailLayout extends LinearLayout {

    private LinearLayout infoLayout;

    public BrandBaseDetailLayout(Context context) {
        super(context);
    }

    public BrandBaseDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandBaseDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        infoLayout = (LinearLayout) findViewById(R.id.brand_info_ll);
    }


    public void setData(final BrandDetail brandDetail) {

        // A null detail returns before clearing, leaving the earlier rows on screen.
        if (brandDetail == null) {
            return;
        }

        infoLayout.removeAllViews();

        TextView valueTv;

        // The config list drives everything below: a code missing from it never shows, and its
        // order is the on-screen order.
        List<ConfigBean> list = ConfigIndex.getBrandDetail();

        int size = list.size();

        for (int i = 0; i < size; i++) {

            View view = null;

            // Only these two codes get the layout with the button. They are filled here and never
            // reach setItemData.
            if (TextUtils.equals("applyChineseName", list.get(i).getCode()) || TextUtils.equals("agencyName", list.get(i).getCode())) {
                //申请人和代理机构带查看按钮
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_brand_detail_1, infoLayout, false);

                TextView lookOver = (TextView) view.findViewById(R.id.lookOver_1);
                // The code is stored on the button so the click listener can tell which of the two
                // searches to run from v.getTag().
                lookOver.setTag(list.get(i).getCode());
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(list.get(i).getName());

                TextView tv_value = (TextView) view.findViewById(R.id.tv_value);

                if (TextUtils.equals("agencyName", list.get(i).getCode())) {
                    tv_value.setText(AppUtil.isNullString(brandDetail.getAgencyName()));

                } else if (TextUtils.equals("applyChineseName", list.get(i).getCode())) {
                    tv_value.setText(AppUtil.isNullString(brandDetail.getApplyChineseName()));
                }

                // Names are read again at tap time from the brandDetail captured here. An empty
                // name shows a toast and opens nothing.
                lookOver.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TextUtils.equals((CharSequence) v.getTag(), "applyChineseName")) {
                            //查看申请人
                            if (TextUtils.isEmpty(brandDetail.getApplyChineseName())) {
                                ToastUtil.toastShort("申请人名称为空");
                                return;
                            }

                            // The search screen receives the name as searchText and searchType 2,
                            // with selectIndex 4 for the applicant or 5 for the agency. The cast
                            // requires this view to sit in an Activity context; otherwise it
                            // throws ClassCastException.
                            Bundle bundle = new Bundle();
                            bundle.putString("searchText", brandDetail.getApplyChineseName());
                            bundle.putInt("selectIndex", 4);
                            bundle.putInt("searchType", 2);
                            IntentUtil.startActivity((Activity) getContext(), BrandSearchResultActivity.class, bundle);

                        } else if (TextUtils.equals((CharSequence) v.getTag(), "agencyName")) {
                            //查看机构
                            if (TextUtils.isEmpty(brandDetail.getAgencyName())) {
                                ToastUtil.toastShort("代理机构名称为空");
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("searchText", brandDetail.getAgencyName());
                            bundle.putInt("selectIndex", 5);
                            bundle.putInt("searchType", 2);
                            IntentUtil.startActivity((Activity) getContext(), BrandSearchResultActivity.class, bundle);
                        }
                    }
                });


            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_brand_detail, infoLayout, false);

                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_name.setText(list.get(i).getName());

                valueTv = (TextView) view.findViewById(R.id.tv_value);

                valueTv.setTag(list.get(i).getCode());

                // Codes that setItemData does not handle leave the value text as the item layout
                // defines it.
                setItemData(brandDetail, list.get(i).getCode(), valueTv);
            }


            // Stripes use the index over all config rows, button rows included. So odd rows take
            // app_color_EAEEFE and even rows take app_color_D6DEFD.
            if (i % 2 == 1) {
                view.setBackgroundColor(getResources().getColor(R.color.app_color_EAEEFE));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.app_color_D6DEFD));
            }

            infoLayout.addView(view);

        }

    }

    /**
     * Maps one config code to the matching BrandDetail getter and writes the result into valueTv,
     * passing each text through AppUtil.isNullString. Because the switch is on a String, a null
     * code throws NullPointerException. An unknown code matches no case and sets nothing.
     */
    private void setItemData(BrandDetail brandDetail, String code, TextView valueTv) {

        switch (code) {
            case "trademarkName": //商标名称
                valueTv.setText(AppUtil.isNullString(brandDetail.getTrademarkName()));

                break;
            case "registrationNum": //商标注册号
                // Concatenating with an empty string turns whatever the getter returns into text
                // before the isNullString call. The same pattern is used for the notice numbers,
                // notice dates, apply date and category below.
                valueTv.setText(AppUtil.isNullString(brandDetail.getRegistrationNum() + ""));

                break;
            case "trademarkStatus": //法律状态
                valueTv.setText(AppUtil.isNullString(brandDetail.getLawStatus()));

                break;
            case "tmFormType": //商标形式
                valueTv.setText(AppUtil.isNullString(brandDetail.getTrademarkFormType()));

                break;
            case "applyChineseAddress": //申请人地址
                valueTv.setText(AppUtil.isNullString(brandDetail.getApplyChineseAddress()));

                break;
            case "applyForeignName": //申请人（外文）
                valueTv.setText(AppUtil.isNullString(brandDetail.getApplyForeignName()));

                break;
            case "applyForeignAddress": ///申请人（外文）地址
                valueTv.setText(AppUtil.isNullString(brandDetail.getApplyForeignAddress()));

                break;
            case "goodservice"://商品
                // A null list goes through isNullString as an empty string. Otherwise items become
                // name(group) joined by commas with no trailing comma; for example, Tea in group
                // 3001 and Coffee in 3002 give Tea(3001),Coffee(3002).
                List<GoodsServiceBean> listGoods = brandDetail.getGoodsService();
                if (listGoods != null) {
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < listGoods.size(); j++) {
                        builder.append(listGoods.get(j).getGoodsChineseName());
                        builder.append("(");
                        builder.append(listGoods.get(j).getSimilarGroup());
                        builder.append(")");
                        if (j != listGoods.size() - 1) {
                            builder.append(",");
                        }
                    }
                    valueTv.setText(AppUtil.isNullString(builder.toString()));
                } else {
                    valueTv.setText(AppUtil.isNullString(""));
                }
                break;
            case "applyChineseName"://申请人（中文）
                valueTv.setText(AppUtil.isNullString(brandDetail.getApplyChineseName()));

                break;
            case "commonApply": //是否共同申请
                // A boolean flag, so the row always shows 是 or 否 and never an empty value.
                if (brandDetail.isCommonApply()) {
                    valueTv.setText(AppUtil.isNullString("是"));
                } else {
                    valueTv.setText(AppUtil.isNullString("否"));
                }
                break;
            case "similarGroup": //类似群
                valueTv.setText(AppUtil.isNullString(brandDetail.getSimilarGroup()));
                break;
            case "firstInstanceNoticeNumber": //初审公告期号
                valueTv.setText(AppUtil.isNullString(brandDetail.getFirstInstanceNoticeNumber() + ""));

                break;
            case "firstInstanceNoticeDate": //初审公告期
                valueTv.setText(AppUtil.isNullString(brandDetail.getFirstInstanceNoticeDate() + ""));

                break;
            case "registerNoticeNumber": //注册公告期号
                valueTv.setText(AppUtil.isNullString(brandDetail.getRegisterNoticeNumber() + ""));

                break;
            case "registerNoticeDate": //注册公告期
                valueTv.setText(AppUtil.isNullString(brandDetail.getRegisterNoticeDate() + ""));
                break;
            case "qixian": //专用期限
                // Start and end are each passed through isNullString on their own and then joined
                // with a slash, so the slash appears even when both are missing.
                valueTv.setText(AppUtil.isNullString(brandDetail.getSpecialPeriodStartDate()) + "/" + AppUtil.isNullString(brandDetail.getSpecialPeriodEndDate()));

                break;
            case "applyDate": //申请日期
                valueTv.setText(AppUtil.isNullString(brandDetail.getApplyDate() + ""));
                break;
            case "intClass"://国际分类
                // The 类 suffix is appended before isNullString, so the text being checked is never
                // empty.
                valueTv.setText(AppUtil.isNullString(brandDetail.getIntClass() + "类"));
                break;
            case "trademarkCategory"://商标类别
                valueTv.setText(AppUtil.isNullString(brandDetail.getTrademarkCategory() + ""));
                break;
        }

    }

}

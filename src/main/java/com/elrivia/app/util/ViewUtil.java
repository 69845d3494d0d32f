/*
 * Styles a trademark status TextView by setting its label, background drawable and text colour
 * from the legal status string. The risk flag takes precedence over the status.
 */
package com.elrivia.app.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrivia.app.R;
import com.raldevan.base.app.utils.AppUtil;

public class ViewUtil {


    /**
     * 设置商标状态的颜色和背景色
     *
     * @param statusTv
     * @param legalStatus
     * @param isRisk
     */
    public static void setLawStatusColor(TextView statusTv, String legalStatus, boolean isRisk) {
        // When isRisk is true, the status only appears in the text with the risk suffix. The
        // styling is always law_statue_6_bg with #FF4400, whatever the status.
        if (isRisk) {
            statusTv.setText("商标状态:" + AppUtil.isNullString(legalStatus) + "-有风险");
            statusTv.setBackgroundResource(R.drawable.law_statue_6_bg);
            statusTv.setTextColor(Color.parseColor("#FF4400"));
        } else {
            statusTv.setText("商标状态:" + AppUtil.isNullString(legalStatus));
            // Each known status string, matched exactly, has its own drawable and colour pair.
            if (TextUtils.equals(legalStatus, "已注册")) {
                statusTv.setBackgroundResource(R.drawable.law_statue_1_bg);
                statusTv.setTextColor(Color.parseColor("#09DFA1"));
            } else if (TextUtils.equals(legalStatus, "已无效")) {
                statusTv.setBackgroundResource(R.drawable.law_statue_2_bg);
                statusTv.setTextColor(Color.parseColor("#666666"));
            } else if (TextUtils.equals(legalStatus, "已驳回")) {
                statusTv.setBackgroundResource(R.drawable.law_statue_3_bg);
                statusTv.setTextColor(Color.parseColor("#2C7AE5"));
            } else if (TextUtils.equals(legalStatus, "已初审")) {
                statusTv.setBackgroundResource(R.drawable.law_statue_4_bg);
                statusTv.setTextColor(Color.parseColor("#FFB400"));
            } else if (TextUtils.equals(legalStatus, "申请中")) {
                statusTv.setBackgroundResource(R.drawable.law_statue_5_bg);
                statusTv.setTextColor(Color.parseColor("#8361FF"));
            } else {
                //默认已无效
                statusTv.setBackgroundResource(R.drawable.law_statue_2_bg);
                statusTv.setTextColor(Color.parseColor("#666666"));
            }
        }
    }
}

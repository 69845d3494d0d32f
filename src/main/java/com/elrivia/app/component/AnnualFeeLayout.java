/*
 * Fills a child container with one row per annual fee from a PatentDetail, each row showing
 * amount, deadline and status on alternating background colours. The container is looked up in
 * onFinishInflate, so setData only works on an instance inflated from XML that holds that child.
 * Every call rebuilds the rows from scratch.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.PatentDetail;
import com.raldevan.base.app.utils.AppUtil;

import java.util.List;

public class AnnualFeeLayout extends LinearLayout {

    private LinearLayout annual_fee_layout;

    public AnnualFeeLayout(Context context) {
        super(context);
    }

    public AnnualFeeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnualFeeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        annual_fee_layout = (LinearLayout) findViewById(R.id.annual_fee_layout);

    }

    public void setData(PatentDetail patentDetail) {
        // A null patentDetail throws here. A null or empty fee list still produces one row.
        setAnnualFeeList(patentDetail.getAnnualFeeList());
    }

    private void setAnnualFeeList(List<PatentDetail.AnnualFee> list) {

        // Clearing first keeps repeated setData calls from stacking rows on top of the previous
        // ones.
        annual_fee_layout.removeAllViews();
        if (list == null || list.isEmpty()) {
            // With no fees, a single row is added with none of its text views filled, so it shows
            // whatever the item layout itself defines.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_annual_fee, annual_fee_layout, false);

            view.setBackgroundColor(getResources().getColor(R.color.app_color_f7f9ff));

            annual_fee_layout.addView(view);
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_annual_fee, annual_fee_layout, false);
                TextView amount = (TextView) view.findViewById(R.id.amount);
                TextView deadline = (TextView) view.findViewById(R.id.deadline);
                TextView status = (TextView) view.findViewById(R.id.status);

                amount.setText(AppUtil.isNullString(list.get(i).getAmount()));
                deadline.setText(AppUtil.isNullString(list.get(i).getDeadline()));
                status.setText(AppUtil.isNullString(list.get(i).getStatus()));

                // Even indices take the same colour as the empty-state row and odd ones take the
                // other. For three fees, rows 0 and 2 match and row 1 differs.
                if (i % 2 == 0) {
                    view.setBackgroundColor(getResources().getColor(R.color.app_color_f7f9ff));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.app_color_eaeefe));
                }
                annual_fee_layout.addView(view);
            }
        }
    }

}

/*
 * Card that summarizes warnings: a title, urgent and common totals, and a circular progress ring
 * for each rate. setData stores the type and fills the views. Tapping either row opens a reminder
 * list, brand lists for type 1 and patent lists for any other type, and type_key separates urgent
 * from common. When the user is logged out, a tap starts one-key login instead. setData should run
 * before any click so that type holds the intended value rather than its default of 0.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.activities.BrandRemindListActivity;
import com.elrivia.app.activities.PatentRemindListActivity;
import com.elrivia.app.jverification.JVerificationManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.view.CircleProgressBar;
import com.raldevan.base.app.utils.IntentUtil;

public class WarningLayout extends LinearLayout implements View.OnClickListener {

    private TextView title_tv;
    private CircleProgressBar urgent_progressBar;
    private CircleProgressBar commonly_progressBar;
    private TextView urgent_tv;
    private TextView commonly_tv;

    /**
     * Set by setData; 1 selects the brand lists, and any other value, including the default 0,
     * selects the patent lists.
     */
    private int type;

    public WarningLayout(Context context) {
        super(context);
    }

    public WarningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public WarningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title_tv = findViewById(R.id.title_tv);
        urgent_progressBar = findViewById(R.id.urgent_progressBar);
        commonly_progressBar = findViewById(R.id.commonly_progressBar);
        urgent_tv = findViewById(R.id.urgent_tv);
        commonly_tv = findViewById(R.id.commonly_tv);


        findViewById(R.id.urgent_rv).setOnClickListener(this);
        findViewById(R.id.commonly_rv).setOnClickListener(this);
    }


    /**
     * Rates are fractions turned into whole percent, rounded: "0.35" gives 35 and "0.29" gives 29.
     * An empty common rate counts as 0.
     */
    public void setData(int type, String title, int urgentTotal, String urgentRate, int commonlyTotal, String commonlyRate) {
        this.type = type;
        title_tv.setText(title);
        // An empty urgentRate leaves both rings at 0.
        if (TextUtils.isEmpty(urgentRate)) {
            urgent_progressBar.setProgress(0.0F);
            commonly_progressBar.setProgress(0.0F);
        } else {
            // For example, "0.355" gives 35.5, which rounds to 36. A string that is not a number
            // makes Double.parseDouble throw NumberFormatException.
            int urgentRateInt = (int) Math.round(100.0 * Double.parseDouble(urgentRate));
            urgent_progressBar.setProgress(urgentRateInt);
            int commonlyRateInt = TextUtils.isEmpty(commonlyRate) ? 0 : (int) Math.round(100.0 * Double.parseDouble(commonlyRate));
            commonly_progressBar.setProgress(commonlyRateInt);
        }
        // Concatenating with an empty string turns the int totals into text for setText.
        urgent_tv.setText(urgentTotal + "");
        commonly_tv.setText(commonlyTotal + "");
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        // The empty bundle goes to the login flow, and the early return means no list opens on
        // this tap.
        if (!UserInfoManager.getInstance().isLogin()) {
            JVerificationManager.getInstance().oneKeyLogin((Activity) getContext(), bundle);
            return;
        }
        // Clicks from any other view match neither branch and do nothing after the login check.
        if (v.getId() == R.id.urgent_rv) {
            // type_key is 1 for urgent and 0 for common (the lists send it as warning), the same key for both list activities.
            bundle.putInt("type_key", 1);
            if (type == 1) {
                IntentUtil.startActivity((Activity) getContext(), BrandRemindListActivity.class, bundle);
            } else {
                IntentUtil.startActivity((Activity) getContext(), PatentRemindListActivity.class, bundle);
            }
        } else if (v.getId() == R.id.commonly_rv) {
            bundle.putInt("type_key", 0);
            if (type == 1) {
                IntentUtil.startActivity((Activity) getContext(), BrandRemindListActivity.class, bundle);
            } else {
                IntentUtil.startActivity((Activity) getContext(), PatentRemindListActivity.class, bundle);
            }
        }
    }
}

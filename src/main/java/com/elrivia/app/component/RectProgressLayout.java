/*
 * Displays one labelled statistic row: a title, a progress bar filled from a fractional ratio, and
 * a text label in the form "count(percent%)".
 */
package com.elrivia.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elrivia.app.R;

import java.text.DecimalFormat;

public class RectProgressLayout extends LinearLayout {

    private TextView name_tv;

    private ProgressBar progressBar;
    private TextView num_tv_schedule;


    public RectProgressLayout(Context context) {
        super(context);
    }

    public RectProgressLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RectProgressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initProgressView();
    }

    //初始化进度条
    private void initProgressView() {
        name_tv = findViewById(R.id.name_tv);
        progressBar = findViewById(R.id.progressBar);
        num_tv_schedule = findViewById(R.id.num_tv_schedule);
    }

    /**
     * ratio is a fraction as text. Example: "0.256" with num 12 sets the bar to (int)25.6 = 25 and
     * the label to "12(25.6%)". The bar truncates while the label rounds to one decimal, and a
     * null or non-numeric ratio throws.
     */
    public void setData(String title, int num, String ratio, int drawable) {
        name_tv.setText(title);
        //进度条赋值
        float rat = Float.parseFloat(ratio);
        double f = Double.parseDouble(ratio);
        int r = (int) (f * 100f);
        rat = rat * 100f;
        progressBar.setProgress(r);
        // drawable is a resource id, and replacing the progress drawable on each call lets every
        // row use its own bar style.
        progressBar.setProgressDrawable(getResources().getDrawable(drawable));

        //保留一位小数
        DecimalFormat df = new DecimalFormat("0.0");
        num_tv_schedule.setText(num + "(" + df.format(rat) + "%)");
    }
}

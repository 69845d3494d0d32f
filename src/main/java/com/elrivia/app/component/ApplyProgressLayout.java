/*
 * Draws a four-step progress bar from an ApplyProgressBean, with the steps following the apply,
 * instance, register and over dates in that order. A step's icon switches to its selected drawable
 * when its date is non-empty. The connector lines between steps turn from grey to the highlight
 * colour as consecutive dates are filled. All views are resolved in onFinishInflate, so setData
 * must come after inflation. Each call sets every icon, inner line and date text again, so it can
 * be repeated with a new bean.
 */
package com.elrivia.app.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.app.R;
import com.elrivia.app.bean.ApplyProgressBean;

public class ApplyProgressLayout extends LinearLayout {
    /**
     * Each step has a connector on both sides. The outer left of step one and the outer right of
     * step four are hidden in setData, so only the six inner segments ever show colour.
     */
    private View one_left_line;//第一条左线
    private View one_right_line;//第一条右线
    private View two_left_line;//第二条左线
    private View two_right_line;//第二条右线
    private View three_left_line;//第三条左线
    private View three_right_line;//第三条右线
    private View four_left_line;//第四条左线
    private View four_right_line;//第四条右线

    private TextView one_time;//第一时间
    private TextView two_time;//第二时间
    private TextView three_time;//第三时间
    private TextView four_time;//第四时间

    private ImageView one_bg_layout;//第一个icon
    private ImageView two_bg_layout;//第二个icon
    private ImageView three_bg_layout;//第三个icon
    private ImageView four_bg_layout;//第四个icon

    public ApplyProgressLayout(Context context) {
        super(context);
    }

    public ApplyProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplyProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        one_left_line = (View) findViewById(R.id.one_left_line);
        one_right_line = (View) findViewById(R.id.one_right_line);
        two_left_line = (View) findViewById(R.id.two_left_line);
        two_right_line = (View) findViewById(R.id.two_right_line);
        three_left_line = (View) findViewById(R.id.three_left_line);
        three_right_line = (View) findViewById(R.id.three_right_line);
        four_left_line = (View) findViewById(R.id.four_left_line);
        four_right_line = (View) findViewById(R.id.four_right_line);

        one_time = (TextView) findViewById(R.id.one_time);
        two_time = (TextView) findViewById(R.id.two_time);
        three_time = (TextView) findViewById(R.id.three_time);
        four_time = (TextView) findViewById(R.id.four_time);

        one_bg_layout = (ImageView) findViewById(R.id.one_bg_layout);
        two_bg_layout = (ImageView) findViewById(R.id.two_bg_layout);
        three_bg_layout = (ImageView) findViewById(R.id.three_bg_layout);
        four_bg_layout = (ImageView) findViewById(R.id.four_bg_layout);

    }

    public void setData(ApplyProgressBean bean) {


        // A null bean leaves the view exactly as the previous call drew it.
        if (bean == null) {
            return;
        }

        one_left_line.setVisibility(View.INVISIBLE);
        four_right_line.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(bean.getApplyDate())) {
            //一
            one_bg_layout.setImageResource(R.drawable.brand_progress_1);
            one_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
        } else {
            one_bg_layout.setImageResource(R.drawable.brand_progress_1_selected);

            // A right connector is highlighted only when its own step and the next step both have
            // dates. A left connector depends only on its own step's date.
            if (TextUtils.isEmpty(bean.getInstanceDate())) {
                one_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
            } else {
                one_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));
            }
        }

        // Each date label is set outside the branches above, so it always mirrors the bean's
        // current value for that step.
        one_time.setText(bean.getApplyDate());

        //二
        if (TextUtils.isEmpty(bean.getInstanceDate())) {
            two_bg_layout.setImageResource(R.drawable.brand_progress_2);
            two_left_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
            two_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));

        } else {
            two_bg_layout.setImageResource(R.drawable.brand_progress_2_selected);
            two_left_line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));


            // Example: apply and instance dates set, register date empty. Steps one and two are
            // selected and the line between them is highlighted, while everything from two's right
            // connector onward stays grey.
            if (TextUtils.isEmpty(bean.getRegisterDate())) {
                two_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
            } else {
                two_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));
            }
        }

        two_time.setText(bean.getInstanceDate());


        //三

        if (TextUtils.isEmpty(bean.getRegisterDate())) {
            three_bg_layout.setImageResource(R.drawable.brand_progress_3);
            three_left_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
            three_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
        } else {
            three_bg_layout.setImageResource(R.drawable.brand_progress_3_selected);
            three_left_line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));

            if (TextUtils.isEmpty(bean.getOverDate())) {
                three_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
            } else {
                three_right_line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));

            }
        }

        three_time.setText(bean.getRegisterDate());


        //四
        if (TextUtils.isEmpty(bean.getOverDate())) {
            four_bg_layout.setImageResource(R.drawable.brand_progress_4);
            four_left_line.setBackgroundColor(getResources().getColor(R.color.app_color_CCCCCC));
        } else {
            // The left connector here follows only the over date. So it can be highlighted while
            // three's right connector stays grey, whenever the register date is empty.
            four_left_line.setBackgroundColor(getResources().getColor(R.color.app_color_335CF3));
            four_bg_layout.setImageResource(R.drawable.brand_progress_4_selected);
        }

        four_time.setText(bean.getOverDate());
    }
}

/*
 * Footer with two text links that open AgreementActivity, one for the user agreement and one for
 * the privacy policy. Each tap builds a Bundle with a title under title_key and a page address
 * under url_key, then starts the activity for a result with request code 999. The hosting context
 * must be an Activity because it is cast directly.
 */
package com.elrivia.app.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elrivia.app.R;
import com.elrivia.app.activities.AgreementActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;

public class UserPrivatePolicyLayout extends LinearLayout {

    public UserPrivatePolicyLayout(Context context) {
        super(context);
    }

    public UserPrivatePolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public UserPrivatePolicyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.tips1_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title_key", "用户协议");
                bundle.putString("url_key", "https://app.example/m-dist/#/UserPolicy");
                // Both links use request code 999, so the host cannot tell their results apart by
                // request code alone.
                IntentUtil.startActivityForResult((Activity) getContext(), AgreementActivity.class, bundle, 999);
            }
        });
        findViewById(R.id.tips2_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title_key", "隐私政策");
                bundle.putString("url_key", "https://app.example/m-dist/#/PrivacyPolicy");
                IntentUtil.startActivityForResult((Activity) getContext(), AgreementActivity.class, bundle, 999);
            }
        });
    }

}

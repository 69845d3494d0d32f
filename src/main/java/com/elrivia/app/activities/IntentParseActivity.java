/*
 * Shows nothing itself: once the base class calls initData, it launches SplashActivity and
 * finishes, so it leaves the back stack right after the splash screen starts.
 */
package com.elrivia.app.activities;

import android.os.Bundle;

import com.elrivia.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.IntentUtil;

public class IntentParseActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        IntentUtil.startActivity(this, SplashActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extend_layout;
    }

}

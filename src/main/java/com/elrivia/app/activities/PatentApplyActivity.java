/*
 * Shows the patent-application screen and attaches to each of four views a multi-click listener
 * that carries a fixed integer index.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.view.View;

import com.elrivia.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;

/**
 * 描述: 专利申请
 */
public class PatentApplyActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.patent_apply_0).setOnClickListener(new MyOnClickListener(0));
        findViewById(R.id.patent_apply_1).setOnClickListener(new MyOnClickListener(1));
        // The indexes do not follow the view numbering: patent_apply_2 gets 3 and patent_apply_3
        // gets 2.
        findViewById(R.id.patent_apply_2).setOnClickListener(new MyOnClickListener(3));
        findViewById(R.id.patent_apply_3).setOnClickListener(new MyOnClickListener(2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patent_apply_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private class MyOnClickListener extends OnMultiClickListener {
        private final int index;

        public MyOnClickListener(int index) {
            this.index = index;
        }
        @Override
        public void onMultiClick(View view) {
        }
    }
}

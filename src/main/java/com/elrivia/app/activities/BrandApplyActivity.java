/*
 * Builds a brand application screen where four apply entries and an international entry each get a
 * multi-click listener holding a fixed index. The indices are not in layout order: brand_apply_0,
 * brand_apply_1, brand_apply_2 and brand_apply_3 get 1, 2, 4 and 5, and the international layout
 * gets 3.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.view.View;

import com.elrivia.app.R;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;

public class BrandApplyActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.brand_apply_0).setOnClickListener(new MyOnClickListener(1));
        findViewById(R.id.brand_apply_1).setOnClickListener(new MyOnClickListener(2));
        findViewById(R.id.brand_apply_2).setOnClickListener(new MyOnClickListener(4));
        findViewById(R.id.brand_apply_3).setOnClickListener(new MyOnClickListener(5));
        findViewById(R.id.brand_international_layout).setOnClickListener(new MyOnClickListener(3));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_apply_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Each instance keeps the index given at construction, so one class serves all five entries.
     */
    private class MyOnClickListener extends OnMultiClickListener {

        private final int index;

        public MyOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onMultiClick(View v) {
        }
    }
}

/*
 * Shows a fixed menu of patent service entries. Each of 16 views gets its own MyOnClick holding an
 * index from 1 to 16. A tap maps that index to a code for ServiceJumpUtil.jumpPatent, or for index
 * 16 opens MallActivity. The activity keeps no other state and loads no data.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.view.View;

import com.elrivia.app.R;
import com.elrivia.app.util.ServiceJumpUtil;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.utils.IntentUtil;

public class PatentServiceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_patent_service_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views b_layout_1 to b_layout_15 get the number in their name as index; b_layout_t gets
        // 16.
        findViewById(R.id.b_layout_1).setOnClickListener(new MyOnClick(1));
        findViewById(R.id.b_layout_2).setOnClickListener(new MyOnClick(2));
        findViewById(R.id.b_layout_3).setOnClickListener(new MyOnClick(3));
        findViewById(R.id.b_layout_4).setOnClickListener(new MyOnClick(4));
        findViewById(R.id.b_layout_5).setOnClickListener(new MyOnClick(5));
        findViewById(R.id.b_layout_6).setOnClickListener(new MyOnClick(6));
        findViewById(R.id.b_layout_7).setOnClickListener(new MyOnClick(7));
        findViewById(R.id.b_layout_8).setOnClickListener(new MyOnClick(8));
        findViewById(R.id.b_layout_9).setOnClickListener(new MyOnClick(9));
        findViewById(R.id.b_layout_10).setOnClickListener(new MyOnClick(10));
        findViewById(R.id.b_layout_11).setOnClickListener(new MyOnClick(11));
        findViewById(R.id.b_layout_12).setOnClickListener(new MyOnClick(12));
        findViewById(R.id.b_layout_13).setOnClickListener(new MyOnClick(13));
        findViewById(R.id.b_layout_14).setOnClickListener(new MyOnClick(14));
        findViewById(R.id.b_layout_15).setOnClickListener(new MyOnClick(15));
        findViewById(R.id.b_layout_t).setOnClickListener(new MyOnClick(16));
    }

    /**
     * Nothing to load; every entry is wired in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * One instance per view; its index is fixed at construction and picks the branch in
     * onMultiClick.
     */
    private class MyOnClick extends OnMultiClickListener {
        private final int position;

        public MyOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onMultiClick(View v) {
            // The bundle is filled and passed only in case 16; the other cases leave it unused.
            Bundle bundle = new Bundle();
            // There is no default branch, so an index outside 1 to 16 would do nothing, though
            // only those 16 are created.
            switch (position) {
                // Indexes 1 to 9 send their index plus 10 (1 gives 11, 9 gives 19), 10 sends 333,
                // and 11 to 15 send 4, 8, 7, 6 and 9, so the codes follow no single rule and must
                // be changed case by case.
                case 1:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 11);
                    break;
                case 2:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 12);
                    break;
                case 3:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 13);
                    break;
                case 4:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 14);
                    break;
                case 5:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 15);
                    break;
                case 6:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 16);
                    break;
                case 7:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 17);
                    break;
                case 8:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 18);
                    break;
                case 9:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 19);
                    break;
                case 10:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 333);
                    break;
                case 11:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 4);
                    break;
                case 12:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 8);
                    break;
                case 13:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 7);
                    break;
                case 14:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 6);
                    break;
                case 15:
                    ServiceJumpUtil.jumpPatent(PatentServiceActivity.this, 9);
                    break;
                case 16:
                    // MallActivity receives selectIndex 1 through the bundle.
                    bundle.putInt("selectIndex", 1);
                    IntentUtil.startActivity(PatentServiceActivity.this, MallActivity.class, bundle);
                    break;
            }
        }
    }
}

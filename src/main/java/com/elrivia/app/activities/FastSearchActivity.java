/*
 * Hosts one of two search fragments, chosen by the selectIndex extra. A value of 1 shows
 * BrandSearchFragment, a trademark title and a right-hand button that opens
 * ApproximateRetrievalActivity. Any other value, including a missing extra, shows
 * PatentSearchFragment with the right-hand button hidden.
 */
package com.elrivia.app.activities;

import android.os.Bundle;

import com.elrivia.app.R;
import com.elrivia.app.fragments.BrandSearchFragment;
import com.elrivia.app.fragments.PatentSearchFragment;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.view.MyToolbar;

public class FastSearchActivity extends BaseActivity {
    private MyToolbar myToolbar;
    /**
     * Defaults to 0, which is the patent mode, when there are no extras or the key is absent.
     */
    private int selectIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patent_search_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        myToolbar.setHandle(true);
        myToolbar.setToolBarOnClick(new MyToolbar.ToolBarOnClick() {
            @Override
            public void backOnClick() {
                finishActivity(FastSearchActivity.this);
            }

            @Override
            public void rightOnClick() {
                // The right-hand button does something only in trademark mode; in patent mode it
                // is hidden by isShowRight(false, "").
                if (selectIndex == 1) {
                    Bundle bundle = new Bundle();
                    // isForResult is set to false, so the retrieval screen is opened as plain
                    // navigation and not for a result.
                    bundle.putBoolean("isForResult", false);
                    IntentUtil.startActivity(FastSearchActivity.this, ApproximateRetrievalActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectIndex = bundle.getInt("selectIndex");
        }
        // This uses myToolbar, so initView must have run before initData. A recreated activity
        // gets its fragment back from the saved state, so it is added on a first start only.
        if (selectIndex == 1) {
            myToolbar.setTitle("商标数据智能查询");
            myToolbar.isShowRight(true, "近似检索");
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, BrandSearchFragment.newInstance()).commit();
            }
        } else {
            myToolbar.setTitle("专利检索");
            myToolbar.isShowRight(false, "");
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, PatentSearchFragment.newInstance()).commit();
            }
        }

    }
}

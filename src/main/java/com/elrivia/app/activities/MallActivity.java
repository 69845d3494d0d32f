/*
 * Opens either the patent mall or the trademark mall in a single container, chosen by the
 * "selectIndex" extra, and titles the toolbar to match. For the trademark mall it puts a
 * MallBrandRequest into the fragment's arguments, filled from the launch extras according to where
 * the screen was opened from.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.elrivia.app.R;
import com.elrivia.app.bean.MallBrandRequest;
import com.elrivia.app.fragments.MallBrandFragment;
import com.elrivia.app.fragments.MallPatentFragment;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.view.MyToolbar;

import java.util.List;

public class MallActivity extends BaseActivity {

    private MyToolbar myToolbar;
    private int selectIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_brand_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String similar = "";
        String keyword = "";
        String from = "";
        List categoryInfos = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, selectIndex stays 0, so the trademark mall is shown.
            selectIndex = extras.getInt("selectIndex");
            from = extras.getString("from");
            keyword = extras.getString("keyword");
            similar = extras.getString("similar");
            categoryInfos = (List) extras.getSerializable("categoryInfos");
        }

        if (selectIndex == 1) {
            myToolbar.setTitle("专利商城");
            MallPatentFragment mallPatentFragment = MallPatentFragment.newInstance();
            // The fragment is added only on a first launch; after recreation the fragment manager
            // restores the earlier one, and adding again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, mallPatentFragment).commit();
            }
        } else {

            myToolbar.setTitle("商标商城");
            MallBrandFragment mallBrandFragment = MallBrandFragment.newInstance();
            MallBrandRequest mallBrandRequest = new MallBrandRequest();
            // From "web", only the keyword filter is set. From "category", the category list and
            // the similar value are set together, and only when similar is non-empty. Any other
            // source leaves the request empty.
            if (TextUtils.equals(from, "web")) {
                if (!TextUtils.isEmpty(keyword)) {
                    mallBrandRequest.setKeyword(keyword);
                }
            } else if (TextUtils.equals(from, "category")) {
                if (!TextUtils.isEmpty(similar)) {
                    mallBrandRequest.setCategoryInfoList(categoryInfos);
                    mallBrandRequest.setSimilar(similar);
                }
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("mallBrandRequest", mallBrandRequest);
            mallBrandFragment.setArguments(bundle);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, mallBrandFragment).commit();
            }
        }


    }

}

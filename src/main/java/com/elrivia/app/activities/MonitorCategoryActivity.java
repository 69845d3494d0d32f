/*
 * Lists monitored applicants in a two-tab pager and picks the patent or trademark pair of
 * fragments from the caller's type. It reuses the generic tab-pager layout, sets a toolbar title
 * that matches the chosen pair, labels both tabs 个人 and 企业, and then opens the requested tab.
 */
package com.elrivia.app.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elrivia.app.R;
import com.elrivia.app.adapters.MyPagerAdapter;
import com.elrivia.app.fragments.BrandEnterpriseFragment;
import com.elrivia.app.fragments.BrandPersonalFragment;
import com.elrivia.app.fragments.PatentEnterpriseFragment;
import com.elrivia.app.fragments.PatentPersonalFragment;
import com.google.android.material.tabs.TabLayout;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.view.MyToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitored applicants by kind, with a personal and an enterprise tab. "type_key" follows
 * MonitoringSituationLayout, the only caller: 0 for the patent cells (PatentPersonalFragment /
 * PatentEnterpriseFragment), 1 for the trademark cells (BrandPersonalFragment /
 * BrandEnterpriseFragment). "selectIndex" 0 opens the personal tab, 1 the enterprise tab.
 */
public class MonitorCategoryActivity extends BaseActivity {

    private static final String[] TAB_TITLES = {"个人", "企业"};

    private MyToolbar myToolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        viewPager = findViewById(R.id.tab_pager_view_pager);
        tabLayout = findViewById(R.id.tab_pager_tab_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        int selectIndex = 0;
        // Without extras both values default to 0, which gives the patent fragments and the
        // personal tab.
        int type = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectIndex = extras.getInt("selectIndex", 0);
            type = extras.getInt("type_key", 0);
        }
        List<Fragment> fragments = new ArrayList<>();
        // Only type 1 gives the trademark pair; every other value, including unknown ones, falls
        // back to patents.
        if (type == 1) {
            myToolbar.setTitle("商标监控");
            // Personal must come first and enterprise second so that the fragments line up with
            // TAB_TITLES.
            fragments.add(BrandPersonalFragment.newInstance());
            fragments.add(BrandEnterpriseFragment.newInstance());
        } else {
            myToolbar.setTitle("专利监控");
            fragments.add(PatentPersonalFragment.newInstance());
            fragments.add(PatentEnterpriseFragment.newInstance());
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Labels are applied after setupWithViewPager has built the tabs; a null tab is skipped.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(TAB_TITLES[i]);
            }
        }
        // Any selectIndex other than 1, such as 2 or -1, opens the personal tab; false skips the
        // page animation.
        viewPager.setCurrentItem(selectIndex == 1 ? 1 : 0, false);
    }
}

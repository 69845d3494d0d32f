/*
 * Hosts the add-monitor forms as two swipeable tabs in the shared tab-pager layout. initData
 * builds both form fragments in a fixed order, hands them to the pager, labels the tabs, and then
 * jumps to the tab the caller asked for.
 */
package com.elrivia.app.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elrivia.app.R;
import com.elrivia.app.adapters.MyPagerAdapter;
import com.elrivia.app.fragments.AddBrandMonitorFragment;
import com.elrivia.app.fragments.AddPatentMonitorFragment;
import com.google.android.material.tabs.TabLayout;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.view.MyToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加监控: two tabs, the trademark form (AddBrandMonitorFragment) and the patent form
 * (AddPatentMonitorFragment). "selectIndex" 0 opens the trademark tab, 1 the patent tab.
 */
public class AddSearchActivity extends BaseActivity {

    private static final String[] TAB_TITLES = {"商标", "专利"};

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_tab_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        MyToolbar myToolbar = findViewById(R.id.top_bar_layout);
        myToolbar.setTitle("添加监控");
        viewPager = findViewById(R.id.tab_pager_view_pager);
        tabLayout = findViewById(R.id.tab_pager_tab_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no extras, or no selectIndex among them, the trademark tab opens.
        int selectIndex = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectIndex = extras.getInt("selectIndex", 0);
        }
        List<Fragment> fragments = new ArrayList<>();
        // The order of the fragments must match TAB_TITLES, because position 0 is labelled as the
        // trademark tab and position 1 as the patent tab.
        fragments.add(AddBrandMonitorFragment.newInstance());
        fragments.add(AddPatentMonitorFragment.newInstance());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager builds the tabs from the adapter, so labels can only be set after it
        // runs; a null tab is skipped.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(TAB_TITLES[i]);
            }
        }
        // Any index other than 1 falls back to 0, so 5 or -1 opens the trademark tab; false
        // switches without the scroll animation.
        viewPager.setCurrentItem(selectIndex == 1 ? 1 : 0, false);
    }
}

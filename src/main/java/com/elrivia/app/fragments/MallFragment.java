/*
 * Mall tab that hosts a brand page and a patent page in a ViewPager linked to a TabLayout with
 * custom tab views. The tab listener styles the chosen custom view, moves the pager and records
 * selectIndex. Selecting a tab closes the dropdown menu on the page being left. Hiding this
 * fragment closes it on the page currently shown, so no menu stays open out of sight.
 */
package com.elrivia.app.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elrivia.app.R;
import com.elrivia.app.adapters.MyPagerAdapter;
import com.raldevan.base.app.base.BaseFragment;
import com.raldevan.base.app.statusbar.StatusBarUtil;
import com.raldevan.base.app.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Titles are matched to fragmentList by index: 0 is the brand page and 1 the patent page.
     */
    private final String[] tabTitles = new String[]{"商标商城", "专利商城"};
    /**
     * Written only by the tab listener and read when the fragment is hidden, to pick which page's
     * menu to close.
     */
    private int selectIndex = 0;
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_main_layout;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.statusBar_view).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getActivity())));
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        initContentView();
    }

    private void initContentView() {
        // Clearing first stops a repeated initView from appending duplicate pages. The order added
        // must match tabTitles and the index casts below.
        fragmentList.clear();
        MallBrandFragment brandFragment = MallBrandFragment.newInstance();
        MallPatentFragment patentFragment = MallPatentFragment.newInstance();
        fragmentList.add(brandFragment);
        fragmentList.add(patentFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) lines up with
        // fragmentList index i in the loop below.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < fragmentList.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // Replaces each default tab with the search_tab_item layout, titled from tabTitles.
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.search_tab_item, null);
            TextView title_tv = layout.findViewById(R.id.title_tv);
            title_tv.setText(tabTitles[i]);
            View line = layout.findViewById(R.id.line);
            tabAt.setCustomView(layout);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.title_tv).setSelected(true);
                tab.getCustomView().findViewById(R.id.line).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
                selectIndex = tab.getPosition();
                // Closes the dropdown on the other page: choosing tab 0 closes the patent page's
                // menu, and choosing tab 1 closes the brand page's.
                if (selectIndex == 0) {
                    MallPatentFragment patentFragment = (MallPatentFragment) fragmentList.get(1);
                    patentFragment.closeDropDownMenu();
                } else if (selectIndex == 1) {
                    MallBrandFragment brandFragment = (MallBrandFragment) fragmentList.get(0);
                    brandFragment.closeDropDownMenu();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.title_tv).setSelected(false);
                tab.getCustomView().findViewById(R.id.line).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MyLog.d("=========mall =onHiddenChanged======" + hidden);
        // Only the hide direction acts. Any exception from the casts or menu call is printed, so
        // the superclass call still runs.
        if (hidden) {
            try {
                if (selectIndex == 0) {
                    MallBrandFragment brandFragment = (MallBrandFragment) fragmentList.get(0);
                    brandFragment.closeDropDownMenu();
                } else if (selectIndex == 1) {
                    MallPatentFragment patentFragment = (MallPatentFragment) fragmentList.get(1);
                    patentFragment.closeDropDownMenu();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

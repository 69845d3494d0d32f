/*
 * Runs one trademark query across six result pages and keeps one filter drawer shared among them.
 * initData builds every page with the same query arguments plus its own field index. Whichever
 * page is visible reports its result through setMenuData, which refills the four drawer lists.
 * Tapping a bucket stores its name in one of four filter fields; applyFilters then pushes all four
 * to every page and reloads only the current page. The reset button clears them all.
 */
package com.elrivia.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.IntClassAdapter;
import com.elrivia.app.adapters.KeyCountAdapter;
import com.elrivia.app.adapters.MyPagerAdapter;
import com.elrivia.app.bean.AggregationsBean;
import com.elrivia.app.bean.BrandSearchResult;
import com.elrivia.app.bean.KeyCount;
import com.elrivia.app.bean.SearchConditions;
import com.elrivia.app.fragments.BrandSearchResultFragment;
import com.google.android.material.tabs.TabLayout;
import com.raldevan.base.app.base.BaseActivity;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.view.MyToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商标查询结果: one BrandSearchResultFragment per search field (tab index = searchField: 全部,
 * 商标名称, 注册号, 商品服务, 申请人, 代理机构), opened on "selectIndex". The extras "searchText",
 * "searchType", "seniorType" and "conditions_key" go to every page as its arguments. The visible page
 * hands its result to setMenuData, which fills the filter drawer (opened by the toolbar's right
 * button) from the result's aggregations; a tapped filter is set on every page and the current page
 * reloads.
 */
public class BrandSearchResultActivity extends BaseActivity {

    private static final String[] TAB_TITLES = {"全部", "商标名称", "注册号", "商品服务", "申请人", "代理机构"};

    private MyToolbar myToolbar;
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Page fragments in tab order, so a list index equals both searchField and the ViewPager
     * position; applyFilters relies on this to find the current page.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Drawer section headers, rewritten by showChoice so that each shows its active choice.
     */
    private TextView applyYearTv, intClassTv, lawStatusTv, riskStatusTv;
    /**
     * Each adapter lists one aggregation of the last result given to setMenuData; IntClassAdapter
     * also holds KeyCount items, since it goes through initMenuList.
     */
    private KeyCountAdapter applyYearAdapter, lawStatusAdapter, riskStatusAdapter;
    private IntClassAdapter intClassAdapter;

    // Filters chosen in the drawer; "" means no filter.
    private String applyYear = "";
    private String intClass = "";
    private String lawStatus = "";
    private String riskStatus = "";

    @Override
    protected int getLayoutId() {
        setStatusBarWhite(this);
        return R.layout.activity_brand_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myToolbar = findViewById(R.id.top_bar_layout);
        drawerLayout = findViewById(R.id.brand_result_drawer_layout);
        viewPager = findViewById(R.id.brand_result_view_pager);
        tabLayout = findViewById(R.id.brand_result_tab_layout);
        // Opened only by the filter button, like the drawer of ApproximateRetrievalActivity.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        myToolbar.setTitle("商标查询");
        myToolbar.isShowRight(true, "筛选");
        myToolbar.setToolBarOnClick(new MyToolbar.ToolBarOnClick() {
            @Override
            public void backOnClick() {
            }

            @Override
            public void rightOnClick() {
                drawerLayout.openDrawer(GravityCompat.END, true);
            }
        });

        applyYearTv = findViewById(R.id.menu_apply_year_tv);
        intClassTv = findViewById(R.id.menu_int_class_tv);
        lawStatusTv = findViewById(R.id.menu_law_status_tv);
        riskStatusTv = findViewById(R.id.menu_risk_status_tv);

        applyYearAdapter = new KeyCountAdapter(this);
        // Each item click stores the bucket name at that position; the year, class and risk lists
        // pass false, so each page's trademark status is left as it was.
        initMenuList(R.id.menu_apply_year_rv, applyYearAdapter, (adapter, view, position) -> {
            applyYear = applyYearAdapter.getData().get(position).getName();
            applyFilters(false);
        });
        intClassAdapter = new IntClassAdapter(this);
        initMenuList(R.id.menu_int_class_rv, intClassAdapter, (adapter, view, position) -> {
            intClass = intClassAdapter.getData().get(position).getName();
            applyFilters(false);
        });
        lawStatusAdapter = new KeyCountAdapter(this);
        initMenuList(R.id.menu_law_status_rv, lawStatusAdapter, (adapter, view, position) -> {
            lawStatus = lawStatusAdapter.getData().get(position).getName();
            // Only the legal-status list passes true, so setTrademarkStatus runs only when that
            // choice changes.
            applyFilters(true);
        });
        riskStatusAdapter = new KeyCountAdapter(this);
        initMenuList(R.id.menu_risk_status_rv, riskStatusAdapter, (adapter, view, position) -> {
            riskStatus = riskStatusAdapter.getData().get(position).getName();
            applyFilters(false);
        });
        findViewById(R.id.menu_reset_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reset clears all four filters and passes true, so the cleared status also
                // reaches every page.
                applyYear = "";
                intClass = "";
                lawStatus = "";
                riskStatus = "";
                applyFilters(true);
            }
        });
    }

    /**
     * Shared setup for the four drawer lists: a vertical LinearLayoutManager, nested scrolling
     * turned off, the adapter attached, and the click listener registered on the adapter.
     */
    private void initMenuList(int recyclerViewId, BaseQuickAdapter<KeyCount, ?> adapter, BaseQuickAdapter.OnItemClickListener listener) {
        RecyclerView recyclerView = findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        String searchText = "";
        int selectIndex = 0;
        // Defaults used when extras are missing: empty text, type and senior type 0, and null
        // conditions, which are passed on unchanged.
        int searchType = 0;
        int seniorType = 0;
        SearchConditions searchConditions = null;
        if (extras != null) {
            searchText = extras.getString("searchText", "");
            selectIndex = extras.getInt("selectIndex", 0);
            searchType = extras.getInt("searchType", 0);
            seniorType = extras.getInt("seniorType", 0);
            searchConditions = (SearchConditions) extras.getSerializable("conditions_key");
        }
        // An out-of-range index, such as 7 or -1, falls back to the 全部 tab.
        if (selectIndex < 0 || selectIndex >= TAB_TITLES.length) {
            selectIndex = 0;
        }

        // Cleared first so that a repeated initData does not append a second set of six pages.
        fragments.clear();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            BrandSearchResultFragment fragment = BrandSearchResultFragment.newInstance();
            Bundle bundle = new Bundle();
            // The loop index becomes the page's search field, so tab i searches field i, for
            // example tab 2 searches 注册号.
            bundle.putInt("searchField", i);
            bundle.putInt("searchType", searchType);
            bundle.putString("searchText", searchText);
            // Only the page opened first loads in onViewCreated; the others load when they become
            // visible (setUserVisibleHint).
            bundle.putBoolean("isSelected", i == selectIndex);
            bundle.putInt("seniorType", seniorType);
            // Every page receives the conditions object read from the extras, which may be null.
            bundle.putSerializable("conditions_key", searchConditions);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Pages more than one step away from the current page may have their views destroyed,
        // which is why applyFilters checks getView before reloading.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Labels are set after setupWithViewPager has built the tabs; a missing tab is skipped.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(TAB_TITLES[i]);
            }
        }
        // Opens the requested tab directly, without a scroll animation.
        viewPager.setCurrentItem(selectIndex, false);
    }

    /**
     * Called by the visible BrandSearchResultFragment with its first page (plain query) or with the
     * aggregate answer (senior query): the drawer lists show that result's buckets.
     */
    public void setMenuData(BrandSearchResult response) {
        // A null response, or a response without aggregations, empties every list instead of
        // leaving the previous result's buckets in place.
        AggregationsBean aggregations = response == null ? null : response.getAggregations();
        applyYearAdapter.setNewData(copy(aggregations == null ? null : aggregations.getApplyYear()));
        intClassAdapter.setNewData(copy(aggregations == null ? null : aggregations.getIntClass()));
        lawStatusAdapter.setNewData(copy(aggregations == null ? null : aggregations.getLawStatus()));
        riskStatusAdapter.setNewData(copy(aggregations == null ? null : aggregations.getRiskStatus()));
    }

    /**
     * Returns a new list each time: null becomes an empty list, and any other list is copied, so
     * the adapter gets its own list and not the response's.
     */
    private static List<KeyCount> copy(List<KeyCount> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Every page keeps the same filters; the current page reloads now, the others when shown. The
     * legal status is passed on only when it changed: in a senior search setTrademarkStatus also
     * rewrites the status chosen in the shared SearchConditions.
     */
    private void applyFilters(boolean lawStatusChanged) {
        drawerLayout.closeDrawer(GravityCompat.END, true);
        showChoice(applyYearTv, "申请年份", applyYear);
        showChoice(intClassTv, "国际分类", intClass);
        showChoice(lawStatusTv, "法律状态", lawStatus);
        showChoice(riskStatusTv, "风险状态", riskStatus);
        // The setters run on all six pages, including pages whose views do not exist yet, so a
        // page shown later already carries the current filters.
        for (Fragment fragment : fragments) {
            BrandSearchResultFragment page = (BrandSearchResultFragment) fragment;
            page.setApplyYear(applyYear);
            page.setIntClass(intClass);
            if (lawStatusChanged) {
                page.setTrademarkStatus(lawStatus);
            }
            page.setRiskStatus(riskStatus);
        }
        // The ViewPager position indexes fragments directly because both follow tab order; a page
        // without a view is skipped here and loads when it is shown.
        BrandSearchResultFragment current = (BrandSearchResultFragment) fragments.get(viewPager.getCurrentItem());
        if (current.getView() != null) {
            current.reFreshData();
        }
    }

    private static void showChoice(TextView titleView, String title, String value) {
        // A null or empty value shows only the title; otherwise the title and value are joined
        // with a full-width colon, so 国际分类 and 9 give 国际分类：9.
        titleView.setText(value == null || value.isEmpty() ? title : title + "：" + value);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the page only when the drawer is already
        // shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Shows the list of trademark classes and opens either a class's detail page or the class search
 * page. Loading runs from getNetData to loadData and on to the presenter's queryIntClass, which
 * answers through queryIntClassSuccess, where the adapter's data is replaced whole. Every request
 * asks for page 1 with 45 entries. Pull-to-refresh is wired up but disabled.
 */
package com.elrivia.app.category;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.BrandCategoryAdapter;
import com.elrivia.app.bean.IntClassBean;
import com.elrivia.app.bean.IntClassResult;
import com.elrivia.app.mvp.present.BrandCategoryPresent;
import com.elrivia.app.mvp.view.BrandCategoryView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.utils.IntentUtil;

import java.util.Map;

public class BrandCategoryActivity extends MvpActivity<BrandCategoryView, BrandCategoryPresent> implements BrandCategoryView{

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BrandCategoryAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        setStatusBarBlue(this);
        return R.layout.activity_brand_category_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.brand_list);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        // The refresh gesture is switched off, so the listener set in initAdapter fires only if
        // something enables it again; initAdapter must run after this lookup because it uses
        // mSwipeRefreshLayout.
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();

        // The keyword box acts as a button: tapping it opens the separate search screen instead of
        // taking input here.
        findViewById(R.id.et_keyword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startActivity(BrandCategoryActivity.this,BrandCategorySearchActivity.class);
            }
        });


    }

    private void initAdapter() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLACK);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mAdapter = new BrandCategoryAdapter(BrandCategoryActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(BrandCategoryActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // setNewData replaces the whole list on each load; with no item animator the swap shows no
        // change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        // The preload threshold of 3 only matters while load-more is on, and loadData turns
        // load-more off on each refresh.
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IntClassBean bean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("intClass",bean.getIntClass());
                // The title passed on is the class number padded to two digits, followed by its
                // name; class 5 named X gives "05X". The raw number goes under intClass for the
                // detail request.
                bundle.putString("intClassName",String.format("%02d", bean.getIntClass()) + bean.getIntClassName());
                IntentUtil.startActivity(BrandCategoryActivity.this,BrandCategoryDetailActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getNetData() {

        loadData(true);

    }

    public void loadData(boolean isRefresh) {

        // Only a refresh turns load-more off; a non-refresh call leaves it as it is, and the
        // request below is the same either way.
        if(isRefresh){
            mAdapter.setEnableLoadMore(false);
        }
        // Paging is fixed at page 1 and 45 entries, so every call, refresh or not, asks for the
        // same first page.
        Map<String, String> map = new ArrayMap<>();
        map.put("pageSize", "45");
        map.put("page","1");

        // isRefresh goes on to the presenter; queryIntClassSuccess receives a flag of the same
        // name but does not use it.
        getPresent().queryIntClass(this, map,isRefresh);
    }

    @Override
    public BrandCategoryPresent createPresent() {
        return new BrandCategoryPresent();
    }

    @Override
    public void queryIntClassSuccess(IntClassResult response, boolean isRefresh) {
        // Stops any refresh spinner, then replaces the adapter's data with the response list.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setNewData(response.getList());

    }
}

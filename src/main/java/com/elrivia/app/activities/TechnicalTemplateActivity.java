/*
 * Lists technical document templates, opens a chosen file in the PDF web viewer and reports that
 * it was viewed. The list loads when the base class asks for network data. It reloads after each
 * successful view-count update, so the shown counts follow the server. Results arrive through the
 * TechnicalTemplateView callbacks.
 */
package com.elrivia.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.adapters.TechnicalTemplateAdapter;
import com.elrivia.app.bean.TechnicalDisclosure;
import com.elrivia.app.mvp.present.TechnicalTemplatePresent;
import com.elrivia.app.mvp.view.TechnicalTemplateView;
import com.raldevan.base.app.mvp.MvpActivity;
import com.raldevan.base.app.pdf.PDFWebViewActivity;
import com.raldevan.base.app.utils.IntentUtil;

import java.util.HashMap;
import java.util.List;

public class TechnicalTemplateActivity extends MvpActivity<TechnicalTemplateView, TechnicalTemplatePresent> implements TechnicalTemplateView {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TechnicalTemplateAdapter mAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.brand_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // Pull-to-refresh is turned off, so the refresh listener set below is not reached by a
        // swipe gesture.
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter();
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
        mAdapter = new TechnicalTemplateAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, replacing the whole list does not animate each row.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mAdapter.setPreLoadNumber(3);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the clicked entry from the adapter's own data, so the position has to
                // index that list.
                TechnicalDisclosure data = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("url", data.getFileUrl());
                bundle.putString("contractName", "文件预览");
                IntentUtil.startActivity(TechnicalTemplateActivity.this, PDFWebViewActivity.class, bundle);
                //更新次数
                updateTimes(data.getId());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_technical_emplate_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getNetData() {
        loadData(true);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh turns load-more off. No request parameters are sent, because the map stays
            // empty.
            mAdapter.setEnableLoadMore(false);
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        getPresent().getTechnicalDisclosure(this, map, isRefresh);
    }

    @Override
    public TechnicalTemplatePresent createPresent() {
        return new TechnicalTemplatePresent();
    }

    @Override
    public void getTechnicalDisclosure(List<TechnicalDisclosure> response, boolean isRefresh) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The response replaces the adapter data whatever isRefresh is, so every load shows only
        // the latest page.
        mAdapter.setNewData(response);
    }

    //更新文件浏览次数
    private void updateTimes(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        getPresent().updateTimes(this, map);
    }

    @Override
    public void success() {
        loadData(true);
    }
}

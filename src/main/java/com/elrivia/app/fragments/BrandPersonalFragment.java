/*
 * Shows the signed-in user's followed brands as a paged list with pull-to-refresh, load-more and a
 * keyword filter. Pull-to-refresh, a search, a MonitorBrandChangeEvent and getNetData all lead to
 * loadData(true), which restarts at page 1. Load-more calls loadData(false) for the next page.
 * Replies land in getMonitorBranList or getMonitorBranListFailed, which update the adapter, the
 * end footer, the empty view and the shared paging state (mNextRequestPage, hasMore). Those fields
 * are how each request knows where the last one stopped.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.activities.LookOverAllBrandActivity;
import com.elrivia.app.adapters.BrandMonitorPersonAdapter;
import com.elrivia.app.bean.MonitorBrand;
import com.elrivia.app.bean.MonitorBrandResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MonitorBrandCategoryPresent;
import com.elrivia.app.mvp.view.MonitorBrandCategoryView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
import com.raldevan.base.app.utils.ToastUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  描述：我的关注品牌
 */
public class BrandPersonalFragment extends MvpFragment<MonitorBrandCategoryView, MonitorBrandCategoryPresent> implements MonitorBrandCategoryView{


    private BrandMonitorPersonAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Saved from each successful reply and cleared on refresh; loadData does not send it.
     */
    private String scrollId;
    /**
     * Gate against duplicate page requests. It is cleared before each load-more request and set
     * back to true only when a full page of 20 arrives or a load-more page fails.
     */
    private boolean hasMore = true;

    private SmartRefreshLayout smartRefreshLayout;
    private ImageView back_top_iv;

    /**
     * 1-based number of the page the next request asks for. It goes up by one only after a
     * non-empty page arrives.
     */
    private int mNextRequestPage = 1;

    /**
     * Filter set by search() and sent only when non-empty.
     */
    private String keyword;

    private EditText et_keyword;

    public static BrandPersonalFragment newInstance() {
        return new BrandPersonalFragment();
    }

    @Override
    protected int getLayoutId() {
        // Registers here and unregisters in onDestroy, so brandChange reloads only arrive between
        // those two points.
        EventBus.getDefault().register(this);
        return R.layout.fragment_monitor_category_layout;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.brand_list);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        et_keyword = rootView.findViewById(R.id.et_keyword);
        MaterialHeader mMaterialHeader = rootView.findViewById(R.id.refresh_head);
        mMaterialHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mMaterialHeader.setColorSchemeResources(R.color.app_color_335CF3);

        initAdapter();
        // An empty or blank query with the search action is consumed and starts no load, so the
        // last keyword stays in effect.
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = et_keyword.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)){
                        return true;
                    }
                    search();
                    return true;
                }
                return false;
            }
        });
        back_top_iv = rootView.findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });

        mAdapter = new BrandMonitorPersonAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // hasMore is cleared before the request, so later triggers during the same request only
        // get loadMoreEnd and no second page is asked for.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore){
                    hasMore = false;
                    loadData(false);
                }else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Asks for the next page when three rows remain below the visible ones.
        mAdapter.setPreLoadNumber(3);
        // Adds the hidden end footer at once, so later calls to addFootView only swap its
        // visibility.
        addFootView(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage();
        //监听滑动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager==null){
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();//计算第一条显示的item位置
                View itemView = layoutManager.findViewByPosition(firstVisibleItemPosition);//拿到相应的view
                if (itemView != null) {
                    int itemHeight = itemView.getHeight();
                    int top = itemView.getTop();
                    // Estimates the scroll offset as if every row were as tall as the first
                    // visible one. Example: row 0 with top 0 gives 0 and hides the button; row 2,
                    // height 100, top -30 gives 230 and shows it.
                    int currentPosition = firstVisibleItemPosition * itemHeight - top;
                    if (currentPosition != 0){    //说明这个不是第一个item位置
                        back_top_iv.setVisibility(View.VISIBLE);
                    }else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });

        //item 的点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly; the only extra view here
                // is a footer, which comes after the data.
                MonitorBrand monitorBrand = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("type_key", 1);
                bundle.putString("applyName",monitorBrand.getAppNameCn());
                IntentUtil.startActivity(getActivity(), LookOverAllBrandActivity.class, bundle);
            }
        });
    }

    @Override
    public MonitorBrandCategoryPresent createPresent() {
        return new MonitorBrandCategoryPresent();
    }

    @Override
    public void getNetData() {
        reFreshData();
    }

    /**
     * Scrolls up and then starts the header's refresh after a 200 ms delay. The header's listener
     * then calls loadData(true), so the request goes through the same path as a manual pull.
     */
    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        smartRefreshLayout.autoRefresh(200);
    }

    /**
     * When true, this is a refresh: paging restarts at page 1, and load-more is turned off until a
     * reply arrives, so no load-more can run during the refresh. The page size of 20 must match
     * the check against 20 in getMonitorBranList.
     */
    public void loadData(boolean isNeedScollerToTop) {
        if (isNeedScollerToTop) {
            mNextRequestPage = 1;
            scrollId = "";
            mAdapter.setEnableLoadMore(false);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", "" + 20);
        params.put("pageNum", "" + mNextRequestPage);
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("kind", "1");

        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        getPresent().getMonitorBranList(getActivity(), params, isNeedScollerToTop);
    }

    @Override
    public void getMonitorBranList(MonitorBrandResult response,boolean isNeedScollerToTop) {
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null reply is treated as the end of the list. The existing rows are kept.
        if (response == null) {
            hasMore=false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        List<MonitorBrand> monitorPersons = response.getList();
        if (monitorPersons == null || monitorPersons.isEmpty()) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            // An empty first page clears old rows so the empty view can appear. An empty later
            // page keeps what is already shown.
            if (isNeedScollerToTop)
            {
                mAdapter.setNewData(new ArrayList<>());
            }

            addFootView(true);
            setEmptyView();
            return;
        }

        if ( isNeedScollerToTop) {
            mAdapter.setNewData(monitorPersons);
        } else {
            mAdapter.addData(monitorPersons);
        }
        // A short page means the server has no more rows. A full page keeps load-more open, and
        // the footer stays hidden so it does not sit above the loading row.
        if (monitorPersons.size() < 20) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        mNextRequestPage = mNextRequestPage + 1;
        // Returns to the top after a refresh, since the list was replaced.
        if (isNeedScollerToTop){
            RecyclerViewUtil.smoothMoveToPosition(mRecyclerView, 0);
        }
        scrollId = response.getScrollId();
        setEmptyView();  //设置空视图
    }

    @Override
    public void getMonitorBranListFailed(String code, String errorMessage) {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        hasMore = mNextRequestPage > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        setEmptyView();
    }

    private void search(){
        keyword = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:"+keyword);        //隐藏键盘
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        reFreshData();
    }

    /**
     * Removes every footer and inflates a new end view each time. This keeps exactly one footer,
     * visible only when isAdd is true.
     */
    private void addFootView(boolean isAdd){
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footView);
        }
        if (isAdd)
        {
            footView.setVisibility(View.VISIBLE);
        }else {
            footView.setVisibility(View.GONE);
        }
    }

    private void setEmptyView(){
        // Only installs the "no data" view when the list is empty. The adapter shows that view
        // only while it has no rows.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View endView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_brand_layout, null);
            TextView tips=(TextView)endView.findViewById(R.id.tips1_tv);
            tips.setText("暂无数据");
            mAdapter.setEmptyView(endView);
        }
    }

    @Subscribe
    public void brandChange(MonitorBrandChangeEvent event){
        // A follow change restarts the list at page 1 with the current keyword.
        loadData(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a paged, pull-to-refresh list of the current user's monitored patents, optionally filtered
 * by a keyword submitted from the search box. A refresh (pull gesture, search, getNetData or a
 * MonitorPatentChangeEvent) resets paging and calls the presenter's queryPatentList, while
 * scrolling near the end calls loadData(false) for the next page. Results arrive in getPatentList
 * or getPatentListFailed, which update the adapter rows, the hasMore flag, the end-of-list footer
 * and the empty view. hasMore, mNextRequestPage and keyword are shared between these callbacks and
 * the request builder, so a refresh must reset them before a new page sequence starts.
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
import com.elrivia.app.activities.LookOverAllPatentActivity;
import com.elrivia.app.adapters.PatentMonitorPersonAdapter;
import com.elrivia.app.bean.MonitorPatent;
import com.elrivia.app.bean.MonitorPatentResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.MonitorPatentCategoryPresent;
import com.elrivia.app.mvp.view.MonitorPatentCategoryView;
import com.elrivia.app.util.KeyBoardUtils;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PatentPersonalFragment extends MvpFragment<MonitorPatentCategoryView, MonitorPatentCategoryPresent> implements MonitorPatentCategoryView {
    private RecyclerView mRecyclerView;
    private PatentMonitorPersonAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Cleared before each page request and set true again only when a full page arrives; while
     * false, a load-more trigger ends the list instead of sending a request.
     */
    private boolean hasMore = true;
    /**
     * One-based page number sent as pageNum; reset to 1 on refresh and advanced only after a
     * response that carries a list.
     */
    private int mNextRequestPage = 1;
    private EditText et_keyword;
    /**
     * Filter sent with every request, set only by search(), so text typed but not submitted has no
     * effect; an empty value leaves the keyword parameter out.
     */
    private String keyword;
    private String scrollId;
    private ImageView back_top_iv;

    public PatentPersonalFragment() {
    }

    public static PatentPersonalFragment newInstance() {
        PatentPersonalFragment fragment = new PatentPersonalFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Subscribes to MonitorPatentChangeEvent when the layout is requested; onDestroy removes
        // the subscription.
        EventBus.getDefault().register(this);
        return R.layout.fragment_monitor_category_layout;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.brand_list);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        et_keyword = rootView.findViewById(R.id.et_keyword);

        MaterialHeader header = rootView.findViewById(R.id.refresh_head);
        header.setProgressBackgroundColorSchemeResource(android.R.color.white);
        header.setColorSchemeResources(R.color.app_color_335CF3);
        // Must run after mRecyclerView and smartRefreshLayout are looked up, because it attaches
        // the refresh, load-more and scroll listeners to them.
        initAdapter();
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        String keyword = et_keyword.getText().toString().trim();
                        // A blank query consumes the search action without calling search(), so
                        // the previous keyword stays in force; submitting an empty box cannot
                        // clear the filter.
                        if (TextUtils.isEmpty(keyword)) {
                            return true;
                        }
                        search();
                        return true;
                    }
                }
                return false;
            }
        });
        back_top_iv = rootView.findViewById(R.id.back_top_iv);
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        // A pull gesture, and autoRefresh from reFreshData, both end up here and reload from page
        // 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        mAdapter = new PatentMonitorPersonAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag before the request means a repeated trigger while this page
                // loads calls loadMoreEnd rather than requesting the same page twice.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        // Load-more fires while 5 rows are still left below the visible area, so the next page is
        // requested before the user reaches the end.
        mAdapter.setPreLoadNumber(5);
        // Starts with a hidden end-of-list footer; responses later show it only when the last page
        // has been reached.
        addFootView(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                View firstView = layoutManager.findViewByPosition(firstVisibleItem);
                if (firstView != null) {
                    int top = firstView.getTop();
                    int itemHeight = firstView.getHeight();
                    // Estimates the offset assuming every row is as tall as the first visible one,
                    // e.g. row 3 visible, height 200, top -50 gives 200*3 + 50 = 650, so the
                    // button shows; only position 0 with top 0 hides it.
                    int scrollY = itemHeight * firstVisibleItem - top;
                    // show the back-to-top button once the list is scrolled away from the top
                    if (scrollY != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the full patent list for the tapped row's applicant, passing type_key 1
                // and the row's applyName.
                MonitorPatent item = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("type_key", 1);
                bundle.putString("applyName", item.getApplyName());
                IntentUtil.startActivity(getActivity(), LookOverAllPatentActivity.class, bundle);
            }
        });
    }

    @Override
    public void getPatentList(MonitorPatentResult response, boolean fromFresh) {
        // Each response ends the refresh spinner and re-enables load-more, which loadData(true)
        // switched off for the duration of a refresh.
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // A null response ends the list and shows the end footer; the rows already shown are left
        // as they are, even after a refresh.
        if (response == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        List<MonitorPatent> mzkMonitorManageDetailRespList = response.getMzkMonitorManageDetailRespList();
        if (mzkMonitorManageDetailRespList == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            // On a refresh a missing list clears the old rows, so setEmptyView finds the adapter
            // empty and shows the no-data view.
            if (fromFresh){
                mAdapter.setNewData(new ArrayList<>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        if (fromFresh) {
            mAdapter.setNewData(mzkMonitorManageDetailRespList);
        } else {
            mAdapter.addData(mzkMonitorManageDetailRespList);
        }

        // A page shorter than the pageSize of 20 is treated as the last one: 7 rows show the end
        // footer and stop load-more, while 20 rows keep it on, so a final page of exactly 20 still
        // allows one more request.
        if (mzkMonitorManageDetailRespList.size() < 20) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // Counting up only here means a failed request, or one whose list is missing, is asked
        // again with the same page number.
        mNextRequestPage += 1;
        if (fromFresh) {
            // After a refresh the new first page is shown from the top.
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        scrollId = response.getScrollId();
        setEmptyView();
    }

    @Override
    public void getPatentListFailed(String code, String message) {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        hasMore = mNextRequestPage > 1;
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        setEmptyView();
    }

    @Override
    public MonitorPatentCategoryPresent createPresent() {
        return new MonitorPatentCategoryPresent();
    }

    @Override
    public void getNetData() {
        // The first data load is a visible refresh, so the header animates while page 1 loads.
        reFreshData();
    }

    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // The refresh header starts after a 200 ms delay and fires the refresh listener, which
        // calls loadData(true).
        smartRefreshLayout.autoRefresh(200);
    }

    public void loadData(boolean isFresh) {
        if (isFresh) {
            // A refresh restarts at page 1 and disables load-more until the response arrives, so
            // no load-more request can run alongside it.
            mNextRequestPage = 1;
            scrollId = "";
            mAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> map = new HashMap<>();
        // Must stay equal to the 20 that getPatentList compares against to detect the last page;
        // all values go out as strings.
        map.put("pageSize", "20");
        map.put("pageNum", "" + mNextRequestPage);
        map.put("userId", UserInfoManager.getInstance().getUserId());
        map.put("kind", "1");
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", "" + keyword);
        }
        getPresent().queryPatentList(getActivity(), map, isFresh);
    }

    private void search() {
        keyword = et_keyword.getText().toString().trim();
        MyLog.d("search =====>:" + keyword);
        KeyBoardUtils.hideSoftKeyboard(getActivity(), et_keyword);
        reFreshData();
    }

    private void addFootView(boolean isVisibility) {
        // Inflates a fresh footer and replaces any earlier one, so the adapter holds at most one
        // end-of-list footer whose visibility follows the argument.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footView);
        }
        if (isVisibility) {
            footView.setVisibility(View.VISIBLE);
        } else {
            footView.setVisibility(View.GONE);
        }
    }

    private void setEmptyView() {
        // Installs a no-data view (暂无数据) only when the adapter has no rows; when rows exist the
        // current empty view is left unchanged.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_patent_layout, null);
            TextView tips1_tv = emptyView.findViewById(R.id.tips1_tv);
            tips1_tv.setText("暂无数据");
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Subscribe
    public void patentChange(MonitorPatentChangeEvent event) {
        loadData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getLayoutId so the destroyed fragment stops receiving
        // change events.
        EventBus.getDefault().unregister(this);
    }
}

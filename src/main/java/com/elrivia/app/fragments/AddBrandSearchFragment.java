/*
 * Shows paged trademark search results for one query and lets the user add a row to monitoring.
 * The query text and search type come from the arguments or from setSearchText. loadData builds
 * the request params and calls the presenter method that matches searchType. The presenter answers
 * through queryTrademark or queryTrademarkFailed, which fill the adapter, manage load-more and the
 * footer, and keep scrollId as the cursor for the next page. Pull-to-refresh and reFreshData start
 * a fresh query, and scrolling to the end continues it; monitor changes arrive over EventBus in
 * brandChange.
 */
package com.elrivia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivia.app.R;
import com.elrivia.app.activities.BrandDetailActivity;
import com.elrivia.app.adapters.BrandAddESAdapter;
import com.elrivia.app.bean.ESBrandBean;
import com.elrivia.app.bean.ESBrandSearchResult;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.AddBrandSearchPresent;
import com.elrivia.app.mvp.view.AddBrandSearchView;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorBrandChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.IntentUtil;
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

/**
 * 添加商标监控列表查询
 */
public class AddBrandSearchFragment extends MvpFragment<AddBrandSearchView, AddBrandSearchPresent> implements AddBrandSearchView {
    /**
     * Sent as queryParam; null until it is set from the arguments or through setSearchText.
     */
    private String queryParam;
    private int searchType = 0;//0-名称、1-注册号、2-申请人
    /**
     * Cursor from the last reply; when it is empty or null, the next request starts from the first
     * page.
     */
    private String scrollId;//滑动id
    public TextView queryNumTv;
    private BrandAddESAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView back_top_iv;
    /**
     * True while another page may exist; it is set from each reply's page size or, on failure,
     * from whether a cursor is held.
     */
    private boolean hasMore = true;

    public static AddBrandSearchFragment newInstance() {
        return new AddBrandSearchFragment();
    }

    /**
     * Only stores the text; no request is made until loadData runs, for example through
     * reFreshData.
     */
    public void setSearchText(String key) {
        queryParam = key;
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the query text stays null and the type stays 0.
        if (getArguments() != null) {
            queryParam = getArguments().getString("searchText");
            searchType = getArguments().getInt("searchType", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        // Registration happens when the layout is requested and is undone in onDestroy;
        // brandChange receives events only in between.
        EventBus.getDefault().register(this);
        return R.layout.fragment_search_result_layout;
    }

    @Override
    protected void initView(View parent) {
        queryNumTv = parent.findViewById(R.id.num_tv);
        mRecyclerView = parent.findViewById(R.id.brand_list);
        MaterialHeader refreshHeader = parent.findViewById(R.id.refresh_head);
        refreshHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshHeader.setColorSchemeResources(R.color.app_color_335CF3);
        smartRefreshLayout = parent.findViewById(R.id.refreshLayout);
        initAdapter();

        back_top_iv = parent.findViewById(R.id.back_top_iv);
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
        mAdapter = new BrandAddESAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMore is cleared before the request. A second trigger while that request is in
                // flight then ends load-more instead of sending a duplicate, and the reply or
                // failure sets hasMore again.
                if (hasMore) {
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more stays off while the rows do not fill the screen; setPreLoadNumber(5) asks for
        // the next page when the list gets within 5 rows of its end.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setPreLoadNumber(5);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
                if (firstVisiableChildView != null) {
                    int itemHeight = firstVisiableChildView.getHeight();
                    int top = firstVisiableChildView.getTop();
                    // The scroll offset is estimated by treating every row as the height of the
                    // first visible one. Position 0 with top 0 gives 0 and hides the button;
                    // position 3 with 100px rows and top -40 gives 340 and shows it.
                    if (firstPosition * itemHeight - top != 0) {//不在顶部时显示返回顶部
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
                List<ESBrandBean> data = mAdapter.getData();
                Bundle bundle = new Bundle();
                // The click position indexes the adapter's data list, and that row's id goes to
                // the detail screen as key_id.
                bundle.putString("key_id", data.get(position).getId());
                IntentUtil.startActivity(getActivity(), BrandDetailActivity.class, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ESBrandBean esBrandBean =  mAdapter.getData().get(position);
                int viewId = view.getId();
                // Only the add_monitor_tv child acts; the row position travels with the request so
                // the success callback can update that row.
                if (viewId == R.id.add_monitor_tv) {
                    addMonitor(esBrandBean.getTid(),position);
                }
            }
        });
    }

    @Override
    public AddBrandSearchPresent createPresent() {
        return new AddBrandSearchPresent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as an append (isRefresh false) into the empty list, using
        // the arguments read in onCreate.
        loadData(false);
    }

    public void reFreshData() {
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        // autoRefresh shows the refresh header and, through the listener set in initAdapter, calls
        // loadData(true).
        smartRefreshLayout.autoRefresh();
    }

    public void loadData(boolean isRefresh) {
        // True means a fresh query: the cursor is cleared, load-more is paused and the reply
        // replaces the list. False continues from scrollId and appends.
        if (isRefresh) {
            scrollId = "";
            // Load-more is paused so that reaching the end cannot start an append from the cleared
            // cursor while the fresh query runs; either callback turns it back on.
            mAdapter.setEnableLoadMore(false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("queryParam", queryParam);
        // The cursor is sent only when one is held, so the first page goes without it.
        if (!TextUtils.isEmpty(scrollId)) {
            params.put("scrollId", "" + scrollId);
        }
        String userId = UserInfoManager.getInstance().getUserId();
        // The same user id is sent under both userId and memberId.
        params.put("userId", userId);
        params.put("memberId", userId);
        // Any searchType other than 0, 1 or 2 sends no request.
        if (searchType == 0) {
            getPresent().queryTkEsByTmName(getActivity(), params, isRefresh);
        } else if (searchType == 1) {
            getPresent().queryTkEsByRegNo(getActivity(), params, isRefresh);
        } else if (searchType == 2) {
            getPresent().queryTkEsByName(getActivity(), params, isRefresh);
        }
    }

    @Override
    public void queryTrademark(ESBrandSearchResult data, boolean isRefresh) {
        smartRefreshLayout.finishRefresh();
        // Load-more is re-enabled on every reply because a fresh query turned it off.
        mAdapter.setEnableLoadMore(true);
        // A null reply ends paging and shows the end footer; the rows already shown are kept.
        if (data == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        // The count label is updated only while attached. A total of 0 hides it, but its text is
        // still set.
        if (getActivity() != null) {
            int count = data.getTotal();
            if (count > 0) {
                queryNumTv.setVisibility(View.VISIBLE);
            } else {
                queryNumTv.setVisibility(View.GONE);
            }
            queryNumTv.setText("为您查询到" + data.getTotal() + "条数据");
        }
        List<ESBrandBean> mData = data.getList();
        // A reply without a list ends paging, and on a fresh query the old rows are cleared so the
        // empty view can show.
        if (mData == null) {
            mAdapter.loadMoreEnd();
            hasMore = false;
            addFootView(true);
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<>());
            }
            setEmptyView();
            return;
        }
        if (isRefresh) {
            mAdapter.setNewData(mData);
        } else {
            mAdapter.addData(mData);
        }
        // A page shorter than 20 rows is taken as the last. With 20 rows load-more continues and
        // the end footer is hidden; with 13 rows the end footer shows and paging stops.
        int pageSize = 20;
        if (mData.size() < pageSize) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // The cursor is saved only after a page with a list arrives, so the next append continues
        // from it.
        scrollId = data.getScrollId();
        if (isRefresh) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        setEmptyView();
    }

    @Override
    public void queryTrademarkFailed(String code, String msg) {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed fresh query has cleared scrollId, so none follows.
        mAdapter.setEnableLoadMore(true);
        hasMore = !TextUtils.isEmpty(scrollId);
        mAdapter.loadMoreFail();
        ToastUtil.toastShort("网络开小差了，请稍后再试");
        setEmptyView();
    }

    @Override
    public void addMonitorSuccess(int position) {
        // Marks the row as monitored (status 1), redraws it and broadcasts the change by
        // registration number; since this fragment is registered, its own brandChange also
        // receives the event.
        mAdapter.getData().get(position).setMonitorStatus(1);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new MonitorBrandChangeEvent(mAdapter.getData().get(position).getReg_num(),1));
    }

    private void addMonitor(String brandId, int position) {
        HashMap<String, Object> param = new HashMap<>();
        // The row's tid, not its id, is sent as ptOrTkId; receiveMobile is added only when a phone
        // number is stored.
        param.put("monitorType", "trademark");
        param.put("ptOrTkId", brandId);
        String userId = UserInfoManager.getInstance().getUserId();
        param.put("userId", userId);
        param.put("memberId", userId);
        String phoneStr = UserInfoManager.getInstance().getPhone();
        if(!TextUtils.isEmpty(phoneStr)) {
            param.put("receiveMobile", phoneStr);
        }
        getPresent().addMonitor(getActivity(), param, position);
    }

    private void addFootView(boolean isEnd) {
        View end = LayoutInflater.from(getActivity()).inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            // Removing all footers first keeps a single end view. A new view is inflated on each
            // call and is shown or hidden according to isEnd.
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(end);
        }
        if (isEnd) {
            end.setVisibility(View.VISIBLE);
        } else {
            end.setVisibility(View.GONE);
        }
    }
    private void setEmptyView() {
        // The empty view is set only when the list has no rows; when rows exist, the adapter's
        // current empty view is left as it is.
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            View nodata = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_brand_layout, null);
            mAdapter.setEmptyView(nodata);
        }
    }

    @Subscribe
    public void brandChange(MonitorBrandChangeEvent monitorBrandChangeEvent) {
        // Only the first row whose registration number matches is updated, and the whole list is
        // redrawn even when no row matches.
        List<ESBrandBean> list = mAdapter.getData();
        for (ESBrandBean esBrandBean : list) {
            if (TextUtils.equals(esBrandBean.getReg_num(), monitorBrandChangeEvent.getRegNum())) {
                esBrandBean.setMonitorStatus(monitorBrandChangeEvent.getMonitorStatus());
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy(), pairing the registration made in getLayoutId.
        EventBus.getDefault().unregister(this);
    }
}

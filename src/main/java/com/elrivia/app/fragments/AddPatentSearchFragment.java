/*
 * Shows a paged list of patent search results for one query and lets a logged-in user add a listed
 * patent to monitoring. The query text and a search type come from the arguments or from
 * setSearchText. loadData turns them into a request with one condition, sorted by registration
 * date descending, and hands it to the presenter. The presenter answers through getPatentList or
 * getPatentListFailed, which update the adapter, the page counter, the hasMore flag and the end
 * footer. Monitor-status events from EventBus, including the one this fragment posts after a
 * successful add, mark matching rows. Registration with EventBus happens in getLayoutId and is
 * undone in onDestroy.
 */
package com.elrivia.app.fragments;

import android.annotation.SuppressLint;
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
import com.elrivia.app.activities.PatentDetailActivity;
import com.elrivia.app.adapters.AddPatentSearchAdapter;
import com.elrivia.app.bean.Condition;
import com.elrivia.app.bean.ConditionInfo;
import com.elrivia.app.bean.PatentSearch;
import com.elrivia.app.bean.PatentSearchResult;
import com.elrivia.app.bean.PtSort;
import com.elrivia.app.manager.DictManager;
import com.elrivia.app.manager.UserInfoManager;
import com.elrivia.app.mvp.present.AddPatentSearchPresent;
import com.elrivia.app.mvp.view.AddPatentSearchView;
import com.elrivia.app.view.CustomLoadMoreView;
import com.elrivia.app.view.RecyclerViewUtil;
import com.raldevan.base.app.events.MonitorPatentChangeEvent;
import com.raldevan.base.app.listener.OnMultiClickListener;
import com.raldevan.base.app.mvp.MvpFragment;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.MyLog;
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
 * 监控专利---查询专利
 */
public class AddPatentSearchFragment extends MvpFragment<AddPatentSearchView, AddPatentSearchPresent> implements AddPatentSearchView {
    private RecyclerView mRecyclerView;
    /**
     * Number of the next page to request: reset to 1 by a refresh and incremented only after a
     * successful reply, so a failed page is asked again with the same number.
     */
    private int pageNum;
    private AddPatentSearchAdapter mAdapter;
    private String queryParam;
    public TextView queryNumTv;
    /**
     * Only the values 0 to 3 are mapped to a dictionary key in loadData; any other value leaves
     * popSelectField as it was, which is null before the first mapped load.
     */
    private int searchType = 0;
    /**
     * Gate for load-more callbacks; false means the next callback only ends loading.
     */
    private boolean hasMore = true;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView back_top_iv;
    /**
     * Field id sent in the single query condition, recomputed from searchType on every load.
     */
    private String popSelectField;

    /**
     * Reads the query text and search type when arguments exist; newInstance attaches none, so in
     * that case the text must come from setSearchText and the type stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            queryParam = getArguments().getString("searchText");
            searchType = getArguments().getInt("searchType", 0);
            MyLog.d("======queryParam=======>:" + queryParam);
            MyLog.d("======searchType=======>:" + searchType);
        }
    }

    public static AddPatentSearchFragment newInstance() {
        AddPatentSearchFragment searchAllFragment = new AddPatentSearchFragment();
        return searchAllFragment;
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration is tied to building the layout and is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.fragment_search_result_layout;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = view.findViewById(R.id.brand_list);
        queryNumTv = view.findViewById(R.id.num_tv);
        MaterialHeader materialHeader = view.findViewById(R.id.refresh_head);
        materialHeader.setProgressBackgroundColorSchemeResource(android.R.color.white);
        materialHeader.setColorSchemeResources(R.color.app_color_335CF3);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        initAdapter();
        back_top_iv = view.findViewById(R.id.back_top_iv);
        // Jumps to the first row without animation; the button's visibility is driven by the
        // scroll listener below.
        back_top_iv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    private void initAdapter() {
        // Pull-to-refresh and reFreshData both end in loadData(true), which restarts from page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        mAdapter = new AddPatentSearchAdapter(getActivity());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // Cleared before the request so that a second load-more callback arriving
                    // while this page is still loading goes to loadMoreEnd instead of requesting
                    // the same page twice. getPatentList sets it back to true when a full page
                    // arrives, and getPatentListFailed when a load-more page fails.
                    hasMore = false;
                    loadData(false);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Asks for the next page when the list is scrolled to within five rows of its end.
        mAdapter.setPreLoadNumber(5);

        // Puts a hidden end-of-list footer in place before any data arrives, so later calls only
        // swap and show it.
        addFootView(false);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Estimates the scroll offset from the first visible row, assuming all rows share
                // its height.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                //获取当前第一个可见元素的索引，即滑出屏幕的元素个数
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                //得到该View
                View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
                if (firstVisiableChildView != null) {
                    //得到该View的高度
                    int itemHeight = firstVisiableChildView.getHeight();
                    //得到当前显示的item的顶部距离[recyclerView左上角]的距离，若顶部在上面，值为负，若顶部在下面
                    // 值为正
                    //总结一句就是：值越小 给人的感觉就是item 在慢 慢地 向上走，直到消失不见
                    int firstItemBottom = firstVisiableChildView.getTop();
                    //得到 滑动的距离
                    int scrollY = -firstItemBottom + itemHeight * firstPosition;
                    // Example: first visible position 3, row height 200 and top -50 give 50 + 600
                    // = 650, so the button shows; at position 0 with top 0 the offset is 0 and the
                    // button hides.
                    if (scrollY != 0) {
                        back_top_iv.setVisibility(View.VISIBLE);
                    } else {
                        back_top_iv.setVisibility(View.GONE);
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the patent detail screen with the row's registration number; a
                // tap on the monitor button only acts for a logged-in user and is otherwise
                // ignored.
                if (view.getId() == R.id.patent_item_layout) {
                    List<PatentSearch> data = mAdapter.getData();
                    // Rows without source or base data cannot supply a registration number, so the
                    // tap is dropped.
                    if (data.get(position) == null || data.get(position).getSource() == null || data.get(position).getSource().getBase() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // 专利号
                    bundle.putString("key_id", data.get(position).getSource().getBase().getRegNum());
                    bundle.putInt("type_key", 0);
                    IntentUtil.startActivity(getActivity(), PatentDetailActivity.class, bundle);
                } else if (view.getId() == R.id.add_monitor_tv) {
                    if (UserInfoManager.getInstance().isLogin()) {
                        List<PatentSearch> data = mAdapter.getData();
                        if (data.get(position) == null || data.get(position).getSource() == null || data.get(position).getSource().getBase() == null) {
                            return;
                        }
                        // Sends the base id rather than the registration number; the position
                        // travels with the request and comes back in addMonitorSuccess.
                        addMonitor(data.get(position).getSource().getBase().getId(), position);
                    }
                }
            }
        });
    }

    @Override
    public AddPatentSearchPresent createPresent() {
        return new AddPatentSearchPresent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load through the refresh header, so the user sees the same indicator as
        // a pull-to-refresh.
        reFreshData();
    }

    /**
     * Only stores the text; nothing reloads until reFreshData or a refresh runs.
     */
    public void setSearchText(String searchKey) {
        queryParam = searchKey;
    }


    /**
     * 刷新数据
     */
    public void reFreshData() {
        // After a 200 ms delay autoRefresh shows the header and fires the refresh listener, which
        // calls loadData(true).
        if (mRecyclerView != null) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        smartRefreshLayout.autoRefresh(200);
    }

    //每页加载的条数
    protected static final int LOAD_PAGE_SIZE = 20;

    /**
     * 加载数据
     *
     * @param refresh 是否是刷新
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            // Load-more is off while page 1 reloads, so scrolling cannot ask for page 2 of the old
            // results; both reply handlers turn it back on.
            mAdapter.setEnableLoadMore(false);
            pageNum = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", LOAD_PAGE_SIZE);
        params.put("pageNum", pageNum);
        params.put("terminal", "2");
        List<PtSort> orders = new ArrayList<>();
        PtSort ptSort = new PtSort();
        ptSort.setDirection("desc");
        ptSort.setField("base.reg_date");
        orders.add(ptSort);
        params.put("orders", orders);
        List<ConditionInfo> queryBuilderList = new ArrayList<>();
        ConditionInfo conditionInfo = new ConditionInfo();
        Condition condition = new Condition();
        // Chooses the condition field by search type; the same query text is then searched in that
        // field only.
        if (searchType == 0) {
            popSelectField = DictManager.getInstance().getDictionaryId("11");
        } else if (searchType == 1) {
            popSelectField = DictManager.getInstance().getDictionaryId("15");
        } else if (searchType == 2) {
            popSelectField = DictManager.getInstance().getDictionaryId("6");
        } else if (searchType == 3) {
            popSelectField = DictManager.getInstance().getDictionaryId("16");
        }
        condition.setField(popSelectField);
        condition.setValue(queryParam);
        conditionInfo.setCondition(condition);
        queryBuilderList.add(conditionInfo);
        params.put("queryBuilderList", queryBuilderList);
        // The refresh flag comes back with the reply and decides whether rows are replaced or
        // appended.
        getPresent().getPatentList(getActivity(), params, refresh);
    }


    @Override
    public void addMonitorSuccess(int position) {
        if (mAdapter.getData().get(position) != null && mAdapter.getData().get(position).getSource() != null) {
            mAdapter.getData().get(position).getSource().setMonitorStatus(1);
        }
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new MonitorPatentChangeEvent(mAdapter.getData().get(position).getSource().getBase().getRegNum(), 1));
    }

    /**
     * 添加监控
     *
     * @param ptOrTkIds    监控id
     * @param adapPosition 适配器position
     */
    private void addMonitor(String ptOrTkIds, int adapPosition) {
        // The user id is sent as both userId and memberId; the phone goes in as receiveMobile only
        // when it is not empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("monitorType", "patent");
        params.put("ptOrTkId", ptOrTkIds);
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("userId", userId);
        params.put("memberId", userId);
        String userPhone = UserInfoManager.getInstance().getPhone();
        if (!TextUtils.isEmpty(userPhone))
            params.put("receiveMobile", userPhone);
        getPresent().addMonitor(getActivity(), params, adapPosition);
    }

    /**
     * Stops the refresh and re-enables load-more before any branch, so every reply ends the
     * loading state.
     */
    @Override
    public void getPatentList(PatentSearchResult patentSearchResult, boolean isRefresh) {
        smartRefreshLayout.finishRefresh();
        mAdapter.setEnableLoadMore(true);
        // With no result at all, existing rows stay, even on a refresh, and the list is closed
        // with the footer shown.
        if (patentSearchResult == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            addFootView(true);
            setEmptyView();
            return;
        }
        if (getActivity() != null) {
            // The count line is hidden for a total of 0 but its text is still updated.
            if (patentSearchResult.getTotal() > 0) {
                queryNumTv.setVisibility(View.VISIBLE);
            } else {
                queryNumTv.setVisibility(View.GONE);
            }
            queryNumTv.setText(("为您查询到" + patentSearchResult.getTotal() + "条数据"));
        }

        List<PatentSearch> patentSearchList = patentSearchResult.getHits();
        // Missing hits end paging; a refresh then clears the list, while a load-more keeps the
        // rows already shown.
        if (patentSearchList == null) {
            hasMore = false;
            mAdapter.loadMoreEnd();
            if (isRefresh) {
                mAdapter.setNewData(new ArrayList<PatentSearch>());
            }
            addFootView(true);
            setEmptyView();
            return;
        }
        if (isRefresh) {
            mAdapter.setNewData(patentSearchList);
        } else {
            mAdapter.addData(patentSearchList);
        }
        // A short page marks the end: 45 results come as 20, 20 and 5 rows, and the third page's 5
        // < 20 sets hasMore false and shows the footer; with exactly 40, page 3 returns fewer than
        // 20 and ends it there.
        if (patentSearchList.size() < LOAD_PAGE_SIZE) {
            hasMore = false;
            addFootView(true);
            mAdapter.loadMoreEnd();
        } else {
            hasMore = true;
            addFootView(false);
            mAdapter.loadMoreComplete();
        }
        // Incremented only here, after rows were added, so the next request follows the last page
        // that arrived.
        pageNum++;
        if (isRefresh) {
            RecyclerViewUtil.scrollToTop(mRecyclerView);
        }
        setEmptyView();
    }

    /**
     * pageNum is left as it was, so a retry repeats the page that failed: after page 1 it is 2 and
     * hasMore becomes true; a failed refresh leaves 1 and hasMore false.
     */
    @Override
    public void getPatentListFailed(String errorCode, String msg) {
        smartRefreshLayout.finishRefresh();
        // The fail row asks the failed page again; a failed refresh has reset the page, so none follows.
        mAdapter.setEnableLoadMore(true);
        hasMore = pageNum > 1;
        mAdapter.loadMoreFail();
    }

    /**
     * The adapter shows the empty layout only while it holds no rows; a new view is inflated on
     * each call.
     */
    private void setEmptyView() {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            @SuppressLint("InflateParams") View emptyView = layoutInflater.inflate(R.layout.empty_search_patent_layout, null);
            mAdapter.setEmptyView(emptyView);
        }
    }


    @Override
    public void getNetData() {

    }

    /**
     * Replaces any footer with a freshly inflated one, so the list carries at most one end footer,
     * shown or hidden by isShow.
     */
    private void addFootView(boolean isShow) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View footerView = layoutInflater.inflate(R.layout.list_load_more_end_layout, null);
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(footerView);
        }
        if (isShow) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }

    }

    /**
     * Matches rows by comparing their registration number with the event's application number;
     * status changes made on other screens reach this list too.
     */
    @Subscribe
    public void patentChange(MonitorPatentChangeEvent patentChangeEvent) {
        List<PatentSearch> useData = mAdapter.getData();
        for (PatentSearch recordBean : useData) {
            // Only the first row with a matching registration number is updated.
            // notifyDataSetChanged then rebinds every row. Rows without source or base data are skipped.
            if (recordBean == null || recordBean.getSource() == null || recordBean.getSource().getBase() == null) {
                continue;
            }
            if (TextUtils.equals(recordBean.getSource().getBase().getRegNum(), patentChangeEvent.getApplicationNo())) {
                recordBean.getSource().setMonitorStatus(patentChangeEvent.getMonitorStatus());
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Removes the subscription made in getLayoutId so events stop reaching the destroyed
        // fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
